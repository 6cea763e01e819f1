/*
 * Collects a free-text authentication description and returns it to the calling activity. The
 * title bar's right action reads the RegexEditText, and when the text is not empty it finishes the
 * activity with RESULT_OK and the text under the "auth_desc" extra. A TextWatcher attached in
 * onViewCreated keeps compositeNumber showing how many of 30 characters are left.
 */
package com.welsalin.yyh.module.user.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.welsalin.yyh.R;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.utils.toast.ToastUtils;
import com.welsalin.yyh.widgets.RegexEditText;

/**
 * @describe 提交认证信息的界面
 */
public class AuthenDescFragment extends BaseFragment2 {
    @Bind(R.id.ret_anchor_desc)
    RegexEditText mRetAnchorDesc;
    @Bind(R.id.composite_number)
    TextView compositeNumber;

    public static AuthenDescFragment newInstance() {
        AuthenDescFragment fragment = new AuthenDescFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signorname;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Empty input only shows the general_et_null string as a toast and leaves the page open.
        initTitleBar(R.string.anchor_authentication_info).setRightAction("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String desc = mRetAnchorDesc.getText().toString();
                if (!TextUtils.isEmpty(desc)) {
                    ToastUtils.show("完成");
                    Intent intent = new Intent();
                    intent.putExtra("auth_desc", desc);
                    // The result must be set before finish so the caller receives the extra with
                    // RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    ToastUtils.show(getActivity().getResources().getString(R.string.general_et_null));
                }
            }
        });
        mRetAnchorDesc.setHint(getActivity().getResources().getString(R.string.anchor_occupation_info));
        // The watcher is created as a field when the fragment is constructed, so it is ready to
        // attach here.
        mRetAnchorDesc.addTextChangedListener(mTextWatcher);
    }

    /**
     * 监听文本改变
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        // text keeps the sequence passed to the most recent onTextChanged, and the selection
        // fields are filled in by afterTextChanged.
        private CharSequence text;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            text = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The remaining count is 30 minus the current length. For example, 25 characters gives
            // 5, shown as "5/30" in title_color_tv, and 32 characters gives -2, shown as "-2/30"
            // in red.
            int num = 30 - mRetAnchorDesc.length();//剩余字数
            if (num < 0) {
                compositeNumber.setTextColor(Color.RED);
                compositeNumber.setText(num + "/30");

            } else {
                compositeNumber.setTextColor(getResources().getColor(R.color.title_color_tv));
                compositeNumber.setText(String.valueOf(num) + "/30");
                //只能写30字
                selectionStart = mRetAnchorDesc.getSelectionStart();
                selectionEnd = mRetAnchorDesc.getSelectionEnd();
                if (text.length() > 30) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mRetAnchorDesc.setText(s);
                    mRetAnchorDesc.setSelection(tempSelection);
                }
            }
        }
    };
}
