/*
 * Receives the result the WeChat app returns to this app: onCreate hands the launching intent to
 * the SDK, which calls back onReq or onResp on this activity. A successful login response has its
 * auth code posted on the default EventBus as a MessageEvent with code 4, and every response then
 * closes the screen.
 */
package com.jallevel.newyijianpadstu.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jallevel.core.common.application.HSHApplication;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.event.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler  {

	private IWXAPI wxAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
		wxAPI = WXAPIFactory.createWXAPI(this, HSHApplication.WXAPPID, true);
		wxAPI.registerApp(HSHApplication.WXAPPID);
		// This activity is passed as the IWXAPIEventHandler, so the SDK's parsed request or
		// response arrives in onReq or onResp below.
		wxAPI.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == 1) { // 登录
			SendAuth.Resp _Resp = (SendAuth.Resp) resp;
			// Only errCode 0 produces an event; failed or cancelled logins post nothing and just
			// close.
			if (resp.errCode == 0) {
				MessageEvent messageEvent=new MessageEvent();
				messageEvent.setCode(4);
				// The message is the one-time auth code from the SendAuth response, and
				// subscribers recognise it by code 4.
				messageEvent.setMsg(_Resp.code);
				EventBus.getDefault().post(messageEvent);
			}
		} else if (resp.getType() == 2) { // 分享
			SendMessageToWX.Resp _Resp = (SendMessageToWX.Resp) resp;
		}
		// Runs for every response type, so the screen never stays open after a result.
		finish();
	}
}
