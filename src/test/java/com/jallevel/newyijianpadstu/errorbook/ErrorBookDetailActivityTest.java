/*
 * Tests the detail screen of a wrong question from the server's wrong list: its picture, its
 * answers and three similar questions, swapping a similar question, and the analysis shown for a
 * question with a video.
 */
package com.jallevel.newyijianpadstu.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jallevel.newyijianpadstu.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

public class ErrorBookDetailActivityTest extends ErrorBookTestBase {

    @Test
    public void showsTheQuestionItsAnswersAndSimilarQuestionsAndSwapsOne() throws Exception {
        login("student1");
        // This is student1's first wrong question, fetched with page size 1.
        Map row = (Map) ((List) ((Map) post("wrong/book/get_wrong_list", Map.of("page_no", 1, "page_size", 1))).get("result")).get(0);
        ErrorBookDetailActivity a = open(ErrorBookDetailActivity.class, Map.of("subject_id", row.get("subject_id"), "teach_assist_id", row.get("teach_assist_id")));
        waitUntil(() -> a.errorBookDetailImgTitle.getDrawable() != null && a.recySimilar.getChildCount() == 3);
        // Whitespace is stripped, so the pattern sees the two numbered answers run together, such
        // as 1、第1题第1空：13 followed by 2、….
        String answers = a.errorBookDetailTvCorrectAnswer.getText().toString().replaceAll("\\s", "");
        assertTrue(answers, answers.matches("1、第\\d题第1空：\\d+2、第\\d题第2空：\\d+"));
        assertEquals(View.VISIBLE, a.errorBookDetaillLanswerSimilar.getVisibility());
        // Without a video, the analysis block stays hidden.
        assertEquals(View.GONE, a.errorBookDetailLlAnswerAnalyze.getVisibility());

        Object before = a.subjectList.get(0).get("analogy_teach_subject_id");
        a.recySimilar.getChildAt(0).findViewById(R.id.line_switch_topic).performClick();
        // A swap shows up as a new analogy_teach_subject_id on the first similar question.
        waitUntil(() -> !before.equals(a.subjectList.get(0).get("analogy_teach_subject_id")));
    }

    @Test
    public void aQuestionWithAVideoShowsItsAnalysis() throws Exception {
        login("student1");
        Map row = null;
        // This keeps the last question whose video_src is not empty; if there is none, row stays
        // null and the next line throws.
        for (Object o : (List) ((Map) post("wrong/book/get_wrong_list", Map.of("page_no", 1, "page_size", 20))).get("result"))
            if (!"".equals(((Map) o).get("video_src"))) row = (Map) o;
        ErrorBookDetailActivity a = open(ErrorBookDetailActivity.class, Map.of("subject_id", row.get("subject_id"), "teach_assist_id", row.get("teach_assist_id")));
        waitUntil(() -> a.errorBookDetailImgTitle.getDrawable() != null);
        assertEquals(View.VISIBLE, a.errorBookDetailLlAnswerAnalyze.getVisibility());
        // The video URL is read by reflection from imageResolve's private url field.
        assertEquals(row.get("video_src"), ReflectionHelpers.getField(a.imageResolve, "url"));
    }
}
