/*
 * Exercises the class details screen against the stub server. Most tests build their own class
 * through newClass, which records each class-subject id in made. The @After step lists teacher1's
 * classes and cancels only those ids, so the seeded classes stay. details opens the screen with
 * the four extras a class card sends, while two tests go through the real card on MainActivity.
 * The roster test marks the roster, downloads and shares its PDF, then reopens the screen with
 * pageserial set to reach the re-mark warning.
 */
package com.jallevel.newyijianpadstu.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.classes.activity.ClassDetailsActivity;
import com.jallevel.teacher.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 班级详情: the roster, inviting and removing students, serial numbers, marking and downloading the roster, dissolving the class. */
public class ClassDetailsActivityTest extends TeacherTestBase {

    /**
     * JUnit makes a new instance for each test, so this holds only the current test's classes.
     */
    private final List<Object> made = new ArrayList<>();

    /** A new class-subject of teacher1 (its own class), with student4 in it if withStudent; dissolved after the test. */
    Map newClass(String name, boolean withStudent) throws Exception {
        login("teacher1");
        Map cs = (Map) post("school/class/create_class", Map.of("name", name, "grade_id", "3", "school_subjects_id", "2"));
        // Recorded before the student is added, so the class is still dissolved if adding fails.
        made.add(cs.get("school_class_subjects_id"));
        if (withStudent) post("school/class/add_student", Map.of("school_class_id", cs.get("school_class_id"), "user_no", "student4"));
        return cs;
    }

    /** The details screen of a class-subject, opened with what the class card sends. */
    static ClassDetailsActivity details(Map cs) {
        // Map.of rejects null values, so cs must carry all four keys, pageserial included.
        return open(ClassDetailsActivity.class, Map.of("school_class_id", cs.get("school_class_id"), "school_class_name", cs.get("name"),
                "pageserial", cs.get("pageserial"), "school_class_subjects_id", cs.get("school_class_subjects_id")));
    }

    @After
    public void dissolveTheNewClasses() throws Exception {
        // Logs in again because a test may have left a different session.
        login("teacher1");
        List mine = (List) post("school/class/get_class_list", Map.of());
        // A class already dissolved by its own test no longer appears in the list, so it is not
        // cancelled twice.
        for (Object cs : mine) if (made.contains(((Map) cs).get("school_class_subjects_id"))) post("school/class/cancel_class", Map.of("school_class_subjects_id", ((Map) cs).get("school_class_subjects_id")));
    }

    @Test
    public void rosterOpensFromTheClassCard() throws Exception {
        login("teacher1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Class cards load asynchronously, so the card is awaited before it is tapped.
        waitUntil(() -> card(home, "三（2）班") != null);
        click(card(home, "三（2）班").findViewById(R.id.btn_classes_detail));
        ClassDetailsActivity a = follow(home, ClassDetailsActivity.class);
        View student = rowWith(a, R.id.img_classes_username, "赵小刚   (账户：student3)");
        assertEquals("三（2）班", text(student, R.id.text_class_grade));
        // A student with no serial number yet shows this label.
        assertEquals("未设", text(student, R.id.btn_label));
    }

    @Test
    public void invitesAStudentThenRemovesHim() throws Exception {
        ClassDetailsActivity a = details(newClass("邀请测试班", false));
        waitUntil(() -> count(a) == 0);
        click(a.findViewById(R.id.btn_invite));
        Dialog pop = ShadowDialog.getLatestDialog();
        EditText number = pop.findViewById(R.id.txt_student_no);
        number.setText("nobody");
        click(pop.findViewById(R.id.btn_determine));
        // An unknown account number is refused with a toast, and the field keeps what was typed.
        waitUntil(() -> "该学生不存在".equals(toast()));
        assertEquals("nobody", number.getText().toString());

        // pop and number are reused, so this relies on the invite tap showing the same dialog
        // again.
        click(a.findViewById(R.id.btn_invite));
        number.setText("student4");
        click(pop.findViewById(R.id.btn_determine));
        waitUntil(() -> count(a) == 1);
        assertEquals("✔ 邀请成功", toast());
        assertEquals("孙小美   (账户：student4)", text(row(a, 0), R.id.img_classes_username));
        // A successful invite closes the popup.
        assertTrue(!pop.isShowing());

        click(row(a, 0).findViewById(R.id.line_classes_delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要将该学生移出班级吗？", shadowOf(confirm).getMessage().toString());
        // Removal needs the positive button of the confirmation; the list empties only after that.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> count(a) == 0);
        assertEquals("✔ 移除成功", toast());
    }

    @Test
    public void setsAStudentsSerialNumberFromTheGrid() throws Exception {
        ClassDetailsActivity a = details(newClass("学号测试班", true));
        waitUntil(() -> count(a) == 1);
        click(row(a, 0).findViewById(R.id.btn_label));
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("当前选择学生：孙小美", text(pop.getWindow().getDecorView(), R.id.tv_chose_student));
        RecyclerView grid = pop.findViewById(R.id.recy_clasee);
        // The grid loads asynchronously; at least five cells must exist before the fifth is
        // tapped.
        waitUntil(() -> grid.getChildCount() > 4);
        // The cell at index 4 is serial 5, which the row's label must then show.
        click(grid.getChildAt(4).findViewById(R.id.btn_class_number));
        waitUntil(() -> text(row(a, 0), R.id.btn_label).equals("5"));
        assertEquals("✔ 修改成功", toast());
        assertTrue(!pop.isShowing());
    }

    @Test
    public void dissolvingTheClassReloadsTheTeacherHome() throws Exception {
        // The returned map is not used; this class is reached through its card so the home
        // screen's reload can be observed.
        newClass("解散测试班", false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> card(home, "解散测试班") != null);
        click(card(home, "解散测试班").findViewById(R.id.btn_classes_detail));
        ClassDetailsActivity a = follow(home, ClassDetailsActivity.class);
        click(a.findViewById(R.id.text_dissolve));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("一旦删除，该班级内数据将不可恢复，请谨慎删除", shadowOf(confirm).getMessage().toString());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> a.isFinishing());
        // After dissolving, the details screen finishes and the home screen's cards are reloaded
        // without this class.
        waitUntil(() -> card(home, "解散测试班") == null);
    }

    @Test
    public void marksTheRosterThenDownloadsAndSharesIt() throws Exception {
        Map cs = newClass("名单测试班", true);
        ClassDetailsActivity a = details(cs);
        click(a.findViewById(R.id.btn_download));
        // Downloading is refused while the roster is unmarked.
        waitUntil(() -> "未标记或铺码暂未完成，请稍后再试".equals(toast()));

        click(a.findViewById(R.id.btn_sign));
        waitUntil(() -> "✔ 标记完成！请稍后下载标记名单".equals(toast()));

        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new android.content.pm.ActivityInfo();
        share.activityInfo.packageName = "share.app";
        share.activityInfo.name = "Share";
        // Robolectric's package manager knows no apps, so a handler for SEND of any type is
        // registered for the share step to find.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*").addCategory(Intent.CATEGORY_DEFAULT), share);
        click(a.findViewById(R.id.btn_download));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The PDF is named after the class id and saved under the app's external MyDate folder.
        File roster = new File(a.getExternalFilesDir("MyDate"), cs.get("school_class_id") + ".pdf");
        // The file must hold the student's account and name joined by a comma.
        assertTrue(new String(Files.readAllBytes(roster.toPath()), "UTF-8").contains("student4,孙小美"));

        // Opened again from a card that shows the roster marked: marking asks first.
        cs.put("pageserial", "1");
        ClassDetailsActivity again = details(cs);
        // Clears earlier toasts so the wait below cannot match the identical toast from the first
        // marking.
        ShadowToast.reset();
        click(again.findViewById(R.id.btn_sign));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前班级名单已标记，重复点击后，之前的名单将作废不能使用", shadowOf(ask).getMessage().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waits for both the new toast and the confirmation dialog to close.
        waitUntil(() -> "✔ 标记完成！请稍后下载标记名单".equals(toast()) && !ask.isShowing());
    }
}
