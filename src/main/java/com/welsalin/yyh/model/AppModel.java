/*
 * The app's platform and trade settings from account/init_info. Until they arrive (or when the
 * server leaves a part out) the getters give empty settings, so the screens that read them at
 * once, like the login screen, always get an object.
 */
package com.welsalin.yyh.model;

import com.util.log.Logger;
import com.welsalin.yyh.api.http.ApiClient;
import com.welsalin.yyh.api.http.RequestSchedulers;
import com.welsalin.yyh.api.http.ResponseSubscriber;
import com.welsalin.yyh.model.entity.AppOuterInfo;
import com.welsalin.yyh.model.entity.PlatInfo;
import com.welsalin.yyh.model.entity.SwitchInfo;
import com.welsalin.yyh.model.entity.TradeEntity;

public class AppModel {
    private static AppModel instance;

    private PlatInfo platInfo;
    private TradeEntity tradeInfo;

    public static synchronized AppModel getInstance() {
        if (instance == null) {
            instance = new AppModel();
        }
        return instance;
    }

    public void requestInitInfo() {
        ApiClient.getInstance().getAccountService().getInitInfo()
                .compose(RequestSchedulers.<AppOuterInfo>transformData())
                .subscribe(new ResponseSubscriber<AppOuterInfo>() {
                    @Override
                    protected void onSuccess(AppOuterInfo info) {
                        platInfo = info.getPlatInfo();
                        tradeInfo = info.getTradeInfo();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Logger.error("init info: %s", msg);
                    }
                });
    }

    public PlatInfo getPlatInfo() {
        if (platInfo == null) {
            platInfo = new PlatInfo();
        }
        if (platInfo.getSwitchInfo() == null) {
            platInfo.setSwitchInfo(new SwitchInfo());
        }
        return platInfo;
    }

    public TradeEntity getTradeInfo() {
        if (tradeInfo == null) {
            tradeInfo = new TradeEntity();
        }
        return tradeInfo;
    }
}
