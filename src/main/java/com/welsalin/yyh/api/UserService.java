/*
 * Declares the user-profile endpoints as a Retrofit interface. They cover own and other profiles,
 * bindings, coin balance, reports, treasure-box info, profile edits, phone and password changes,
 * third-party binding, real-name audit, picture upload, VIP purchase and likes. Each method POSTs
 * to a path relative to the Retrofit base URL. Most methods return their BaseResult wrapped in
 * Observable, and updateSystemMsgAllowed and updateMessageLimit return a Retrofit Call instead. The
 * profile edits share the user/update_profile path and differ only in the single field each one
 * sends. Changing several attributes therefore takes one request per attribute.
 */
package com.welsalin.yyh.api;

import com.welsalin.yyh.model.entity.AppEntity;
import com.welsalin.yyh.model.entity.BalanceEntity;
import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.BindingEntity;
import com.welsalin.yyh.model.entity.BoxInfo;
import com.welsalin.yyh.model.entity.ImageEntity;
import com.welsalin.yyh.model.entity.LikeEntity;
import com.welsalin.yyh.model.entity.MemberEntity;
import com.welsalin.yyh.model.entity.UserEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface UserService {
    // 该类是实现用户相关信息

    // 获取个人信息
    @POST("user/get_my_infor")
    Observable<BaseResult<UserEntity>> getMyInfo();


    /**
     * 检查用户绑定信息
     */
    @POST("user/check_user_info")
    Observable<BaseResult<BindingEntity>> checkUserInfo();

    // 获取用户播币
    @POST("user/get_now_cion")
    Observable<BaseResult<BalanceEntity>> getCoinBalance();

    // 个人信息
    @FormUrlEncoded
    @POST("user/profile")
    Observable<BaseResult<MemberEntity>> getUserProfile(@Field("mid") String mid);

    // 通过腾讯uid获取个人信息
    @FormUrlEncoded
    @POST("user/profile_by_tencent_uid")
    Observable<BaseResult<MemberEntity>> getUserProfileByTencentUid(@Field("tencent_uid") String tencentUid);

    /**
     * 举报用户
     * @param reportUserId 被举报人的id
     * @param type 举报内容
     */
    @POST("user/report")
    @FormUrlEncoded
    Observable<BaseResult> reportUser(@Field("report_uid") String reportUserId,
                                 @Field("type") String type);

    // 获取宝箱信息
    @POST("user/get_treasure_box_info")
    Observable<BaseResult<BoxInfo>> getTreasureBoxInfo();

    /**
     * 更新宝箱收获地址
     * @param address 更新的宝箱收获地址
     */
    @FormUrlEncoded
    @POST("user/add_or_update_treasure_box")
    Observable<BaseResult> updateTreasureBoxAddress(@Field("address") String address);

    /**
     * 获取初始化配置信息
     */
    @POST("user/init_info_two")
    Observable<BaseResult<AppEntity>> getInitInfoTwo();

    // 更新昵称
    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateNickname(@Field("nickname") String nickname);

    // 更新性别
    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateSex(@Field("sex") String sex);

    /**
     * 更新地区
     * @param province 地区的省
     * @param city 地区的市
     */
    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateLocation(@Field("province") String province, @Field("city") String city);

    /**
     * 更新年龄
     * @param age 更新的年龄
     */
    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateAge(@Field("age") String age);

    /**
     * Sends only the emotion key to the shared profile path, so the request carries no other
     * profile field.
     */
    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateEmotion(@Field("emotion") String emotion);

    /**
     * Sends only signature, one field per update_profile request like its siblings.
     */
    @FormUrlEncoded
    @POST("user/update_profile")
    Observable<BaseResult> updateSignature(@Field("signature") String signature);

    /**
     * Returns a Call rather than Observable, so the caller must execute or enqueue it. The allow flag
     * travels as whatever String the caller passes.
     */
    @FormUrlEncoded
    @POST("user/update_profile")
    Call<BaseResult> updateSystemMsgAllowed(@Field("allow_system_msg") String allow);

    /**
     * Also returns a Call, and its limit is sent as text in the same form the caller supplies.
     */
    @FormUrlEncoded
    @POST("user/update_profile")
    Call<BaseResult> updateMessageLimit(@Field("msg_limit") String limit);

    /**
     * Pairs the new phone with a verification code, the value getVerificationCode in the account
     * endpoints requests.
     */
    @FormUrlEncoded
    @POST("user/change_phone")
    Observable<BaseResult> changePhone(@Field("phone") String phone, @Field("code") String code);

    // 设置密码
    @FormUrlEncoded
    @POST("User/setpwd")
    Observable<BaseResult> setPassword(@Field("phone") String phone, @Field("password") String password);

    /**
     * 绑定手机号
     * @param phone 要绑定的手机号
     * @param code 验证码
     * @param type 第三方类型
     * @param unionID 第三方UnionID
     * @param yes whether 参数
     */
    @FormUrlEncoded
    @POST("user/bindphone")
    Observable<BaseResult> bindPhone(@Field("phone") String phone,
                                @Field("code") String code,
                                @Field("type") String type,
                                @Field("unionid") String unionID,
                                @Field("whether") int yes,
                                @Field("longitude") double longitude,
                                @Field("latitude") double latitude);

    /**
     * Sends the UID argument under the form key openid together with the third-party type.
     */
    @FormUrlEncoded
    @POST("user/bind_user_third_info")
    Observable<BaseResult> bindThirdPartyAccount(@Field("type") String type, @Field("openid") String UID);

    /**
     * Sends only the third-party type and no identifier.
     */
    @FormUrlEncoded
    @POST("user/unbind_and_bind_third_info")
    Observable<BaseResult> unbindAndBindThirdInfo(@Field("type") String type);

    // 进行实名认证
    @FormUrlEncoded
    @POST("user/true_name_audit")
    Observable<BaseResult> submitTrueNameAudit(@Field("true_name") String name,
                                          @Field("identity_card") String card,
                                          @Field("check_img_id") String id,
                                          @Field("check_img_url") String url,
                                          @Field("description") String desc,
                                          @Field("phone") String phone,
                                          @Field("code") String code);

    // 上传图片
    @FormUrlEncoded
    @POST("user/upload_pic")
    Observable<BaseResult<ImageEntity>> uploadPic(@Field("origin") String origin,
                                             @Field("type") String type,
                                             @Field("filepath") String filepath);
    // 购买vip
    @POST("user/buy_vip")
    Observable<BaseResult> buyVip();

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("live/click_like")
    Observable<BaseResult<LikeEntity>> clickLike(@Field("oid") String oid,
                                            @Field("click_count") String click);
}
