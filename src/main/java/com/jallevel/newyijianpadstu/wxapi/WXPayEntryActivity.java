/*
 * Receives WeChat payment results and reports them. On success (errCode 0) it calls the static
 * WXPayUtils.wxCallback if one is set; an error or a cancel shows a toast. The screen always
 * finishes afterwards. onNewIntent repeats the same handling when the running activity receives a
 * new intent.
 */
package com.jallevel.newyijianpadstu.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.newyijianpadstu.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Hashtable;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_wx_result);

		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Dispatches the launching intent so that onResp receives the payment result.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent, matching the one handed
		// to the SDK.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		String _openId;
		_openId = req.openId;		
	}

	@Override
	protected int getActivityTitle() {
		return R.string.common_default_text;
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("resp微信支付进入毁掉界面", resp.toString());
		// errCode 0 is success, -1 is a failure and -2 is a user cancel; any other code closes the
		// screen with no message.
		if (resp.errCode == 0) {
			if(WXPayUtils.wxCallback != null){
				// The callback gets an empty map, so the call itself is the success signal and
				// carries no payment details.
				Hashtable<String, String> map = new Hashtable<>();
				WXPayUtils.wxCallback.onCallback(map);
			}

		} else if (resp.errCode == -1) {
			Toast.makeText(WXPayEntryActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
		} else if (resp.errCode == -2) {
			Toast.makeText(WXPayEntryActivity.this, "取消支付！", Toast.LENGTH_SHORT).show();
		}
		// Finishing on every path means each result is handled exactly once per launch of this
		// screen.
		finish();
	}

	@Override
	protected void createContentView(Bundle savedInstanceState) {
	}
}
