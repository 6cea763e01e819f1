/*
 * Declares the live-room endpoints as a Retrofit interface. They cover room lists (new, nearby,
 * hot, search), members, host heartbeats, feeds and replays, the start and end of a broadcast,
 * stream addresses, fan rankings, topics, paid viewing and room-key checks. A host session runs
 * through these calls in order. startLive yields a LiveIdEntity, setStreamPaths reports the stream
 * addresses, sendHostHeartbeat repeats while live, endLive closes the broadcast and getEndLiveInfo
 * fetches the final figures. Return types are mixed. Some methods give Observable while startLive,
 * getEndLiveInfo, endLive, searchLives, setStreamPaths, getFansFeverRanking, getTopics and
 * putPublishResource give a Retrofit Call that the caller executes or enqueues.
 */
package com.welsalin.yyh.api;

import com.welsalin.yyh.model.entity.BackEntity;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.FeverEntity;
import com.welsalin.yyh.model.entity.LiveEntity;
import com.welsalin.yyh.model.entity.LiveIdEntity;
import com.welsalin.yyh.model.entity.LiveReq;
import com.welsalin.yyh.model.entity.LiveStopEntity;
import com.welsalin.yyh.model.entity.MemberEntity;
import com.welsalin.yyh.model.entity.PayLiveEntity;
import com.welsalin.yyh.model.entity.TopicEntity;
import com.welsalin.yyh.model.req.LiveListReq;
import com.welsalin.yyh.model.req.NearListReq;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface LiveService {

    /**
     * 获取直播间列表
     */
    @POST("live/newlive")
    Observable<BaseResult<ArrayList<LiveEntity>>> getNewLives(@Body LiveListReq liveListReq);

    /**
     * 获取附近的直播间列表
     */
    @POST("live/near_live")
    Observable<BaseResult<ArrayList<LiveEntity>>> getNearLives(@Body NearListReq nearListReq);


    /**
     * 获取直播间成员列表
     */
    @FormUrlEncoded
    @POST("live/group_member_info")
    Observable<BaseResult<ArrayList<MemberEntity>>> getGroupMembers(@Field("group_id") String groupId,
                                                               @Field("page") int page,
                                                               @Field("pagesize") int pageSize);

    /**
     * 向服务器发送心跳
     */
    @FormUrlEncoded
    @POST("live/host_heartbeat")
    Observable<BaseResult> sendHostHeartbeat(
            @Field("id") String id,
            @Field("onlineCount") int onLineCount,
            @Field("watchCount") int watchCount,
            @Field("admireCount") int admireCount,
            @Field("timeSpan") long timeSpan
    );

    /**
     * 我的动态列表
     */
    @FormUrlEncoded
    @POST("feeds/myfeeds")
    Observable<BaseResult<ArrayList<LiveEntity>>> getMyFeeds(@Field("page") String page,
                                                        @Field("pagesize") String pagesize);

    /**
     * 进入直播间群组
     */
    @FormUrlEncoded
    @POST("live/let_rt_come_in")
    Observable<BaseResult> enterGroupRoom(@Field("group_id") String groupId);

    /**
     * 回放列表
     */
    @FormUrlEncoded
    @POST("live/have_publish")
    Observable<BaseResult<ArrayList<BackEntity>>> getPublishedLives(@Field("page") String page,
                                                               @Field("pagesize") String pagesize,
                                                               @Field("uid") String uid);

    /**
     * 开始直播
     */
    @POST("live/start")
    Call<BaseResult<LiveIdEntity>> startLive(@Body LiveReq request);

    /**
     * 请求直播信息
     */
    @FormUrlEncoded
    @POST("live/get_end_live_info")
    Call<BaseResult<LiveStopEntity>> getEndLiveInfo(@Field("live_id") String liveId);

    /**
     * 结束直播
     */
    @FormUrlEncoded
    @POST("live/gotoEnd")
    Call<BaseResult> endLive(@Field("id") String liveId,
                             @Field("onlineCount") int onlineCount,
                             @Field("watchCount") int watchCount,
                             @Field("admireCount") int admireCount,
                             @Field("timeSpan") long timeSpan
    );

    /**
     * 删除回放
     */
    @FormUrlEncoded
    @POST("live/del_publish")
    Observable<BaseResult> deletePublish(@Field("live_id") String liveId);

    /**
     * 搜索直播间
     */
    @FormUrlEncoded
    @POST("live/search_by_key_words")
    Call<BaseResult<ArrayList<LiveEntity>>> searchLives(@Field("page") String page,
                                                        @Field("pagesize") String pagesize,
                                                        @Field("type") String type,
                                                        @Field("keyword") String keyword
    );

    /**
     * 发送直播流地址
     */
    @FormUrlEncoded
    @POST("live/getputhstrem")
    Call<BaseResult> setStreamPaths(@Field("live_id") String liveId, @Field("rtmp_path") String rtmpPath,
                                    @Field("flv_path") String flvPath, @Field("hls_path") String hlsPath);

    /**
     * 粉丝热度排行榜
     */
    @FormUrlEncoded
    @POST("live/get_fans_fever_ranking")
    Call<BaseResult<ArrayList<FeverEntity>>> getFansFeverRanking(@Field("page") String page,
                                                                 @Field("pagesize") String pagesize,
                                                                 @Field("uid") String uid,
                                                                 @Field("type") String type,
                                                                 @Field("live_id") String liveId
    );

    /**
     * 按时付费
     */
    @POST("reward/pay_time_live")
    Observable<BaseResult> payTimeLive(@Body PayLiveEntity request);

    /**
     * 直接付费
     */
    @POST("reward/pay_live")
    Observable<BaseResult> payLive(@Body PayLiveEntity request);

    /**
     * 推荐直播间列表
     */
    @POST("live/hot")
    Observable<BaseResult<ArrayList<LiveEntity>>> getHotLives(@Body LiveListReq liveListReq);

    /**
     * 直播间话题
     */
    @FormUrlEncoded
    @POST("live/topic")
    Call<BaseResult<ArrayList<TopicEntity>>> getTopics(@Field("page") String page,
                                                       @Field("pagesize") String pagesize);

    /**
     * 设置回放封面
     */
    @FormUrlEncoded
    @POST("live/put_publish_Resource")
    Call<BaseResult> putPublishResource(@Field("live_id") String liveId,
                                        @Field("resources_name") String resourceName);

    /**
     * 校验直播间密钥
     */
    @FormUrlEncoded
    @POST("live/check_key")
    Observable<BaseResult> checkKey(@Field("live_id") String liveId,
                               @Field("secret_key") String key);
}
