/*
 * Drives the group-review screen for two wrong-book questions that student2 fetches from the
 * server. The first test saves the paper under a name and checks the server's copy. It then walks
 * the share dialog through both share targets and both answers of the follow-up confirm dialog.
 * ShadowPdfDocument replaces the native PDF calls so the share path that writes a PDF can run
 * under Robolectric. The second test checks that sharing before saving first asks for a name.
 */
package com.jallevel.newyijianpadstu.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.jallevel.newyijianpadstu.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@Config(shadows = ShadowPdfDocument.class)
public class StartGroupReviewActivityTest extends ErrorBookTestBase {

    /**
     * Asks for page 1 of student2's wrong questions in subject 2, two rows per page, and hands
     * those rows to the screen as errorQuestionIdsList; the wait for two children in the question
     * line holds only if the server returns two rows.
     */
    static StartGroupReviewActivity openWithTwoQuestions() throws Exception {
        login("student2");
        List rows = (List) ((Map) post("wrong/book/get_wrong_list", Map.of("page_no", 1, "page_size", 2, "school_subjects_id", "2"))).get("result");
        StartGroupReviewActivity a = open(StartGroupReviewActivity.class, Map.of("subjectTypeId", "2", "errorQuestionIdsList", rows));
        waitUntil(() -> a.workErrorbookStartGroupLine.getChildCount() == 2);
        return a;
    }

    /**
     * button1 and button2 are the platform's positive and negative dialog buttons, so true taps
     * the positive answer in the open dialog and false the negative one.
     */
    static void answer(boolean right) {
        click(inDialog(right ? android.R.id.button1 : android.R.id.button2));
    }

    @Test
    public void savesThePaperThenSharesItAsPictureAndPdf() throws Exception {
        StartGroupReviewActivity a = openWithTwoQuestions();
        click(a.findViewById(R.id.work_errorbook_start_group_review_btn_save));
        Dialog save = dialogWith(R.id.et_save_content);
        ((EditText) save.findViewById(R.id.et_save_content)).setText("两题复习卷");
        click(save.findViewById(R.id.btn_alert_ok));
        // The save button going to GONE marks the end of the save; the server queries below read
        // what it stored.
        waitUntil(() -> a.workErrorBookStartGroupReviewBtnSave.getVisibility() == View.GONE);

        // Looks the paper up by its title, up to nine per page, and takes the first match.
        Map paper = (Map) ((List) ((Map) post("wrong/book/get_paper_page", Map.of("page_no", 1, "page_size", 9, "title", "两题复习卷"))).get("result")).get(0);
        assertTrue(paper.get("thumb").toString().endsWith(".jpg"));
        // The paper's code comes from the activity's questionString field after the save; the
        // server reports four subject items for this two-question paper.
        Map items = (Map) post("wrong/book/get_paper_item", Map.of("qr_code", a.questionString));
        assertEquals(4, ((List) items.get("subject_item")).size());

        // After this positive answer the share-target dialog is open, so the next click can find
        // tv_share_wechat in it.
        answer(true);
        click(inDialog(R.id.tv_share_wechat));
        // The negative answer raises the not-installed toast at once, so a direct assert is enough
        // here.
        answer(false);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.work_errorbook_start_group_review_tv_share));
        click(inDialog(R.id.tv_share_qq));
        answer(false);
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());

        // Clearing the toast record makes the wait below pass only on a toast from this third
        // pass, not on the one left by the first.
        ShadowToast.reset();
        click(a.findViewById(R.id.work_errorbook_start_group_review_tv_share));
        click(inDialog(R.id.tv_share_wechat));
        // The positive answer reaches the same toast only later, hence a wait rather than a direct
        // assert.
        answer(true);
        waitUntil(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharingBeforeSavingAsksForANameFirst() throws Exception {
        StartGroupReviewActivity a = openWithTwoQuestions();
        click(a.findViewById(R.id.work_errorbook_start_group_review_tv_share));
        Dialog save = dialogWith(R.id.et_save_content);
        // Confirming with the name field empty must raise the enter-a-name toast and leave the
        // save dialog showing.
        click(save.findViewById(R.id.btn_alert_ok));
        assertEquals("请输入名称再点击确定按钮", ShadowToast.getTextOfLatestToast());
        assertTrue(save.isShowing());
    }
}
