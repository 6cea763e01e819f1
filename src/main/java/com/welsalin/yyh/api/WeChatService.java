/*
 * Declares two GET calls to the WeChat OAuth API; Retrofit appends the @Query values to each path,
 * and both responses are parsed into WXUser.
 */
package com.welsalin.yyh.api;

import com.welsalin.yyh.model.entity.third.WXUser;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface WeChatService {

    @GET("sns/oauth2/access_token?")
    Observable<WXUser> getWeChatAccessToken(@Query("appid") String appid,
                                       @Query("secret") String secret,
                                       @Query("code") String code,
                                       @Query("grant_type") String grantType);

    /**
     * Takes the access_token and openid returned by the token exchange.
     */
    @GET("sns/userinfo?")
    Observable<WXUser> getWeChatUserInfo(@Query("access_token") String accessToken,
                                    @Query("openid") String openid);

}
