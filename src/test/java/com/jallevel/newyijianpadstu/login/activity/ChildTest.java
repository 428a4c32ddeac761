/*
 * Takes a new parent with no child from the no-child screen through the invite-code screen to the
 * add-child form. On the way it answers the avatar pick and the UCrop crop with temporary files.
 * It then fills the form and submits it. Both screens must finish and MainActivity must start from
 * the no-child screen. The session's current child must be the new one, with a head icon under
 * upload/app/.
 */
package com.jallevel.newyijianpadstu.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.activity.MainActivity;
import com.jallevel.newyijianpadstu.parent.InputInviteCodeActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** A parent with no child, registering a child with an avatar. */
public class ChildTest extends LoginTestBase {

    @Test
    public void noChildAddsAChildWithAvatarAndOpensMain() throws Exception {
        newParent(newPhone());
        NoChildActivity noChild = Robolectric.buildActivity(NoChildActivity.class).setup().get();
        click(noChild, R.id.btnGoto);
        follow(noChild, InputInviteCodeActivity.class);
        click(noChild, R.id.btnAdd);
        AddChildrenActivity add = follow(noChild, AddChildrenActivity.class);

        click(add, R.id.header_icon);
        Intent pick = shadowOf(add).getNextStartedActivity();
        // The avatar tap asks for content; the test answers with the URI of a small temporary .jpg
        // file.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // idle lets the activity handle the pick result and start the crop screen that is read
        // next.
        idle();
        Intent crop = shadowOf(add).getNextStartedActivity();
        // The crop intent names the output URI; the test writes bytes there itself and then
        // returns that URI as the crop result.
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.write(new File(out.getPath()).toPath(), new byte[]{4, 5, 6});
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // The latest dialog, shown once the crop result arrives, must close before the form is
        // filled; the head_icon checked at the end depends on that step finishing.
        Dialog percent = ShadowDialog.getLatestDialog();
        waitUntil(() -> !percent.isShowing());

        // setControlValue fills the form by field name; user_no is c plus a fresh random phone
        // number so the account number is new.
        ObjectUtil.setControlValue(add.getWindow().getDecorView(), Map.of("user_name", "王小丽", "user_no", "c" + newPhone(), "password", "123456"));
        add.findViewById(R.id.btn_add).performClick();
        waitUntil(() -> add.isFinishing());
        // The no-child screen also finishes, and the MainActivity intent is read from it, not from
        // the add screen.
        waitUntil(() -> noChild.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(noChild).getNextStartedActivity().getComponent().getClassName());
        Map child = (Map) Session.get(Session.CURRENT_CHILD);
        assertEquals("王小丽", child.get("user_name"));
        assertTrue(String.valueOf(child.get("head_icon")).startsWith("upload/app/"));
    }
}
