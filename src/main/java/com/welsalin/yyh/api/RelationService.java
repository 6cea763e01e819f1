/*
 * Declares the social-graph endpoints as a Retrofit interface: follow, unfollow, follower and fan
 * lists, and blacklist listing, adding and removing. Every method POSTs url-encoded fields and
 * returns its BaseResult wrapped in Observable.
 */
package com.welsalin.yyh.api;

import com.welsalin.yyh.model.BlackInfo;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.RelationInfo;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Follow calls identify the other user by to_user_id, while blacklist calls use to_uid.
 * getBlacklist takes page as a String but pagesize as an int, and both are sent as text. Mutating
 * calls return a raw BaseResult that carries only status.
 */
public interface RelationService {
    /**
     * 关注
     *
     * @param target 关注目标
     */
    @FormUrlEncoded
    @POST("friends/follow")
    Observable<BaseResult> follow(@Field("to_user_id") String target);

    /**
     * 取消关注
     *
     * @param target 关注目标
     */
    @FormUrlEncoded
    @POST("friends/unfollow")
    Observable<BaseResult> unfollow(@Field("to_user_id") String target);

    /**
     * 关注列表
     */
    @FormUrlEncoded
    @POST("friends/followList")
    Observable<BaseResult<ArrayList<RelationInfo>>> getFollowList(@Field("uid") String uid,
                                                             @Field("page") int page,
                                                             @Field("pagesize") int pagesize);

    /**
     * 粉丝列表
     */
    @FormUrlEncoded
    @POST("friends/fansList")
    Observable<BaseResult<ArrayList<RelationInfo>>> getFansList(@Field("uid") String uid,
                                                           @Field("page") int page,
                                                           @Field("pagesize") int pagesize);

    /**
     * 黑名单列表
     */
    @FormUrlEncoded
    @POST("blacklists/getlist")
    Observable<BaseResult<ArrayList<BlackInfo>>> getBlacklist(@Field("page") String page,
                                                         @Field("pagesize") int pagesize);

    /**
     * 添加黑名单
     */
    @FormUrlEncoded
    @POST("blacklists/add")
    Observable<BaseResult> addToBlacklist(@Field("to_uid") String uid);

    /**
     * 移除黑名单
     */
    @FormUrlEncoded
    @POST("blacklists/remove")
    Observable<BaseResult> removeFromBlacklist(@Field("to_uid") String uid);

}
