/*
 * Checks HomeFragment, found through MainActivity's fragment manager, by reading its view fields
 * and lists directly. teacher1's data gives two class cards, 三（1）班 and 三（2）班, which the display,
 * copy and button tests read. The reload test instead starts from a new teacher with no classes
 * and adds them through the server. Because the list changes some time after the event or pull, it
 * polls with waitUntil.
 */
package com.jallevel.teacher.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.classes.activity.ClassDetailsActivity;
import com.jallevel.newyijianpadstu.classes.activity.PublishTaskActivity;
import com.jallevel.newyijianpadstu.classes.activity.TestPaperListActivity;
import com.jallevel.newyijianpadstu.classes.activity.WorkPaperListActivity;
import com.jallevel.newyijianpadstu.event.MessageEvent;
import com.jallevel.teacher.main.TeacherTestBase;
import com.jallevel.teacher.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The teacher's home tab: profile, school and class cards, their reloads, and what a card's buttons do. */
public class HomeFragmentTest extends TeacherTestBase {

    /**
     * Returns the first attached HomeFragment, or null if there is none.
     */
    HomeFragment home(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return (HomeFragment) f;
        return null;
    }

    @Test
    public void showsProfileSchoolAndClassCards() throws Exception {
        login("teacher1");
        MainActivity a = startMain();
        HomeFragment home = home(a);
        assertEquals("陈老师", home.textMineUsernmae.getText().toString());
        assertEquals("实验小学", home.tvSchoolName.getText().toString());
        // pageListView holds one card per class, and the assertions rely on 三（1）班 coming first.
        assertEquals(2, home.pageListView.getChildCount());
        View card = home.pageListView.getChildAt(0);
        assertEquals("三（1）班", text(card, R.id.text_name));
        assertEquals("年级", text(card, R.id.btn_period));
        assertEquals("科目老师：陈老师", text(card, R.id.class_text_teacher_name));
        assertEquals("学生人数：2", text(card, R.id.class_text_class_num));
        assertEquals("班级邀请码：M10101", text(card, R.id.class_text_invite_no));
    }

    @Test
    public void classListReloadsOnClassEventAndOnPull() throws Exception {
        newTeacher();
        HomeFragment home = home(startMain());
        // The new teacher has no classes yet, so classesList starts at size 0.
        assertEquals(0, home.classesList.size());
        post("school/class/create_class", Map.of("name", "高三（41）班", "grade_id", "12", "school_subjects_id", "2"));
        // Code 3 on the default EventBus makes the fragment reload its classes, which now include
        // the one just created.
        MessageEvent event = new MessageEvent();
        event.setCode(3);
        EventBus.getDefault().post(event);
        waitUntil(() -> home.classesList.size() == 1);
        assertEquals("高三（41）班", home.classesList.get(0).get("name"));

        post("school/class/create_class", Map.of("name", "高三（42）班", "grade_id", "12", "school_subjects_id", "2"));
        // Turns the spinner on, then calls SwipeRefreshLayout's private mListener through
        // reflection, as a pull gesture would. The next assert shows onRefresh turns the spinner
        // off at once, while the second card arrives later.
        home.swipLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(home.swipLayout, "mListener")).onRefresh();
        assertFalse(home.swipLayout.isRefreshing());
        waitUntil(() -> home.pageListView.getChildCount() == 2);
    }

    @Test
    public void copyPutsTheInviteCodeOnTheClipboard() throws Exception {
        login("teacher1");
        MainActivity a = startMain();
        // Card 1 is 三（2）班, whose invite code is M10201.
        home(a).pageListView.getChildAt(1).findViewById(R.id.btn_classes_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("M10201", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("✔ 每个班级的科目一个邀请码哦！", toast());
    }

    @Test
    public void cardButtonsOpenTheClassScreens() throws Exception {
        login("teacher1");
        MainActivity a = startMain();
        View card = home(a).pageListView.getChildAt(1);
        card.findViewById(R.id.btn_classes_detail).performClick();
        // Each button starts a class screen with a map of string ids. For 三（2）班, 102 is the class
        // id, 203 the class-subject id and 2 the subject id.
        Map detail = (Map) sent(a, ClassDetailsActivity.class);
        assertEquals("102", detail.get("school_class_id"));
        assertEquals("三（2）班", detail.get("school_class_name"));
        assertEquals("203", detail.get("school_class_subjects_id"));
        card.findViewById(R.id.btn_classes_item).performClick();
        Map papers = (Map) sent(a, TestPaperListActivity.class);
        assertEquals("102", papers.get("class_id"));
        assertEquals("2", papers.get("subjects_id"));
        assertEquals("三（2）班", papers.get("class_name"));
        card.findViewById(R.id.btn_classes_work).performClick();
        assertEquals("102", ((Map) sent(a, WorkPaperListActivity.class)).get("class_id"));
        // Clears the session class first, so the checks below prove the send button sets class 102
        // and class-subject 203.
        Session.setClassId("");
        card.findViewById(R.id.btn_classes_send).performClick();
        sent(a, PublishTaskActivity.class);
        assertEquals("102", Session.getClassId());
        assertEquals("203", Session.getClassSubjectId());
    }
}
