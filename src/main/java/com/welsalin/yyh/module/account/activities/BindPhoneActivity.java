/*
 * Binds a phone number to a user signed in through WeChat or QQ (placeholder: it keeps the user
 * and the needAuth flag it is handed and shows its title, until the binding form is written).
 */
package com.welsalin.yyh.module.account.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.model.entity.third.AuthUser;
import com.welsalin.yyh.module.UIHelper;

public class BindPhoneActivity extends AppCompatActivity {

    public static Intent createIntent(Context context, AuthUser authUser, boolean needAuth) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(UIHelper.EXTRA_AUTH_INFO, authUser);
        intent.putExtra(UIHelper.EXTRA_AUTH_TYPE, needAuth);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_info);
        ((TextView) findViewById(R.id.tv_screen_title)).setText(R.string.screens_bind_phone_title);
    }
}
