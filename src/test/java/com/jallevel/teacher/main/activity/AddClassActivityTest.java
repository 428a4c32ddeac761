/*
 * Drives the class-creation screen as a teacher would and checks both the success path and the
 * refusals. The pick helpers each open one picker from the add screen: a subject dialog of check
 * boxes, a grade screen of radio buttons, and a number-picker dialog for each half of the class
 * name. Each test starts with a fresh teacher from newTeacher, so the home list begins empty and a
 * class made here clashes with no other test.
 */
package com.jallevel.teacher.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.jallevel.newyijianpadstu.R;
import com.jallevel.teacher.main.TeacherTestBase;
import com.jallevel.teacher.main.adapter.ClassAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Creating a class: subject, grade and name picked on the screen; the home list shows the new class. */
public class AddClassActivityTest extends TeacherTestBase {

    void pickSubject(AddClassActivity add, String name) {
        click(add.findViewById(R.id.line_classes_selectsubject));
        // The subject dialog is read as the latest dialog shown, so this step must come right
        // after the click that opens it.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CheckBox.class, name));
    }

    void pickGrade(AddClassActivity add, String name) throws Exception {
        click(add.findViewById(R.id.line_classes_grade));
        SelectGradeActivity grades = follow(add, SelectGradeActivity.class);
        click(find(grades.getWindow().getDecorView(), RadioButton.class, name));
        // Picking a grade closes the grade screen on its own; no confirm button is pressed.
        assertTrue(grades.isFinishing());
    }

    void pickName(AddClassActivity add, int id, int index) {
        click(add.findViewById(id));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The picker value is an index, not the label shown: index 11 on the prefix gives 高三 and
        // index 42 on the suffix gives 43, as the test below checks.
        find(dialog.getWindow().getDecorView(), NumberPicker.class, null).setValue(index);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void createdClassShowsInTheHomeList() throws Exception {
        newTeacher();
        MainActivity a = startMain();
        click(a.findViewById(R.id.btn_classes_add));
        AddClassActivity add = follow(a, AddClassActivity.class);
        assertEquals("实验小学", text(add, R.id.txt_school_name));
        int y = Calendar.getInstance().get(Calendar.YEAR), m = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so AUGUST is 7: from August on in year Y the label is
        // Y--Y+1, and before it Y-1--Y.
        assertEquals(m >= Calendar.AUGUST ? y + "--" + (y + 1) + "学年" : (y - 1) + "--" + y + "学年", text(add, R.id.text_school_year));
        pickSubject(add, "英语");
        pickGrade(add, "高三");
        pickName(add, R.id.tv_class_prefix, 11);
        pickName(add, R.id.tv_class_suffix, 42);
        assertEquals("英语", text(add, R.id.text_class_subject));
        assertEquals("高三", text(add, R.id.text_class_grade));
        assertEquals("高三", text(add, R.id.tv_class_prefix));
        assertEquals("43", text(add, R.id.tv_class_suffix));
        click(add.findViewById(R.id.btn_class_add));
        waitUntil(() -> "✔ 创建成功".equals(toast()));
        toastGone();
        assertTrue(add.isFinishing());
        List<Map> classes = ((ClassAdapter) ((RecyclerView) a.findViewById(R.id.page_list_view)).getAdapter()).getData();
        // The home list refills by a request after the add screen closes, so the test waits for
        // the one class a fresh teacher can have instead of reading the list at once.
        waitUntil(() -> classes.size() == 1);
        assertEquals("高三（43）班", classes.get(0).get("name"));
    }

    @Test
    public void missingFieldsAndATakenSubjectAreRefused() throws Exception {
        newTeacher();
        AddClassActivity add = Robolectric.buildActivity(AddClassActivity.class).setup().get();
        // The add screen is built here without the home screen, so its load requests are let back
        // before any tap.
        settle();
        click(add.findViewById(R.id.btn_class_add));
        // The checks run one field at a time, subject, then grade, then name, so filling the
        // fields in that order brings up each message in turn.
        assertTrue(toast().startsWith("科目不能为空"));
        pickSubject(add, "数学");
        click(add.findViewById(R.id.btn_class_add));
        assertTrue(toast().startsWith("年级不能为空"));
        pickGrade(add, "高三");
        click(add.findViewById(R.id.btn_class_add));
        assertEquals("请选择班级名称", toast());
        pickName(add, R.id.tv_class_prefix, 11);
        pickName(add, R.id.tv_class_suffix, 43);
        click(add.findViewById(R.id.btn_class_add));
        waitUntil(() -> "✔ 创建成功".equals(toast()));
        // The second tap sends the same class and subject again, which the server refuses.
        click(add.findViewById(R.id.btn_class_add));
        waitUntil(() -> "该班级已有此学科".equals(toast()));
    }
}
