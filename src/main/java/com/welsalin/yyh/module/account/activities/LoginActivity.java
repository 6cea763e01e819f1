/*
 * The launcher: the sign-in screen, which hosts LoginFragment; the phone, SMS and password-reset
 * pages open in its place.
 */
package com.welsalin.yyh.module.account.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welsalin.yyh.R;
import com.welsalin.yyh.module.account.fragments.LoginFragment;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, LoginFragment.newInstance())
                    .commit();
        }
    }
}
