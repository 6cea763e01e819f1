/*
 * Sends a red packet in the current live room: the total in coins and the number of shares go to
 * WalletService.sendRedBag, of the bonus type of the gift handed in ("1" when none). When the
 * server took it, the packet goes back to the caller (RESULT_OK, a GiftInfo under
 * EXTRA_BONUS_INFO) and the page closes; otherwise the server's message is shown.
 */
package com.welsalin.yyh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.model.CurLiveModel;
import com.welsalin.yyh.model.UserModel;
import com.welsalin.yyh.model.entity.BonusInfo;
import com.welsalin.yyh.model.entity.GiftInfo;
import com.welsalin.yyh.module.UIHelper;
import com.welsalin.yyh.utils.toast.ToastUtils;

import rx.subscriptions.CompositeSubscription;

/**
 * The send request's subscription is held in a composite that onDestroy clears. A late answer then
 * does not reach setResult or finish.
 */
public class RedMoneyActivity extends AppCompatActivity {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * gift may be null; send() then falls back to the bonus type "1".
     */
    public static Intent createIntent(Context context, GiftInfo gift, String userId) {
        Intent intent = new Intent(context, RedMoneyActivity.class);
        intent.putExtra(UIHelper.EXTRA_GIFT_INFO, gift);
        intent.putExtra(UIHelper.EXTRA_VALUE, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_money);
        findViewById(R.id.btn_red_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // total is trimmed and kept as text. Only emptiness is checked here, so its format and
        // amount are judged by the server.
        String total = ((EditText) findViewById(R.id.et_red_total)).getText().toString().trim();
        int num;
        try {
            // Non-numeric or empty text becomes 0, which the check below rejects along with
            // negatives. For example, "abc" gives 0 and the invalid message, while " 5 " gives 5.
            num = Integer.parseInt(((EditText) findViewById(R.id.et_red_num)).getText().toString().trim());
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (total.isEmpty() || num < 1) {
            ToastUtils.show(getString(R.string.red_money_invalid));
            return;
        }
        GiftInfo gift = (GiftInfo) getIntent().getSerializableExtra(UIHelper.EXTRA_GIFT_INFO);
        // The "1" fallback applies when there is no gift or it has no bonus type. type is final
        // because the subscriber below puts it into the GiftInfo it returns.
        final String type = gift != null && gift.getBonusType() != null ? gift.getBonusType() : "1";
        // The room id is read from CurLiveModel at the moment of sending, so the packet goes to
        // the room held there now.
        subscriptions.add(ApiClient.getInstance().getWalletService()
                .sendRedBag(total, num, type, CurLiveModel.getInstance().getLiveId())
                .compose(RequestSchedulers.<BonusInfo>transformData())
                .subscribe(new ResponseSubscriber<BonusInfo>() {
                    @Override
                    protected void onSuccess(BonusInfo bonus) {
                        // The GiftInfo handed back carries the sender's own avatar and nickname
                        // from UserModel, the new bonus id from the server and the type that was
                        // sent.
                        UserModel user = UserModel.getInstance();
                        Intent data = new Intent();
                        data.putExtra(UIHelper.EXTRA_BONUS_INFO,
                                new GiftInfo(user.getAvatarUrl(), user.getNickName(), bonus.getBonusId(), type));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes a send still under way before the activity is torn down.
        subscriptions.clear();
        super.onDestroy();
    }
}
