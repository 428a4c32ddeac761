/*
 * Each overload funnels into the six-argument postAction, which optionally shows the loading
 * dialog. It builds the URL from the app.config server address plus the action, serialises params
 * to JSON and reads the session token, then posts on a new thread. The reply is passed to the UI
 * thread through one shared main-looper handler. There the loading dialog is hidden and one of
 * three things happens: a failed request toasts a connection message, an accepted code calls the
 * listener with the reply's data, and any other code toasts the reply's msg.
 */
package com.jallevel.core.common.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.LogUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

/**
 * Posts a request to the server as JSON, with the login token in the header "token", and hands the
 * reply's data to the listener on the UI thread when its code is accepted; otherwise toasts its msg.
 */
public class HTTPAction {
    /**
     * One main-looper handler shared by all requests, so listener calls and toasts run on the UI
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postAction(Activity activity, String action, Map<String, Object> params, OnActionListener listener) {
        // The default accepts only code "0" and shows the loading dialog.
        postAction(activity, action, params, new String[]{"0"}, true, listener);
    }

    public static void postAction(Activity activity, String action, Map<String, Object> params, boolean isProgress, OnActionListener listener) {
        postAction(activity, action, params, new String[]{"0"}, isProgress, listener);
    }

    public static void postCodeAction(Activity activity, String action, Map<String, Object> params, String[] codes, OnActionListener listener) {
        postAction(activity, action, params, codes, true, listener);
    }

    public static void postAction(final Activity activity, String action, Map<String, Object> params, final String[] codes,
                                  final boolean isProgress, final OnActionListener listener) {
        if (isProgress) {
            MsgUtil.showLoading(activity);
        }
        // URL, body and token are read on the calling thread before the worker starts, so each
        // request uses the values current at call time.
        final String url = AssetsUtil.getValueOfKey("app.config", "server_address") + action;
        final String body = JSONUtil.toJSONString(params);
        final String token = Session.getUserToken();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                try {
                    // Any failure, including timeouts and HTTP error statuses (getInputStream
                    // throws for those), leaves reply null after logging.
                    reply = post(url, body, token);
                } catch (Exception e) {
                    LogUtil.e(url + ": " + e);
                }
                final String text = reply;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The loading dialog is hidden before every branch, so it never outlives
                        // its request.
                        if (isProgress) {
                            MsgUtil.hideLoading();
                        }
                        if (text == null) {
                            MsgUtil.showMsg(activity, "网络连接失败，请检查网络");
                            return;
                        }
                        Map map = JSONUtil.parseJSONToMap(text);
                        String code = StringUtil.getTrim(map.get("code"));
                        // The code is compared as text: with the default {"0"}, a reply code of
                        // "0" reaches onSuccess and any other code goes to the msg toast.
                        if (Arrays.asList(codes).contains(code)) {
                            listener.onSuccess(code, map.get("data"));
                        } else {
                            MsgUtil.showMsg(activity, StringUtil.getString(map.get("msg")));
                        }
                    }
                });
            }
        }).start();
    }

    private static String post(String url, String body, String token) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // The request waits up to 15 s to connect and 30 s for data.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("token", token);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // The reply is read in 4 KB chunks until -1, and all bytes are decoded together so a
            // multibyte character split across chunks still decodes correctly.
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Disconnects in finally, whether the exchange succeeded or threw.
            conn.disconnect();
        }
    }
}
