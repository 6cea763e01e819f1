/*
 * A full-window page (BasePageFragment) for the sign-in screens: resetModels runs on creation and
 * initViews(View) once the layout is inflated and bound. It signs in through WeChat or QQ: the
 * authorised user comes back to onAuthUser, a failure to onError.
 */
package com.welsalin.yyh.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.WeChatService;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.event.WxAuthResult;
import com.welsalin.yyh.model.entity.third.AuthUser;
import com.welsalin.yyh.model.entity.third.WXUser;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseFragment extends BasePageFragment {

    /**
     * WXEntryActivity broadcasts WeChat's answer to the sign-in request under this action.
     */
    private BroadcastReceiver wxAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            WxAuthResult result = (WxAuthResult) intent.getSerializableExtra("event_auth_wx");
            if (result == null || result.getStatus() != 0) {
                onError(result == null ? "" : result.getMsg());
            } else {
                requestWeChatUser(result.getCode());
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetModels(savedInstanceState);
    }

    protected void resetModels(Bundle state) {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }

    protected void initViews(View view) {
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(wxAuthReceiver);
        super.onDestroyView();
    }

    /**
     * Lays the screen under a see-through status bar.
     */
    protected void setupWindow() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Asks the WeChat app for sign-in; its answer comes back through WXEntryActivity.
     */
    protected void loginWeChat() {
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(wxAuthReceiver, new IntentFilter("com.md.action_auth_info"));
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        WXAPIFactory.createWXAPI(getActivity(), getString(R.string.wechat_app_id)).sendReq(req);
    }

    /**
     * Turns the authorisation code into an access token and openid, then into the WeChat user.
     */
    private void requestWeChatUser(String code) {
        final WeChatService weChatService = ApiClient.getInstance().getWeChatService();
        weChatService.getWeChatAccessToken(getString(R.string.wechat_app_id), getString(R.string.wechat_app_secret), code, "authorization_code")
                .flatMap(new Func1<WXUser, Observable<WXUser>>() {
                    @Override
                    public Observable<WXUser> call(WXUser token) {
                        return weChatService.getWeChatUserInfo(checked(token).getAccessToken(), token.getOpenId());
                    }
                })
                .map(new Func1<WXUser, WXUser>() {
                    @Override
                    public WXUser call(WXUser user) {
                        return checked(user);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<WXUser>() {
                    @Override
                    protected void onSuccess(WXUser user) {
                        onAuthUser(new AuthUser("wx", user.getUnionId(), user.getNickName(), user.getHeadImgUrl()));
                    }

                    @Override
                    protected void onFailure(String msg) {
                        BaseFragment.this.onError(msg);
                    }
                });
    }

    /**
     * The OAuth server refuses with an errcode (and errmsg) in place of the reply.
     */
    private static WXUser checked(WXUser reply) {
        if (reply.getErrCode() != 0) {
            throw new IllegalStateException(reply.getErrMsg());
        }
        return reply;
    }

    /**
     * Asks the QQ app for sign-in; the QQ user becomes the AuthUser handed to onAuthUser.
     */
    protected void loginQQ() {
        Tencent.createInstance(getString(R.string.qq_app_id), getActivity()).login(getActivity(), "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject user = (JSONObject) response;
                onAuthUser(new AuthUser("qq", user.optString("openid"), user.optString("nickname"), user.optString("figureurl_qq_2")));
            }

            @Override
            public void onError(UiError error) {
                BaseFragment.this.onError(error.errorMessage);
            }

            @Override
            public void onCancel() {
                BaseFragment.this.onError("用户取消");
            }
        });
    }

    protected void onAuthUser(AuthUser user) {
    }

    protected void onError(String msg) {
    }
}
