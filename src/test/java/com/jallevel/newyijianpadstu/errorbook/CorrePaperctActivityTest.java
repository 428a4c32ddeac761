/*
 * Tests marking a review paper. mark drives the marking screen: it sets marks with radio buttons,
 * submits them, and returns the URL loaded in the result popup. assertMarked reads the paper back
 * from the server, and isCorrect reads a list row's marked flag. The screen is reached from a list
 * row and from a scanned code. A third test checks that the scan screen closes when camera
 * permission is denied.
 */
package com.jallevel.newyijianpadstu.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.jallevel.newyijianpadstu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.szx.simplescanner.zbar.ZBarScannerView;

/** Marking a review paper, opened from its row or by scanning its QR code. */
public class CorrePaperctActivityTest extends ErrorBookTestBase {

    /** Marks the first blank right then wrong and the second right, sends them, and returns the result page shown. */
    static String mark(CorrePaperctActivity a) throws Exception {
        waitUntil(() -> a.getCount() == 2);
        // Marking the first blank right and then bad shows that the later click wins: the server
        // then holds 2 for it, while the second blank, marked only right, holds 1.
        click(row(a, 0).findViewById(R.id.error_book_radiobtn_correct_right));
        click(row(a, 0).findViewById(R.id.error_book_radiobtn_correct_bad));
        click(row(a, 1).findViewById(R.id.error_book_radiobtn_correct_right));
        click(a.findViewById(R.id.correct_btn_done));
        // inDialog is null until the result popup with its web view appears.
        waitUntil(() -> inDialog(R.id.webview) != null);
        return shadowOf((WebView) inDialog(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Index 0 and 1 are the two blanks, in the order paper created them.
     */
    static void assertMarked(String id) throws Exception {
        List items = (List) ((Map) post("wrong/book/get_paper_item", Map.of("app_paper_id", id))).get("subject_item");
        assertEquals("2", ((Map) items.get(0)).get("is_right"));
        assertEquals("1", ((Map) items.get(1)).get("is_right"));
    }

    /**
     * A paper missing from the list counts as unmarked, so the wait that uses this keeps trying
     * until the reloaded list holds it.
     */
    static boolean isCorrect(CorrectTestPaperActivity list, String id) {
        for (int i = 0; i < list.getCount(); i++) {
            if (id.equals(item(list, i).get("app_paper_id"))) return "1".equals(item(list, i).get("is_correct"));
        }
        return false;
    }

    @Test
    public void marksAPaperFromItsRowAndTheListShowsItMarked() throws Exception {
        // paper logs in as student2 and creates the paper, and search opens the list narrowed to
        // its title.
        String id = CorrectTestPaperActivityTest.paper("批卷", "q-mark-1");
        CorrectTestPaperActivity list = CorrectTestPaperActivityTest.search("批卷");
        click(row(list, 0).findViewById(R.id.correct_paper_tv_correct_paper));
        CorrePaperctActivity a = follow(list, CorrePaperctActivity.class);
        assertEquals("http://review.example/paper/h5/?app_paper_id=" + id, mark(a));
        assertEquals("批卷", ((TextView) a.findViewById(R.id.core_tv_title)).getText().toString());
        assertMarked(id);

        // After back finishes the marking screen, the list must come to show the paper as marked.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        waitUntil(() -> isCorrect(list, id));
    }

    @Test
    public void scansAPapersCodeAndMarksIt() throws Exception {
        String id = CorrectTestPaperActivityTest.paper("扫卷", "q-scan-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CorrectTestPaperActivity list = Robolectric.buildActivity(CorrectTestPaperActivity.class).setup().get();
        click(list.findViewById(R.id.correct_paper_iv_scan));
        ScanActivity scan = follow(list, ScanActivity.class);
        // The scanned text is the paper's qr code; the scan screen finishes and the list starts
        // marking with paperId set to that code and type 1.
        ZBarScannerView.scan("q-scan-1");
        assertTrue(scan.isFinishing());

        CorrePaperctActivity a = follow(list, CorrePaperctActivity.class);
        assertEquals(Map.of("paperId", "q-scan-1", "type", 1), data(a.getIntent()));
        assertEquals("http://review.example/paper/h5/?app_paper_id=" + id, mark(a));
        assertMarked(id);
    }

    @Test
    public void withoutTheCameraTheScanScreenCloses() throws Exception {
        login("student2");
        ScanActivity scan = open(ScanActivity.class, "");
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered straight to the screen, which then finishes instead of scanning.
        scan.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(scan.isFinishing());
    }
}
