/*
 * Runs a parent's screens on a landscape tablet configuration against the test server. The screens
 * are the child switcher reached by tapping the child's name on the main screen, removing
 * children, inviting a relative, and the message list with its detail page. openSwitch builds the
 * main screen, waits for the child's name, follows the tap to the switcher, and waits until its
 * list holds the children plus two extra views. Assertions compare views with the session or with
 * server responses fetched through post.
 */
package com.jallevel.newyijianpadstu.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.login.activity.AddChildrenActivity;
import com.jallevel.newyijianpadstu.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The parent's screens: switching and removing children, inviting a relative, the messages. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ParentTest extends ServerTestBase {

    /** The row of the list (after the pull-to-refresh header) that shows text. */
    static View row(ListView list, String text) {
        // Rows are scanned in order and matched by prefix, so the first row whose name starts with
        // text wins. Views without a txt_name, such as the header, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_name);
            if (name != null && name.getText().toString().startsWith(text)) return list.getChildAt(i);
        }
        // Failing here names the missing row instead of leaving a null for the caller to trip
        // over.
        throw new AssertionError("no row " + text);
    }

    /** The main screen of a parent, its child's name shown; a tap on the name opens the child list. */
    static SwitchChildrenActivity openSwitch(int rows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.work_fragment_tv_username);
        waitUntil(() -> name.getText().toString().equals(Session.getChildName()));
        name.performClick();
        SwitchChildrenActivity sw = follow(main, SwitchChildrenActivity.class);
        // The list holds two views more than there are children, so 2 children give 4 views, as
        // the first test expects directly.
        waitUntil(() -> list(sw).getChildCount() == rows + 2);
        return sw;
    }

    @Test
    public void tappingAChildMakesItTheCurrentOneOnTheMainScreen() throws Exception {
        newParent("13900770001", "大宝", "二宝");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.work_fragment_tv_username);
        waitUntil(() -> "大宝".equals(name.getText().toString()));
        name.performClick();
        SwitchChildrenActivity sw = follow(main, SwitchChildrenActivity.class);
        waitUntil(() -> list(sw).getChildCount() == 4);
        // The current child's row carries the selected mark, checked by the drawable resource it
        // was created from.
        ImageView mark = row(list(sw), "大宝").findViewById(R.id.item_selected);
        assertEquals(R.drawable.ic_home_select_selected, shadowOf(mark.getDrawable()).getCreatedFromResId());

        // Tapping a row's content, not its delete text, selects the child. The switcher finishes,
        // and both the session and the main screen's name change.
        row(list(sw), "二宝").findViewById(R.id.content).performClick();
        assertTrue(sw.isFinishing());
        assertEquals("二宝", Session.getChildName());
        assertEquals("二宝", name.getText().toString());
    }

    @Test
    public void removesAChildButNotTheCurrentOrTheLastOne() throws Exception {
        newParent("13900770002", "大宝", "二宝");
        SwitchChildrenActivity sw = openSwitch(2);
        // The current child cannot be removed, so confirming only gives a toast.
        row(list(sw), "大宝").findViewById(R.id.right_text).performClick();
        clickOk();
        assertEquals("不能删除选择中的小孩", ShadowToast.getTextOfLatestToast());

        row(list(sw), "二宝").findViewById(R.id.right_text).performClick();
        clickOk();
        // Removing the other child drops the list from 4 views to 3, and the server's child list
        // keeps one entry.
        waitUntil(() -> list(sw).getChildCount() == 3);
        assertEquals(1, ((List) post("parent/get_child_list", Map.of())).size());

        // The remaining child is both current and last, and the toast shown is the last-child one.
        row(list(sw), "大宝").findViewById(R.id.right_text).performClick();
        clickOk();
        assertEquals("最后一个小孩无法删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitesARelativeWithTheCurrentChildsCode() throws Exception {
        newParent("13900770003", "大宝");
        // The expected code is read from the session's current child before any screen opens.
        String code = (String) ((Map) Session.get(Session.CURRENT_CHILD)).get("invite_code");
        SwitchChildrenActivity sw = openSwitch(1);
        sw.findViewById(R.id.switch_children_invite_relative).performClick();
        InviteRelativeActivity invite = follow(sw, InviteRelativeActivity.class);
        assertEquals(code, ((TextView) invite.findViewById(R.id.invite_relative_tv_invite_code)).getText().toString());

        invite.findViewById(R.id.invite_relative_btn_phone).performClick();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The message quotes a parent label taken from the phone number, where 13900770003 gives
        // 0003, followed by the invite code.
        assertEquals("家长0003邀请您到一键作业关注小孩，邀请码：" + code, sms.getStringExtra("sms_body"));

        idle();
        invite.findViewById(R.id.invite_relative_btn_wechat).performClick();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addChildAndBackWithoutAChoice() throws Exception {
        newParent("13900770004", "大宝");
        Object child = Session.get(Session.CURRENT_CHILD);
        SwitchChildrenActivity sw = openSwitch(1);
        sw.findViewById(R.id.switch_children_add_children).performClick();
        follow(sw, AddChildrenActivity.class);
        idle();
        // Both add routes are started from the same switcher without coming back to it in between.
        sw.findViewById(R.id.switch_children_invite_code).performClick();
        follow(sw, InputInviteCodeActivity.class);

        // Backing out without a choice must finish the switcher and leave the current child equal
        // to the one saved before it opened.
        sw.onBackPressed();
        assertTrue(sw.isFinishing());
        assertEquals(child, Session.get(Session.CURRENT_CHILD));
    }

    @Test
    public void readsAMessageFromTheBellAndBackReloadsTheList() throws Exception {
        login("parent1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_news).performClick();
        NewsActivity news = follow(main, NewsActivity.class);
        ListView list = list(news);
        waitUntil(() -> list.getChildCount() >= 3);
        // View 0 is the header, so view 2 is the second message, which must show the gray icon of
        // a read message.
        View read = list.getChildAt(2);
        assertEquals(R.drawable.ic_task_news_gray, shadowOf(((ImageView) read.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());
        // The icon of view 1 depends on the first message's is_read flag on the server, so the
        // expected drawable is chosen from the same page request: "1" gives gray, anything else
        // blue.
        Map first = (Map) ((List) ((Map) post("message/get_message_page", Map.of("page_no", 1, "page_size", 9))).get("result")).get(0);
        assertEquals("1".equals(first.get("is_read")) ? R.drawable.ic_task_news_gray : R.drawable.ic_task_news_blue,
                shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId());

        // The position passed matches the index of the view tapped.
        list.performItemClick(read, 2, 0);
        MessageDetailActivity detail = follow(news, MessageDetailActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("金币充值", title.getText().toString());
        assertEquals("开通金币，查看更多学习报告", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        TextView button = detail.findViewById(R.id.btn_finish);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("去购买", button.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.work_check_line_judgment).getVisibility());

        View pageList = news.findViewById(R.id.page_list_view);
        // The list is hidden first, so the wait after the back press passes only if something
        // makes it visible again.
        pageList.setVisibility(View.GONE);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        waitUntil(() -> pageList.getVisibility() == View.VISIBLE);
    }
}
