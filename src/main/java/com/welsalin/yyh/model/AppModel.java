/*
 * The app's platform and trade settings from account/init_info. Until they arrive (or when the
 * server leaves a part out) the getters give empty settings, so a screen that reads them at once
 * always gets an object. The login screen waits for the request to end (whenInitEnded), as it
 * reads its platform switches once, when it is built.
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
    private boolean initEnded;
    private Runnable initEndedAction;

    public static synchronized AppModel getInstance() {
        if (instance == null) {
            instance = new AppModel();
        }
        return instance;
    }

    public void requestInitInfo() {
        initEnded = false;
        ApiClient.getInstance().getAccountService().getInitInfo()
                .compose(RequestSchedulers.<AppOuterInfo>transformData())
                .subscribe(new ResponseSubscriber<AppOuterInfo>() {
                    @Override
                    protected void onSuccess(AppOuterInfo info) {
                        platInfo = info.getPlatInfo();
                        tradeInfo = info.getTradeInfo();
                        endInit();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Logger.error("init info: %s", msg);
                        endInit();
                    }
                });
    }

    /** Runs the action once the init_info request has ended, at once if it has; a later call replaces a waiting action. */
    public void whenInitEnded(Runnable action) {
        initEndedAction = action;
        if (initEnded) {
            endInit();
        }
    }

    private void endInit() {
        initEnded = true;
        Runnable action = initEndedAction;
        initEndedAction = null;
        if (action != null) {
            action.run();
        }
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
