/*
 * Lets the user view and submit an address. initView installs a watcher that shows the clear icon
 * only while the field holds text, then loads the stored BoxInfo. The status of that BoxInfo
 * decides whether the field is locked, pre-filled or emptied, and what the submit button says.
 * Submitting sends the field's text to the user service and closes the page on success.
 */
package com.welsalin.yyh.module.user.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.BoxInfo;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.utils.toast.ToastUtils;

/**
 * 矿机界面
 */

public class BoxFragment extends BaseFragment2 {
    @Bind(R.id.et_kjava_url)
    EditText mEtKjavaUrl;
    @Bind(R.id.iv_kjava_clean)
    ImageView mIvKjavaClean;
    @Bind(R.id.tv_kjava_submit)
    TextView mTvKjavaSubmit;
    /**
     * Holds the last BoxInfo from loadBox. updateUi reads its argument rather than this field.
     */
    private BoxInfo boxInfo;

    public static BoxFragment newInstance() {
        return new BoxFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.me_kjava, R.color.white);
        mEtKjavaUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = String.valueOf(editable);
                // Typing one character gives length 1 and shows the clear icon. Tapping the icon
                // sets "" and the watcher fires again with length 0, which hides it.
                if (s.length() > 0) {
                    mIvKjavaClean.setVisibility(View.VISIBLE);
                } else {
                    mIvKjavaClean.setVisibility(View.GONE);
                }
            }
        });
        //加载提币地址
        loadBox();
    }

    @OnClick({R.id.iv_kjava_clean, R.id.tv_kjava_submit})
    public void onClick(View view) {
        // The binder routes both clickable views here, so the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_kjava_clean:
                mEtKjavaUrl.setText("");
                break;
            case R.id.tv_kjava_submit:
                //提交提币地址
                submitBox();
                break;
        }
    }

    /**
     * 根据审核状态刷新UI
     *
     * @param boxInfo
     */
    private void updateUi(BoxInfo boxInfo) {
        // Status 1 shows a dialog, disables the field and the button, dims the button background
        // to alpha 120 of 255, and fills in the address under review.
        if (boxInfo.getStatus() == 1) {
//          审核中
            UIHelper.showBoxDialog(getActivity());
            mTvKjavaSubmit.setEnabled(false);
            mTvKjavaSubmit.getBackground().setAlpha(120);
            mEtKjavaUrl.setText(boxInfo.getAddress());
            mIvKjavaClean.setVisibility(View.GONE);
            mEtKjavaUrl.setEnabled(false);
            mTvKjavaSubmit.setText("审核中");
        } else if (boxInfo.getStatus() == 2) {
            mIvKjavaClean.setVisibility(View.VISIBLE);
            mEtKjavaUrl.setText(boxInfo.getAddress());
            mTvKjavaSubmit.setEnabled(true);
            mTvKjavaSubmit.getBackground().setAlpha(255);
            mTvKjavaSubmit.setText("确认更换");

        } else {
//          没有提币地址
            if (boxInfo.getStatus() == -1) {
                ToastUtils.show("审核失败");
            }
            mEtKjavaUrl.setText("");
            mTvKjavaSubmit.setText("确认添加");
            mTvKjavaSubmit.setEnabled(true);
            mTvKjavaSubmit.getBackground().setAlpha(255);
        }
    }

    /**
     * 加载提币地址
     */
    private void loadBox() {
        addSubscription(ApiClient.getInstance().getUserService()
                .getTreasureBoxInfo()
                .compose(RequestSchedulers.transformData())
                .subscribe(new ResponseSubscriber<BoxInfo>() {
                    @Override
                    protected void onSuccess(BoxInfo box) {
                        boxInfo = box;
                        // updateUi touches every bound field, so it relies on the view still being
                        // bound when the callback arrives.
                        updateUi(boxInfo);
                    }
                }));
    }


    /**
     * 提交提币地址
     */
    private void submitBox() {
        String address = mEtKjavaUrl.getText().toString();
        // An empty field stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("地址不能为空");
        } else {
            addSubscription(ApiClient.getInstance().getUserService().updateTreasureBoxAddress(address)
                    .compose(RequestSchedulers.mainScheduler())
                    .subscribe(new ResponseSubscriber<BaseResult>() {
                        @Override
                        protected void onSuccess(BaseResult baseResult) {
                            ToastUtils.show( baseResult.msg);
                            // The server's msg is shown and the page closed. On error the page
                            // stays open so the user can try again.
                            finishPage();
                        }

                        @Override
                        protected void onFailure(String msg) {
                            ToastUtils.show( msg);

                        }
                    }));
        }
    }
}
