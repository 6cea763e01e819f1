/*
 * The live room of a host who links a second stream (mulat 1; UIHelper.enterLiveRoom keeps its
 * push url and stream length in CurLiveModel): the same room as LiveActivity.
 */
package com.welsalin.yyh.module.live.activities;

import com.welsalin.yyh.ui.activity.LiveActivity;

public class LiveActivityV2 extends LiveActivity {
}
