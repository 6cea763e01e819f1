/*
 * Declares the wallet and gifting endpoints as a Retrofit interface. They cover virtual gifts,
 * cash and bank-card info, recharge configuration, recharge and history, withdrawal history, red
 * bags, rebate redemption, ticket balances and barrage purchase. Each method POSTs to a path
 * relative to the Retrofit base URL and returns its BaseResult wrapped in Observable. Most calls send
 * url-encoded form fields. createReward instead sends a RewardReq serialized by the configured
 * converter. The red-bag calls form a sequence: sendRedBag creates one for a live id, and
 * receiveRedBag and getRedBagReceivers then refer to it by a bonus_id string.
 */
package com.welsalin.yyh.api;

import com.welsalin.yyh.model.entity.BaseResult;
import com.welsalin.yyh.model.entity.BonusInfo;
import com.welsalin.yyh.model.entity.BonusResultInfo;
import com.welsalin.yyh.model.entity.CardEntity;
import com.welsalin.yyh.model.entity.GoodsEntity;
import com.welsalin.yyh.model.entity.PayEntity;
import com.welsalin.yyh.model.entity.RechListEntity;
import com.welsalin.yyh.model.entity.RechargeRecordEntity;
import com.welsalin.yyh.model.entity.RewardEntity;
import com.welsalin.yyh.model.entity.RewardReq;
import com.welsalin.yyh.model.entity.WithdrawRecordEntity;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface WalletService {
    /**
     * 获取直播间的虚拟产品列表
     */
    @POST("reward/get_vgoods_list")
    Observable<BaseResult<ArrayList<GoodsEntity>>> getVirtualGoodsList();

    /**
     * 送礼
     */
    @POST("reward/create")
    Observable<BaseResult<RewardEntity>> createReward(@Body RewardReq request);

    /**
     * 获取钱包用户信息
     */
    @FormUrlEncoded
    @POST("wallet/get_user_cash_info")
    Observable<BaseResult<CardEntity>> getCashInfo(
            @Field("reference_id") String reference_id
    );

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("wallet/add_bank_card")
    Observable<BaseResult> addBankCard(@Field("card_code") String code,
                                  @Field("true_name") String name,
                                  @Field("bank") String bank);

    /**
     * 获取充值配置列表
     */
    @POST("wallet/recharge_conf")
    Observable<BaseResult<RechListEntity>> getRechargeConfig();

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    Observable<BaseResult<PayEntity>> recharge(@Field("money") String money,
                                          @Field("coin") String coin,
                                          @Field("pay_info") String payInfo);

    /**
     * 充值历史列表
     */
    @FormUrlEncoded
    @POST("wallet/get_recharge_history_list")
    Observable<BaseResult<ArrayList<RechargeRecordEntity>>> getRechargeHistory(
                                                                          @Field("page") String page,
                                                                          @Field("pagesize") String pagesize);

    /**
     * 主播提现历史列表
     */
    @FormUrlEncoded
    @POST("wallet/get_user_cash_list")
    Observable<BaseResult<ArrayList<WithdrawRecordEntity>>> getWithdrawHistory(
                                                                          @Field("page") String page,
                                                                          @Field("pagesize") String pagesize);


    /**
     * 生成红包
     * @param total  总金额
     * @param num    红包个数
     * @param type   红包类型
     * @param liveId    直播id
     */
    @FormUrlEncoded
    @POST("Redbagredis/send_red_new")
    Observable<BaseResult<BonusInfo>> sendRedBag(
            @Field("total") String total,
            @Field("num") int num,
            @Field("type") String type,
            @Field("live_id") String liveId
    );

    /**
     * 抢红包
     * @param bonusId   红包id
     */
    @FormUrlEncoded
    @POST("Redbagredis/get_red_new")
    Observable<BaseResult<BonusInfo>> receiveRedBag(
            @Field("bonus_id") String bonusId
    );

    /**
     * 领取红包列表
     * @param bonusId   红包id
     */
    @FormUrlEncoded
    @POST("Redbagredis/get_red_list_new")
    Observable<BaseResult<ArrayList<BonusResultInfo>>> getRedBagReceivers(
            @Field("bonus_id") String bonusId
    );

    /**
     * 兑换直播券返利
     * @param ticketNum 直播券数量
     * @param phone 兑换账号
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("wallet/rebate")
    Observable<BaseResult<CardEntity>> redeemRebate(
            @Field("rebate_ticket_nub") String ticketNum,
            @Field("phone") String phone,
            @Field("code") String code
    );

    /**
     * 获取主播虚拟券和直播券
     */
    @POST("user/get_user_tickets_and_card")
    Observable<BaseResult<CardEntity>> getTicketsAndCard();

    /**
     * 购买弹幕
     */
    @POST("live/buy_barrage")
    Observable<BaseResult> buyBarrage();


}
