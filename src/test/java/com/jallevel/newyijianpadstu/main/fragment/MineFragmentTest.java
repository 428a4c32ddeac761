/*
 * Opens the mine tab of the main screen for a given user and checks what it shows and where its
 * links lead. openMine switches to the tab and waits for the user name, which marks the profile as
 * loaded. opens clicks a view and reads the next activity started by the main screen. The student
 * test covers the invite code, copying it and the links. The parent test covers the coin section,
 * the settings link and a profile reload after the name is changed on the server.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.main.MainTestBase;
import com.jallevel.newyijianpadstu.me.activity.CommonProblemActivity;
import com.jallevel.newyijianpadstu.me.activity.ModifyInfoActivity;
import com.jallevel.newyijianpadstu.me.activity.OnPayGoldActivity;
import com.jallevel.newyijianpadstu.me.activity.OnPricyActivity;
import com.jallevel.newyijianpadstu.me.activity.SettingActivity;
import com.jallevel.newyijianpadstu.me.activity.StudentClassListActivity;
import com.jallevel.newyijianpadstu.me.activity.UseTutorialActivity;
import com.jallevel.newyijianpadstu.me.activity.UserAgreementActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The mine tab: the profile, the student's parent invitation code, the parent's coins, and the links. */
public class MineFragmentTest extends MainTestBase {

    private View openMine(String userNo) throws Exception {
        openMain(userNo);
        main.findViewById(R.id.btn_my).performClick();
        View tab = tab(MineFragment.class);
        // The profile arrives asynchronously; a non-empty name field shows it has been loaded.
        waitUntil(() -> textOf(tab, R.id.text_mine_usernmae).length() > 0);
        return tab;
    }

    private void opens(View tab, int id, Class<?> screen) {
        // idle settles earlier events before the click. getNextStartedActivity removes the intent
        // it returns, so each call checks only the activity that this click started.
        idle();
        tab.findViewById(id).performClick();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studentCopiesInviteCodeAndOpensTheLinks() throws Exception {
        View tab = openMine("student1");
        assertEquals("王小明", textOf(tab, R.id.text_mine_usernmae));
        assertEquals("13800000011", textOf(tab, R.id.text_mine_phone));
        assertEquals("我的家长邀请码：A1B2C3", textOf(tab, R.id.tv_invite_code));
        // For a student the invite-code row is visible and the coin layout is gone; the parent
        // test expects the reverse.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.line_code).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layout_vip).getVisibility());
        tab.findViewById(R.id.btn_classes_copy).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare code, without the label text shown in the row.
        assertEquals("A1B2C3", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast uses a custom view, so its text is read from that TextView rather than through
        // getTextOfLatestToast.
        assertEquals("✔ 复制成功！！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        opens(tab, R.id.line_mine_my_class, StudentClassListActivity.class);
        opens(tab, R.id.line_mine_usetutorial, UseTutorialActivity.class);
        opens(tab, R.id.line_mine_commonproblem, CommonProblemActivity.class);
        opens(tab, R.id.line_mine_privacy, OnPricyActivity.class);
        opens(tab, R.id.line_mine_use_agreement, UserAgreementActivity.class);
        opens(tab, R.id.img_mine_header, ModifyInfoActivity.class);
    }

    @Test
    public void parentSeesCoinsAndSettingsReloadTheProfile() throws Exception {
        // newFamily makes fresh accounts. The first entry is the one logged in here, and the test
        // expects it to see the parent layout.
        String[] family = newFamily();
        View tab = openMine(family[0]);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_vip).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.line_code).getVisibility());
        opens(tab, R.id.text_mine_pay, OnPayGoldActivity.class);
        opens(tab, R.id.line_mine_setting, SettingActivity.class);
        // The name is changed directly on the server, not through the screen.
        post("parent/modify_info", Map.of("user_name", "新名字", "head_icon", ""));
        // The callback left in NavigatorUtil.callback by the last opened screen is invoked with
        // null. The wait below expects the tab to reload the profile and show the new name.
        NavigatorUtil.callback.onCallback(null);
        waitUntil(() -> "新名字".equals(textOf(tab, R.id.text_mine_usernmae)));
    }
}
