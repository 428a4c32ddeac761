/*
 * Checks that a new parent can follow a child by invite code. An empty code is refused with a
 * toast. A valid code makes that child current in the session and starts the main screen, which is
 * then built from the captured intent.
 */
package com.jallevel.newyijianpadstu.parent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.login.activity.LoginTestBase;
import com.jallevel.newyijianpadstu.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** A parent follows a child by its invite code. */
public class InputInviteCodeActivityTest extends LoginTestBase {

    @Test
    public void followChildByInviteCode() throws Exception {
        newParent(newPhone());
        InputInviteCodeActivity activity = Robolectric.buildActivity(InputInviteCodeActivity.class).setup().get();
        // Joining while the field is still empty must give the enter-a-code toast.
        click(activity, R.id.input_invite_code_btn_join);
        assertEquals("请输入邀请码", toast());
        type(activity, R.id.input_invite_code_et, "K1L2M3");
        click(activity, R.id.input_invite_code_btn_join);
        waitUntil(() -> toast().contains("关注小孩成功"));
        toastGone();
        // The session's current child must now be the one that owns code K1L2M3, id 2004.
        assertEquals("2004", String.valueOf(((Map) Session.get(Session.CURRENT_CHILD)).get("app_user_id")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the started intent checks that the main screen can set up
        // with the newly chosen child.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
