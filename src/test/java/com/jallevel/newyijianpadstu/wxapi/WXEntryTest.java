/*
 * Starts the WeChat entry activities with intents shaped like those WeChat sends, then checks what
 * each does with the answer. A login answer is posted on the default EventBus as one MessageEvent,
 * and the screen finishes. A successful pay answer goes once to WXPayUtils.wxCallback, and the
 * screen finishes. A cancel or failure code gives its own toast. fromWechat builds every intent
 * from the answer's bundle plus fixed message extras.
 */
package com.jallevel.newyijianpadstu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.event.MessageEvent;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answers to login and pay, as WeChat hands them to the entry screens. */
public class WXEntryTest extends ServerTestBase {
    /**
     * Filled by onEvent only while this test object is registered on the default bus.
     */
    final List<MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    /** The intent WeChat starts an entry screen with, carrying resp. */
    static Intent fromWechat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The same content, version and package values are passed again in the last call, so
        // change them together.
        String content = "weixin://sendresp";
        return new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 638058496, "com.tencent.mm"));
    }

    @Test
    public void loginAnswerPostsTheAuthCodeAndCloses() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "AUTH1";
        // Registering only around the build catches what the activity posts during setup.
        // Unregistering keeps this object off the shared bus for later tests.
        EventBus.getDefault().register(this);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWechat(resp)).setup().get();
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        // The login answer becomes event code 4 with the auth code as its message.
        assertEquals(4, events.get(0).getCode());
        assertEquals("AUTH1", events.get(0).getMsg());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payAnswersCallBackOrTellFailure() {
        List<Object> paid = new ArrayList<>();
        // The static callback collects the pay answers. It is set back to null afterwards, so it
        // does not reach the later builds or other tests.
        WXPayUtils.wxCallback = paid::add;
        PayResp resp = new PayResp();
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(resp)).setup().get();
        // With the default errCode 0, the answer reaches the callback exactly once.
        assertEquals(1, paid.size());
        assertTrue(entry.isFinishing());
        WXPayUtils.wxCallback = null;

        // The same answer object is reused with new codes: -2 must give the cancel toast and -1
        // the failure toast.
        resp.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(resp)).setup();
        assertEquals("取消支付！", ShadowToast.getTextOfLatestToast());
        resp.errCode = -1;
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(resp)).setup();
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
    }
}
