/*
 * The live room that CurLiveModel describes (placeholder: it shows the room's title and host,
 * until the room is written).
 */
package com.welsalin.yyh.module.live.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welsalin.yyh.R;
import com.welsalin.yyh.model.CurLiveModel;

public class LiveActivityV2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_info);
        ((TextView) findViewById(R.id.tv_screen_title)).setText(CurLiveModel.getInstance().getTitle());
        ((TextView) findViewById(R.id.tv_screen_info)).setText(CurLiveModel.getInstance().getHostName());
    }
}
