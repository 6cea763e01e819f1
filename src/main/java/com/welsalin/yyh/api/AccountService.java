/*
 * Declares the account endpoints as a Retrofit interface: password, third-party and SMS login,
 * registration, verification-code requests, password reset, version check and fetching start-up
 * parameters. Each method maps to a POST path that is resolved against the base URL of the
 * Retrofit instance that creates the proxy. Form-annotated methods send their @Field arguments as
 * url-encoded key/value pairs. Every method except logout returns its BaseResult wrapped in Observable.
 * logout returns a plain Call, which the caller must execute or enqueue itself. Message login,
 * register and password reset each send a verification code with the phone number, and
 * getVerificationCode requests that code for a phone.
 */
package com.welsalin.yyh.api;

import com.welsalin.yyh.model.entity.AccountInfo;
import com.welsalin.yyh.model.entity.AppOuterInfo;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.PhoneCode;
import com.welsalin.yyh.model.entity.RegisterEntity;
import com.welsalin.yyh.model.entity.UpdateInfo;
import com.welsalin.yyh.model.entity.UserEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface AccountService {
    // 这个类是实现登录，登出，注册，获取验证码等功能

    @FormUrlEncoded
    @POST("account/login")
    Observable<BaseResult<AccountInfo>> login(@Field("id") String id,
                                         @Field("password") String password,
                                         @Field("longitude") String longitude,
                                         @Field("latitude") String latitude,
                                         @Field("source") String source,
                                         @Field("version") String version,
                                         @Field("timestamp") String timestamp,
                                         @Field("sign") String sign);

    // 登出
    @POST("user/logout")
    Call<BaseResult> logout();

    /**
     * 第三方登录
     *
     * @param type  第三方类型
     * @param union 第三方UnionID
     * @param src   源类型
     */
    @FormUrlEncoded
    @POST("account/third_login")
    Observable<BaseResult<AccountInfo>> loginByThirdParty(@Field("type") String type,
                                                     @Field("unionid") String union,
                                                     @Field("source") String src,
                                                     @Field("nick_name") String nickName,
                                                     @Field("pic_path_name") String picPathName,
                                                     @Field("longitude") double longitude,
                                                     @Field("latitude") double latitude);

    /**
     * 手机消息登录
     *
     * @param phone 要登录的手机号码
     * @param code  验证码
     * @param src   源类型
     */
    @FormUrlEncoded
    @POST("account/msg_login")
    Observable<BaseResult<AccountInfo>> loginByMessage(@Field("phone") String phone,
                                                  @Field("code") String code,
                                                  @Field("longitude") double longitude,
                                                  @Field("latitude") double latitude,
                                                  @Field("source") String src);


    /**
     * 注册
     *
     * @param phone 手机号码
     * @param pwd   密码
     * @param src   源类型
     * @param code  验证码
     */
    @FormUrlEncoded
    @POST("account/register")
    Observable<BaseResult<RegisterEntity>> register(@Field("phone") String phone,
                                               @Field("password") String pwd,
                                               @Field("source") String src,
                                               @Field("code") String code);

    /**
     * 获取验证码
     *
     * @param phone 要获取的手机号码
     * @param type  验证码类型
     */
    @FormUrlEncoded
    @POST("account/get_code")
    Observable<BaseResult<PhoneCode>> getVerificationCode(@Field("phone") String phone,
                                                     @Field("type") String type);


    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("account/forget_password")
    Observable<BaseResult<UserEntity>> resetPassword(@Field("phone") String phone,
                                                @Field("newpassword") String password,
                                                @Field("code") String code);

    /**
     * 版本检查
     *
     * @param origin      源类型
     * @param versionCode 当前版本号
     */
    @FormUrlEncoded
    @POST("version/info")
    Observable<BaseResult<UpdateInfo>> checkVersion(@Field("origin") String origin,
                                               @Field("versionCode") int versionCode);

    /**
     * 获取app初始化参数
     */
    @POST("account/init_info")
    Observable<BaseResult<AppOuterInfo>> getInitInfo();

}
