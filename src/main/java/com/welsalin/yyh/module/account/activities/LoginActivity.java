/*
 * The launcher: the sign-in screen, which hosts LoginFragment once the app's settings request has
 * ended (LoginFragment reads its platform switches when it is built); the phone, SMS and
 * password-reset pages open in its place.
 */
package com.welsalin.yyh.module.account.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welsalin.yyh.R;
import com.welsalin.yyh.model.AppModel;
import com.welsalin.yyh.module.account.fragments.LoginFragment;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        AppModel.getInstance().whenInitEnded(new Runnable() {
            @Override
            public void run() {
                if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_fragment_container, LoginFragment.newInstance())
                            .commitAllowingStateLoss();
                }
            }
        });
    }
}
