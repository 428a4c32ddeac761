/*
 * Drives the wrong-question book tab of the main screen under Robolectric, using the helpers
 * inherited from MainTestBase. Each test first calls openTab, which logs in as student1, keeps the
 * tab's view in the shared field and waits for a known row. The titles and reloadedWithout helpers
 * then read that field. One test narrows the list in turn with the search box, the subject picker
 * and the filter popup. The other checks that a row click, the statistics link and the two
 * review-popup choices each start their own activity.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.errorbook.CorrectTestPaperActivity;
import com.jallevel.newyijianpadstu.errorbook.ErrorBookDetailActivity;
import com.jallevel.newyijianpadstu.errorbook.ErrorBookWebViewActivity;
import com.jallevel.newyijianpadstu.errorbook.GroupReviewActivity;
import com.jallevel.newyijianpadstu.main.MainTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The wrong-question book tab (student1, whose wrong questions come from the marks of the store). */
public class ErrorBookFragmentTest extends MainTestBase {

    /**
     * Set only by openTab, and read by titles and reloadedWithout, so those helpers must run after
     * openTab.
     */
    private View tab;

    private View openTab() throws Exception {
        openMain("student1");
        tab = tab(ErrorBookFragment.class);
        // Waiting for this title makes sure the first page of rows has arrived before any test
        // reads the list.
        waitText(tab, "语文阅读训练 第1页第1题");
        return tab;
    }

    /** The titles of the rows shown. */
    private List<String> titles() {
        ListView list = tab.findViewById(android.R.id.list);
        List<String> l = new ArrayList<>();
        // Only Map items count as rows; any other adapter item is skipped, so the result holds
        // just the title_name of each data row, in adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Map) l.add((String) ((Map) list.getAdapter().getItem(i)).get("title_name"));
        }
        return l;
    }

    private void reloadedWithout(String title) throws InterruptedException {
        // Asserting at once could pass on a list that is still empty while reloading. The wait
        // therefore needs both a non-empty list and the given title gone, which together show the
        // new result has replaced the old one.
        waitUntil(() -> !titles().isEmpty() && !titles().contains(title));
    }

    @Test
    public void searchSubjectAndFiltersNarrowTheBook() throws Exception {
        openTab();
        assertTrue(titles().contains("数学期中试卷 第2页第3题"));
        EditText search = tab.findViewById(R.id.correct_paper_et_search);
        search.setText("阅读");
        // Setting the text alone starts no query; the search IME action is what makes the fragment
        // reload.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The math row disappearing is the sign that the keyword query has come back.
        reloadedWithout("数学期中试卷 第2页第3题");
        for (String t : titles()) assertTrue(t, t.startsWith("语文阅读训练"));
        // The keyword is cleared before the subject is picked, and the later checks expect rows
        // that the earlier keyword would have hidden.
        search.setText("");
        tab.findViewById(R.id.text_subject).performClick();
        // idle lets the subject popup appear, so its entry can be found.
        idle();
        waitText(tab, "数学").performClick();
        // The wait keys on the Chinese row vanishing, because that row was still shown after the
        // search was cleared.
        reloadedWithout("语文阅读训练 第1页第1题");
        assertEquals("数学", textOf(tab, R.id.text_subject));

        tab.findViewById(R.id.text_listen_review_filter).performClick();
        waitText(tab, "解答题").performClick();
        // Two filters are chosen together: the question kind and the one-week period. The
        // determine button below applies both in one reload.
        text(tab, "一周内").performClick();
        idle();
        tab.findViewById(R.id.error_book_btn_determine).performClick();
        reloadedWithout("数学期中试卷 第2页第3题");
        // Math, the answer kind and the one-week period together leave exactly one row.
        assertEquals(List.of("数学同步练习 第3页第3题"), titles());
    }

    @Test
    public void rowStatisticsAndReviewOpenTheirScreens() throws Exception {
        openTab();
        View row = text(tab, "语文阅读训练 第1页第1题");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        // The loop above climbs to the ListView's direct child, so the click lands on the row view
        // itself rather than on its title text.
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ErrorBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the row as a JSON string extra; fastjson parses it, and its
        // inner data object is checked.
        Map data = JSON.parseObject(detail.getStringExtra("data")).getJSONObject("data");
        // Only the first four characters of subject_id are compared.
        assertEquals("5021", data.get("subject_id").toString().substring(0, 4));
        assertEquals("502", data.get("teach_assist_id"));

        tab.findViewById(R.id.txt_left_text).performClick();
        assertEquals(ErrorBookWebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // idle lets the previous click finish before the review button is used.
        idle();

        tab.findViewById(R.id.work_errorbook_tv_review).performClick();
        // The review button shows a PopupWindow. Robolectric's application shadow keeps the latest
        // one, which lets the test reach the popup's content view.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.errorbook_poplayout_tv_group_review).performClick();
        assertEquals(GroupReviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Choosing an entry also dismisses the popup.
        assertTrue(!pop.isShowing());
        idle();
        // The popup is opened again because the first choice closed it.
        tab.findViewById(R.id.work_errorbook_tv_review).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.errorbook_poplayout_tv_correct_operation).performClick();
        assertEquals(CorrectTestPaperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
