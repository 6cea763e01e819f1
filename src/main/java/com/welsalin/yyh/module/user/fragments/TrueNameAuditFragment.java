/*
 * The real-name form (PageType.ANCHOR_AUTH): name, identity card, description and the code sent
 * to the phone, submitted to user/true_name_audit; the page closes once the server took it.
 */
package com.welsalin.yyh.module.user.fragments;

import android.view.View;
import android.widget.EditText;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ShowAnswerSubscriber;
import com.welsalin.yyh.base.BaseFragment2;
import com.welsalin.yyh.helper.VerificationCodeHelper;
import com.welsalin.yyh.model.entity.BaseResult;

/**
 * Inherited from BaseFragment2 and used below: getLayoutId, setTitle, addSubscription and
 * finishPage. The send-code button and the submit button each start one request through
 * addSubscription.
 */
public class TrueNameAuditFragment extends BaseFragment2 {
    /**
     * The five fields are bound in initView and read only when a button is tapped, so each request
     * carries whatever text is in the fields at that moment.
     */
    private EditText mEtName;
    private EditText mEtCard;
    private EditText mEtDesc;
    private EditText mEtPhone;
    private EditText mEtCode;

    /**
     * Takes no arguments, so CommonActivity can build the page from the PageType alone.
     */
    public static TrueNameAuditFragment newInstance() {
        return new TrueNameAuditFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_true_name;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle(R.string.me_true_name_title, R.color.white);
        mEtName = (EditText) view.findViewById(R.id.et_true_name);
        mEtCard = (EditText) view.findViewById(R.id.et_true_card);
        mEtDesc = (EditText) view.findViewById(R.id.et_true_desc);
        mEtPhone = (EditText) view.findViewById(R.id.et_true_phone);
        mEtCode = (EditText) view.findViewById(R.id.et_true_code);
        // The code button sends the phone field's current text with the purpose "true_name". The
        // returned subscription is registered through addSubscription, like the submit request.
        view.findViewById(R.id.btn_true_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSubscription(VerificationCodeHelper.send(mEtPhone.getText().toString(), "true_name"));
            }
        });
        view.findViewById(R.id.tv_true_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * Every field is sent as typed, without trimming. The two empty strings fill the parameters of
     * submitTrueNameAudit that come between the card and the description.
     */
    private void submit() {
        addSubscription(ApiClient.getInstance().getUserService()
                .submitTrueNameAudit(mEtName.getText().toString(), mEtCard.getText().toString(), "", "",
                        mEtDesc.getText().toString(), mEtPhone.getText().toString(), mEtCode.getText().toString())
                .compose(RequestSchedulers.<BaseResult>transformResult())
                .subscribe(new ShowAnswerSubscriber<BaseResult>() {
                    // Only a success closes the page. On a failure the page stays open with the
                    // form still filled, so the user can correct it and submit again.
                    @Override
                    protected void onSuccess(BaseResult result) {
                        // The superclass's success handling runs first, before finishPage closes
                        // the page.
                        super.onSuccess(result);
                        finishPage();
                    }
                }));
    }
}
