/*
 * Tests choosing wrong questions for a review paper. openMath opens the screen, picks the second
 * subject, and waits for its questions. The tests then start a paper from one checked question and
 * filter the list by question type in the drawer.
 */
package com.jallevel.newyijianpadstu.errorbook;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import com.jallevel.newyijianpadstu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class GroupReviewActivityTest extends ErrorBookTestBase {

    static GroupReviewActivity openMath() throws Exception {
        GroupReviewActivity a = Robolectric.buildActivity(GroupReviewActivity.class).setup().get();
        // The screen must have its three subjects and its type checkboxes before a subject is
        // picked.
        waitUntil(() -> settled() && a.classNameList.size() == 3 && a.raDiogroupKnowledgeSubject.getChildCount() > 0);
        click(a.findViewById(R.id.text_subject));
        // Child 1 of the subject list is 数学, as the first test asserts.
        click(a.recycler_work_classnote.getChildAt(1));
        waitUntil(() -> settled() && a.getCount() > 1 && a.raDiogroupKnowledgeSubject.getChildCount() > 0);
        return a;
    }

    @Test
    public void picksAWrongQuestionOfASubjectAndStartsAPaper() throws Exception {
        login("student1");
        GroupReviewActivity a = openMath();
        assertEquals("数学", a.textsubject.getText().toString());
        assertEquals("共" + a.getCount() + "题目", a.workroupReviewTvTotal.getText().toString());
        click(row(a, 0).findViewById(R.id.work_errorbook_hsh_checkbox));
        click(a.findViewById(R.id.work_group_review_tv_start_group_review));

        Map arg = (Map) sent(a, StartGroupReviewActivity.class);
        assertEquals("2", arg.get("subjectTypeId"));
        List picked = (List) arg.get("errorQuestionIdsList");
        assertEquals(1, picked.size());
        // The picked entry equals the list row's own map.
        assertEquals(item(a, 0), picked.get(0));
    }

    @Test
    public void theDrawerFiltersByQuestionType() throws Exception {
        login("student1");
        GroupReviewActivity a = openMath();
        int all = a.getCount();
        click(a.findViewById(R.id.text_filter));
        CheckBox type = (CheckBox) a.raDiogroupKnowledgeSubject.getChildAt(0);
        click(type);
        click(a.findViewById(R.id.error_book_btn_determine));
        // A type filter must shrink the list without emptying it, and every row left must carry
        // that type.
        waitUntil(() -> a.getCount() > 0 && a.getCount() < all);
        for (int i = 0; i < a.getCount(); i++) {
            assertEquals(type.getText(), item(a, i).get("question_type"));
        }
        assertEquals("共" + a.getCount() + "题目", a.workroupReviewTvTotal.getText().toString());
    }
}
