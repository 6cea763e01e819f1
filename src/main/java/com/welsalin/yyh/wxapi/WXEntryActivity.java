/*
 * Receives WeChat SDK callbacks for a login authorization or a share, turns the response into a
 * WxAuthResult bundle, sends it to in-app listeners as a local broadcast, and closes. onCreate and
 * onNewIntent both hand the current intent to the IWXAPI, which then calls onReq or onResp on this
 * activity.
 */
package com.welsalin.yyh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.util.log.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welsalin.yyh.event.AuthDismissEvent;
import com.welsalin.yyh.event.WxAuthResult;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent rather than the one that
		// first launched the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		Logger.error("slsosgnwl");
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Every path through onResp ends by broadcasting this action, with any result stored under
		// "event_auth_wx", and then calling finish.
		Intent action_auth_info = new Intent("com.md.action_auth_info");
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		Bundle bundle = new Bundle();
		// Denied and cancelled both store status -1 with an empty code and then fall through to
		// the shared broadcast after the switch. Any other error code matches no case and
		// broadcasts an empty bundle.
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:// 认证失败
				EventBus.getDefault().post(new AuthDismissEvent(1));
				bundle.putSerializable("event_auth_wx", new WxAuthResult(-1, "认证失败", ""));
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
				EventBus.getDefault().post(new AuthDismissEvent(1));
				bundle.putSerializable("event_auth_wx", new WxAuthResult(-1, "用户取消", ""));
				break;
			case BaseResp.ErrCode.ERR_OK:
				// Type 1 is the SendAuth response, whose code is cast out and returned with status
				// 0. Type 2 only shows a toast and broadcasts an empty bundle.
				switch (baseResp.getType()) {
					case 1:
						// 登录授权返回的code
						String code = ((SendAuth.Resp) baseResp).code;

						bundle.putSerializable("event_auth_wx", new WxAuthResult(0, "获取信息成功", code));
						action_auth_info.putExtras(bundle);
						lbm.sendBroadcast(action_auth_info);
						finish();


						break;
					case 2:

						Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
						action_auth_info.putExtras(bundle);
						lbm.sendBroadcast(action_auth_info);
						finish();

						break;
					default:
						action_auth_info.putExtras(bundle);
						lbm.sendBroadcast(action_auth_info);
						finish();
						break;
				}
				// The return skips the shared broadcast below, because each ERR_OK branch has
				// already broadcast and finished.
				return;
		}
		action_auth_info.putExtras(bundle);
		lbm.sendBroadcast(action_auth_info);
		finish();
	}

}
