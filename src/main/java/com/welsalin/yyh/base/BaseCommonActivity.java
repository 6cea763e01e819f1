/*
 * An activity that hosts one page, the one createFragment() gives; a null page leaves the screen
 * empty. After a restart the page comes back from the saved state only when shouldRestoreState
 * says so; otherwise a new page is made.
 */
package com.welsalin.yyh.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welsalin.yyh.R;

public abstract class BaseCommonActivity extends AppCompatActivity {

    protected abstract BasePageFragment createFragment();

    protected boolean shouldRestoreState(Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(shouldRestoreState(savedInstanceState) ? savedInstanceState : null);
        setContentView(R.layout.activity_fragment_host);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) == null) {
            BasePageFragment fragment = createFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_fragment_container, fragment)
                        .commit();
            }
        }
    }
}
