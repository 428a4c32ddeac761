/*
 * Static helpers that start WeChat actions. wxLogin requests an auth with the user-info scope, and
 * shareWeb sends a web page link to a chat. Results come back asynchronously through the entry
 * activities rather than from these methods. wxCallback is a shared static slot that
 * WXPayEntryActivity calls on a successful payment, so it has to be set before a payment is
 * started for the caller to hear of success.
 */
package com.jallevel.newyijianpadstu.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.jallevel.core.common.application.HSHApplication;
import com.jallevel.core.common.callback.Callback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayUtils {  
    public static Callback wxCallback = null; 

	/**
	 * 微信登录
	 * @param mContext
	 */
    public static void wxLogin(Context mContext) {  
        // A fresh IWXAPI is created on each call, and registerApp runs only after the install
        // check passes.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, HSHApplication.WXAPPID);  
        // 微信支持的 SDK 版本足够高时视为已安装
        boolean isWXAppInstalled = api.getWXAppSupportAPI() >= 570425345;  
        if (isWXAppInstalled) {
			try {
				api.registerApp(HSHApplication.WXAPPID);
				SendAuth.Req req = new SendAuth.Req();
				// The state string is sent along with the request; WXEntryActivity reads only the
				// auth code from the response.
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				api.sendReq(req);
			} catch (Exception e) {
				Log.e("LOGIN", "异常：" + e.getMessage());
				Toast.makeText(mContext, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
        } else {  
            Toast.makeText(mContext, "请安装微信", Toast.LENGTH_SHORT).show();  
        }  
    }

	/**
	 * 分享Web
	 */
    public static void shareWeb(Context mContext,
                             String url,
                             String title, String context, Bitmap thumb) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, HSHApplication.WXAPPID);  
        // This check uses isWXAppInstalled, whereas wxLogin compares the supported API level.
        if (!api.isWXAppInstalled()) {  
            Toast.makeText(mContext, "请安装微信", Toast.LENGTH_SHORT).show();  
            return;  
        }  
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = context;
        // The thumbnail bitmap is attached to the message as given.
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // WXSceneSession sends the link to a single chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;  
        api.sendReq(req);  
    }

}
