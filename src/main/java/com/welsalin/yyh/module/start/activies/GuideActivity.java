/*
 * The guide page shown before the first sign-in; tapping it leads to the sign-in screen.
 */
package com.welsalin.yyh.module.start.activies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.module.account.activities.LoginActivity;

/**
 * Shows a single line of guide text on a shared screen layout. Tapping that text opens
 * LoginActivity and closes this guide.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen_info layout is reused here, and only its title view is set and made
        // clickable.
        setContentView(R.layout.activity_screen_info);
        TextView title = (TextView) findViewById(R.id.tv_screen_title);
        title.setText(R.string.screens_guide_enter);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Finishing the guide removes it from the task, so Back from the login screen does
                // not return here.
                finish();
            }
        });
    }
}
