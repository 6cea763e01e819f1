/*
 * Stand-in for the WeChat SDK (sign-in and billing), which no registry serves. It plays the WeChat
 * app on this device: sendReq records the request and answers it as the WeChat app would, by
 * starting the calling app's wxapi.WXEntryActivity (sign-in) or wxapi.WXPayEntryActivity (pay)
 * with the response in the intent; handleIntent reads it back and calls onResp. Sign-in is granted
 * to the WeChat account signed in here, with an authorisation code made for that request, which
 * the OAuth server turns into a token. Payment is never made: a pay request is answered unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WXAPIFactory {
    /** The WeChat account signed in to the WeChat app on this device. */
    public static String signedInAccount = "wx_account";
    /** Every request the app has sent, in order. */
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                sentRequests.add(req);
                BaseResp resp;
                String activity;
                if (req instanceof SendAuth.Req) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.errCode = BaseResp.ErrCode.ERR_OK;
                    auth.code = signedInAccount + "." + UUID.randomUUID().toString().replace("-", "");
                    auth.state = ((SendAuth.Req) req).state;
                    resp = auth;
                    activity = ".wxapi.WXEntryActivity";
                } else if (req instanceof PayReq) {
                    PayReq pay = (PayReq) req;
                    resp = new PayResp();
                    // An order the server did not prepare fails; a prepared one is left unpaid.
                    boolean prepared = !TextUtils.isEmpty(pay.prepayId) && !TextUtils.isEmpty(pay.sign);
                    resp.errCode = prepared ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_COMM;
                    activity = ".wxapi.WXPayEntryActivity";
                } else {
                    return false;
                }
                Bundle bundle = new Bundle();
                resp.toBundle(bundle);
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + activity);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle bundle = intent == null ? null : intent.getExtras();
                if (bundle == null || !bundle.containsKey("_wxapi_command_type")) {
                    return false;
                }
                BaseResp resp = bundle.getInt("_wxapi_command_type") == SendAuth.TYPE
                        ? new SendAuth.Resp() : new PayResp();
                resp.fromBundle(bundle);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
