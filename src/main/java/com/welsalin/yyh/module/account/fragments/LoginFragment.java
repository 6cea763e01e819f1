/*
 * Shows the entry login screen: a looping background video, phone, WX and QQ login buttons, and an
 * underlined service-agreement link. On the first view, the video is copied from a raw resource
 * into app-private storage, and later views play it from that file. The third-party buttons start
 * an auth flow whose AuthUser result arrives in onAuthUser and is handed to LoginHelper. The
 * outcome comes back as a LoginEvent over EventBus, which the fragment receives only between
 * onCreateView and onDestroyView. A success marks the account logged in, caches it and opens the
 * main page, while a BindPhoneEvent of type 1 opens the bind-phone page.
 */
package com.welsalin.yyh.module.account.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.util.log.Logger;
import com.welsalin.yyh.R;
import com.welsalin.yyh.base.BaseFragment;
import com.welsalin.yyh.event.BindPhoneEvent;
import com.welsalin.yyh.event.LoginEvent;
import com.welsalin.yyh.helper.LoginHelper;
import com.welsalin.yyh.model.AccountModel;
import com.welsalin.yyh.model.AppModel;
import com.welsalin.yyh.model.CurLiveModel;
import com.welsalin.yyh.model.UserModel;
import com.welsalin.yyh.model.entity.SwitchInfo;
import com.welsalin.yyh.model.entity.third.AuthUser;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.utils.toast.ToastUtils;
import com.welsalin.yyh.widgets.MyVideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseFragment {

    /**
     * These fields are filled in by LoginFragment$$ViewBinder.bind from R.layout.fragment_login,
     * so they are usable only once that layout is bound.
     */
    @Bind(R.id.mvv_login_bg)
    MyVideoView mvvLoginBg;
    @Bind(R.id.iv_login_login)
    ImageView mImgLogin;
    @Bind(R.id.btn_login_wx)
    Button mBtnWX;
    @Bind(R.id.btn_login_qq)
    Button mBtnQQ;
    @Bind(R.id.btn_login_phone)
    Button mBtnPhone;
    @Bind(R.id.tv_login_service)
    TextView mTvLoginService;


    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected void resetModels(Bundle state) {
        super.resetModels(state);
        AccountModel.getInstance().reset();
        UserModel.getInstance().reset();
        CurLiveModel.getInstance().reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration pairs with the unregister in onDestroyView; EventBus throws if the same
        // subscriber is registered twice, so a second onCreateView without a destroy in between
        // would fail.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the base tears down the view stops later events from reaching
        // handlers that use the toast, the views or the activity.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setupWindow();
        mvvLoginBg.setVisibility(View.VISIBLE);
        // The static image is hidden so the video view is what shows.
        mImgLogin.setVisibility(View.GONE);
        // 播放背景视频
        File videoFile = getActivity().getFileStreamPath("app_login_video.mp4");
        // getFileStreamPath only resolves a path in the private files directory; the exists()
        // check decides whether the one-time copy from res/raw is still needed.
        if (!videoFile.exists()) {
            // 加载完video先保存到本地
            videoFile = prepareLoginVideo();
        }

        playLoginVideo(videoFile);

        mBtnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(PhoneLoginFragment.newInstance());
            }
        });

        mBtnWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWeChat();    //微信登录
                // The loading dialog stays up until onError or the LoginEvent handler hides it.
                showLoading(getActivity().getResources().getString(R.string.general_loading), true);
            }
        });

        mBtnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginQQ();    //QQ登录
                showLoading(getActivity().getResources().getString(R.string.general_loading), true);
            }
        });

        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on afterwards.
        mTvLoginService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvLoginService.getPaint().setAntiAlias(true);
        mTvLoginService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebPage(getActivity(), AppModel.getInstance().getPlatInfo().getUserAgreement(), getActivity().getResources().getString(R.string.login_tv_service_ok));
            }
        });

        //是否支持QQ或微信登录
        SwitchInfo switchInfo = AppModel.getInstance().getPlatInfo().getSwitchInfo();

        //显示QQ
        if (switchInfo.getQQLoginEnable() == 1) {
            // Only a flag value of exactly 1 shows a button; 0 or any other value uses GONE, so
            // the hidden button takes no layout space.
            mBtnQQ.setVisibility(View.VISIBLE);
        } else {
            mBtnQQ.setVisibility(View.GONE);
        }

        //显示微信
        if (switchInfo.getWXLoginEnable() == 1) {
            mBtnWX.setVisibility(View.VISIBLE);
        } else {
            mBtnWX.setVisibility(View.GONE);
        }

    }

    private void playLoginVideo(File videoFile) {
        mvvLoginBg.setVideoPath(videoFile.getPath());
        // Replaces the view's layout params so it fills its parent in both directions.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mvvLoginBg.setLayoutParams(lp);
        // Looping and start wait until the player is prepared, so playback begins once the file is
        // loaded and repeats indefinitely.
        mvvLoginBg.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();
            }
        });
    }

    @NonNull
    private File prepareLoginVideo() {
        try (FileOutputStream fos = getActivity().openFileOutput("app_login_video.mp4", Context.MODE_PRIVATE);
             InputStream is = getResources().openRawResource(R.raw.app_login_video)) {
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, and only len bytes are written each pass, so a
            // final chunk of, say, 300 bytes writes 300, not 1024.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File videoFile = getActivity().getFileStreamPath("app_login_video.mp4");
        if (!videoFile.exists()) {
            throw new RuntimeException("video file has problem, are you sure you have welcome_video.mp4 in res/raw folder?");
        }
        return videoFile;
    }

    @Override
    protected void onAuthUser(AuthUser user) {
        //调用登陆接口
        LoginHelper.authUser(user);
    }

    @Override
    protected void onError(String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        hideLoading();
        if (event.code == 0) {
            ToastUtils.show("登录成功");
            AccountModel.getInstance().setLogin(true);
            AccountModel.getInstance().writeToCache();
            UIHelper.showMainPage(getActivity());
            Logger.error("MAIN");
        } else {
            ToastUtils.show(event.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BindPhoneEvent event) {
        if (event.type == 1) {
            //绑定手机
            UIHelper.goBindPhonePage(getActivity(), event.getUser(), true);
        }
    }
}
