/*
 * The main page: the signed-in user's profile (ProfileFragment) above a bar whose search entry
 * opens SearchFragment in its place.
 */
package com.welsalin.yyh.module.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welsalin.yyh.R;
import com.welsalin.yyh.module.user.fragments.ProfileFragment;
import com.welsalin.yyh.ui.fragment.other.SearchFragment;

/**
 * Hosts the signed-in user's profile in the fl_main_content container. Tapping the search entry
 * swaps SearchFragment into that same container and records the swap on the back stack, so Back
 * returns to the profile.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A recreated activity gets its fragments back from the fragment manager, so the profile
        // is added only on a fresh start; adding it again would stack a second ProfileFragment in
        // the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_main_content, new ProfileFragment())
                    .commit();
        }
        findViewById(R.id.tv_main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces whatever the container holds and pushes one back-stack entry,
                // so three taps need three Back presses to return to the profile.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_main_content, new SearchFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });
    }
}
