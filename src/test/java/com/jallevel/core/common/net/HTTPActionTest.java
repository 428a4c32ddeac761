/*
 * Calls LoginApi.login against the stub server with a right and a wrong password. It checks what
 * HTTPAction shows around the request: a loading dialog while it runs, the user map passed to the
 * callback on success, and on failure the server's message as a toast with no callback.
 */
package com.jallevel.core.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.api.LoginApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** LoginApi.login through HTTPAction against the stand-in. */
public class HTTPActionTest extends ServerTestBase {

    @Test
    public void rightPasswordReachesOnSuccessWithTheUser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] user = new Object[1];
        LoginApi.login(activity, "student1", "123456", (code, data) -> user[0] = data);
        // The dialog is already showing when login returns, before any reply, so it is shown as
        // the request starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> user[0] != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // For student1 the server returns user_type 1 and a non-empty token.
        assertEquals("1", StringUtil.getString(((Map) user[0]).get("user_type")));
        assertFalse(StringUtil.isNull(StringUtil.getString(((Map) user[0]).get("token"))));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] user = new Object[1];
        LoginApi.login(activity, "student1", "wrong", (code, data) -> user[0] = data);
        // Waits on the toast because on failure the callback never runs and user stays null.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(user[0]);
    }
}
