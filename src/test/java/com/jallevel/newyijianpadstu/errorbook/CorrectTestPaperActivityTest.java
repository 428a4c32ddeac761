/*
 * Tests the list of review papers. paper creates a paper through the server, and search opens the
 * list and narrows it by title. The tests then delete one chosen paper, and open a paper's picture
 * and share popup.
 */
package com.jallevel.newyijianpadstu.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.jallevel.newyijianpadstu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class CorrectTestPaperActivityTest extends ErrorBookTestBase {

    /** A review paper of student2 (logged in) with two blanks; returns its id. */
    static String paper(String title, String qr) throws Exception {
        // paper logs in itself, so every test that calls it runs as student2 from then on.
        login("student2");
        // These two blanks become the two rows of the marking screen.
        List items = List.of(Map.of("subject_item_id", "503111", "teach_assist_id", "503", "remark", "第1题，第1空"),
                Map.of("subject_item_id", "503112", "teach_assist_id", "503", "remark", "第1题，第2空"));
        return (String) ((Map) post("wrong/book/create_paper", Map.of("title", title, "school_subjects_id", "2",
                "wrong_subject_item_list", items, "thumb", "upload/question/50311.png", "qr_code", qr))).get("app_paper_id");
    }

    static CorrectTestPaperActivity search(String title) throws Exception {
        CorrectTestPaperActivity a = Robolectric.buildActivity(CorrectTestPaperActivity.class).setup().get();
        // The first load must be complete, with four class names and at least one row, before the
        // search is typed.
        waitUntil(() -> settled() && a.classNameList.size() == 4 && a.getCount() > 0);
        ((EditText) a.findViewById(R.id.correct_paper_et_search)).setText(title);
        click(a.findViewById(R.id.correct_paper_iv_search));
        // titled tells the searched rows apart from the first page, since both pages are nonempty.
        waitUntil(() -> a.getCount() > 0 && settled() && titled(a, title));
        return a;
    }

    /** Whether every row's title starts with title (the search's answer, not the first page's). */
    static boolean titled(CorrectTestPaperActivity a, String title) {
        // An empty list passes because the loop never runs, which is why callers also require
        // getCount() > 0.
        for (int i = 0; i < a.getCount(); i++) if (!item(a, i).get("title").toString().startsWith(title)) return false;
        return true;
    }

    @Test
    public void searchesPapersAndDeletesTheChosenOne() throws Exception {
        String gone = paper("删卷甲", "q-del-1");
        paper("删卷乙", "q-del-2");
        CorrectTestPaperActivity a = search("删卷");
        assertEquals(2, a.getCount());
        assertEquals("未批改", ((TextView) row(a, 0).findViewById(R.id.correct_paper_tv_has_correct)).getText().toString());

        // A long click shows the edit bar with its checkboxes.
        row(a, 0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, a.correctPaperLlEdit.getVisibility());
        // Row order is not fixed, so the row to delete is found by its id.
        int i = gone.equals(item(a, 0).get("app_paper_id")) ? 0 : 1;
        click(row(a, i).findViewById(R.id.correct_paper_hsh_checkbox));
        click(a.findViewById(R.id.correct_paper_tv_delete));
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server confirms that only 删卷乙 is left under this title.
        List left = (List) ((Map) post("wrong/book/get_paper_page", Map.of("page_no", 1, "page_size", 9, "title", "删卷"))).get("result");
        assertEquals(1, left.size());
        assertEquals("删卷乙", ((Map) left.get(0)).get("title"));
    }

    @Test
    public void showsAPapersPictureAndSharesIt() throws Exception {
        paper("看卷", "q-see-1");
        CorrectTestPaperActivity a = search("看卷");
        click(row(a, 0).findViewById(R.id.correct_paper_tv_pagedetails));
        View pop = inDialog(R.id.work_errorbook_start_group_photo);
        waitUntil(() -> ((PhotoView) pop).getDrawable() != null);
        click(inDialog(R.id.work_errorbook_start_group_review_tv_share));
        click(inDialog(R.id.tv_share_wechat));
        click(inDialog(android.R.id.button2));
        // Sharing to WeChat without it installed ends in this toast, and the picture stays loaded
        // afterwards.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertNotNull(((PhotoView) pop).getDrawable());
    }
}
