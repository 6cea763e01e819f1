/*
 * The recharge page (placeholder: its title only, until the recharge flow is written).
 */
package com.welsalin.yyh.module.pay.activies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welsalin.yyh.R;

public class PayActivity extends AppCompatActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, PayActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_info);
        ((TextView) findViewById(R.id.tv_screen_title)).setText(R.string.screens_pay_title);
    }
}
