/*
 * Shows a web page: the url it is handed in a WebView, under the title it is handed.
 */
package com.welsalin.yyh.module.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.module.UIHelper;

/**
 * createIntent stores the url and the title under UIHelper's keys, and onCreate reads them back
 * under the same keys, so the two must stay in step.
 */
public class WebActivity extends AppCompatActivity {

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(UIHelper.EXTRA_WEB_URL, url);
        intent.putExtra(UIHelper.EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before tv_web_title and wv_web are looked up in it. The url is
        // loaded once, each time onCreate runs.
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_web_title)).setText(getIntent().getStringExtra(UIHelper.EXTRA_TITLE));
        ((WebView) findViewById(R.id.wv_web)).loadUrl(getIntent().getStringExtra(UIHelper.EXTRA_WEB_URL));
    }
}
