/*
 * Sends a red packet to a user (placeholder: it shows whom it is for, until the form is written).
 */
package com.welsalin.yyh.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.GiftInfo;
import com.welsalin.yyh.module.UIHelper;

public class RedMoneyActivity extends AppCompatActivity {

    public static Intent createIntent(Context context, GiftInfo gift, String userId) {
        Intent intent = new Intent(context, RedMoneyActivity.class);
        intent.putExtra(UIHelper.EXTRA_GIFT_INFO, gift);
        intent.putExtra(UIHelper.EXTRA_VALUE, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_info);
        ((TextView) findViewById(R.id.tv_screen_title)).setText(R.string.screens_red_money_title);
        ((TextView) findViewById(R.id.tv_screen_info)).setText(getIntent().getStringExtra(UIHelper.EXTRA_VALUE));
    }
}
