/*
 * A live room: its title, host and counts, over the video view. The room comes from CurLiveModel
 * (filled by UIHelper.enterLiveRoom) and the host from the "user" extra. The broadcaster
 * (id_status 1, UIHelper.publishLive) captures the camera with CameraPreviewView inside the
 * TXCloudVideoView, opens the room on the server (LiveService.startLive), pushes the stream and
 * reports its paths (setStreamPaths), sends a heartbeat every HEARTBEAT_MILLIS while on air and
 * ends the room (endLive) when the screen is left.
 */
package com.welsalin.yyh.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.rtmp.TXRtmpApi;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.CameraPreviewView;
import com.welsalin.yyh.R;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.model.CurLiveModel;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.LiveIdEntity;
import com.welsalin.yyh.model.entity.LiveReq;
import com.welsalin.yyh.model.entity.MemberEntity;
import com.welsalin.yyh.utils.toast.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The room's title and counts live in the CurLiveModel singleton, which heartbeat, onAir and
 * onDestroy all read. This activity keeps only liveId, startedAt and cameraView, and they are set
 * only on the broadcaster's path. For a viewer, onDestroy therefore skips the stop and end steps.
 */
public class LiveActivity extends AppCompatActivity {
    /**
     * 10000 ms, that is 10 seconds between heartbeats.
     */
    static final long HEARTBEAT_MILLIS = 10000;

    /**
     * Created with no looper argument, so it binds to the thread that builds the activity, the
     * main thread; heartbeat runs there.
     */
    private final Handler handler = new Handler();
    private CameraPreviewView cameraView;
    private String liveId;
    private long startedAt;

    /**
     * Each run reads the counts from CurLiveModel at that moment and sends them with timeSpan().
     * The answer is ignored, and the subscription is not kept.
     */
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            CurLiveModel live = CurLiveModel.getInstance();
            ApiClient.getInstance().getLiveService().sendHostHeartbeat(liveId, live.getMembers(), live.getWatchCount(),
                    live.getAdmires(), timeSpan())
                    .compose(RequestSchedulers.<BaseResult>transformResult())
                    .subscribe(new ResponseSubscriber<BaseResult>() {
                        @Override
                        protected void onSuccess(BaseResult result) {
                        }
                    });
            // The next run is posted right after the request is issued, not in onSuccess, so a
            // slow or failed heartbeat does not break the 10-second pace. The chain ends only when
            // onDestroy removes the pending post.
            handler.postDelayed(this, HEARTBEAT_MILLIS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Required for both roles, since host.getNickName() is read below whatever the id_status.
        MemberEntity host = (MemberEntity) getIntent().getSerializableExtra("user");
        CurLiveModel live = CurLiveModel.getInstance();
        // savedInstanceState == null keeps a recreated activity from resetting the model and
        // opening a second room. After recreation, the title and counts shown are whatever
        // CurLiveModel still holds.
        if (getIntent().getIntExtra("id_status", 0) == 1 && savedInstanceState == null) {
            // The broadcaster is the room's first member and watcher.
            live.reset();
            live.setTitle(getString(R.string.live_room_title, host.getNickName()));
            live.setHostName(host.getNickName());
            live.setMembers(1);
            live.setWatchCount(1);
            // Passes the title just stored, so the server's room carries the same title shown on
            // screen.
            startBroadcast(live.getTitle());
        }
        ((TextView) findViewById(R.id.tv_live_title)).setText(live.getTitle());
        ((TextView) findViewById(R.id.tv_live_host)).setText(host.getNickName());
        ((TextView) findViewById(R.id.tv_live_counts)).setText(getString(R.string.live_counts, live.getMembers(),
                live.getWatchCount(), live.getAdmires()));
    }

    private void startBroadcast(String title) {
        TXCloudVideoView videoView = (TXCloudVideoView) findViewById(R.id.live_video_view);
        cameraView = new CameraPreviewView(this, null);
        // Index 0 puts the camera preview beneath any children the video view already has, filling
        // it in both directions.
        videoView.addView(cameraView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Front camera, preset 0, 20 fps, 800 kbps, a key frame every 3 s.
        cameraView.setWatermark(null, 0, 0, videoView, 0, true, true, 20, 800, 3);
        // A Retrofit enqueue call; on Android its callbacks arrive on the main thread, so onAir
        // can post to the Handler and read resources directly.
        ApiClient.getInstance().getLiveService().startLive(new LiveReq(title)).enqueue(new Callback<BaseResult<LiveIdEntity>>() {
            @Override
            public void onResponse(Call<BaseResult<LiveIdEntity>> call, Response<BaseResult<LiveIdEntity>> response) {
                BaseResult<LiveIdEntity> result = response.body();
                // A null body (an HTTP error) shows the HTTP message, and a non-success status
                // shows the server's msg. Neither case goes on air.
                if (result == null || result.status != BaseResult.STATUS_SUCCESS) {
                    ToastUtils.show(result == null ? response.message() : result.msg);
                } else if (!isFinishing()) {
                    onAir(result.data.getId());
                }
            }

            @Override
            public void onFailure(Call<BaseResult<LiveIdEntity>> call, Throwable t) {
                ToastUtils.show(t.getMessage());
            }
        });
    }

    /**
     * liveId is set first; from then on onDestroy will call endLive. startedAt is the zero point
     * for timeSpan.
     */
    private void onAir(String id) {
        liveId = id;
        startedAt = System.currentTimeMillis();
        CurLiveModel.getInstance().setLiveId(id);
        // All three stream paths are built from the same id through string resources. Only the
        // rtmp one is pushed, and all three are reported to the server.
        String rtmp = getString(R.string.live_rtmp_url, id);
        TXRtmpApi.startPublish(rtmp);
        ApiClient.getInstance().getLiveService().setStreamPaths(id, rtmp, getString(R.string.live_flv_url, id),
                getString(R.string.live_hls_url, id)).enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // Only a body with a failing status is shown to the user; a null body passes with
                // no message.
                if (response.body() != null && response.body().status != BaseResult.STATUS_SUCCESS) {
                    ToastUtils.show(response.body().msg);
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                ToastUtils.show(t.getMessage());
            }
        });
        // The first heartbeat goes out 10 seconds after going on air, not at once.
        handler.postDelayed(heartbeat, HEARTBEAT_MILLIS);
    }

    /**
     * Whole seconds since onAir, truncated: 25999 ms gives 25.
     */
    private long timeSpan() {
        return (System.currentTimeMillis() - startedAt) / 1000;
    }

    @Override
    protected void onDestroy() {
        // Removed first: heartbeat reposts only from its own run on the main thread, so after this
        // nothing stays queued.
        handler.removeCallbacks(heartbeat);
        // cameraView is set as soon as startBroadcast runs, even if the server never answered. A
        // broadcaster therefore always stops the camera and the publish here.
        if (cameraView != null) {
            cameraView.stopCamera();
            TXRtmpApi.stopPublish();
        }
        // Sends the final counts and duration. The outcome is ignored because the activity is
        // going away.
        if (liveId != null) {
            CurLiveModel live = CurLiveModel.getInstance();
            ApiClient.getInstance().getLiveService().endLive(liveId, live.getMembers(), live.getWatchCount(),
                    live.getAdmires(), timeSpan()).enqueue(new Callback<BaseResult>() {
                @Override
                public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                }

                @Override
                public void onFailure(Call<BaseResult> call, Throwable t) {
                }
            });
        }
        super.onDestroy();
    }
}
