package com.jallevel.core.common.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.ServerTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

/** The chunked upload and the downloads, with the stand-in serving the files. */
public class HttpConnectionAsyncTaskTest extends ServerTestBase {

    /** What a task reported, and whether any of it came off the main thread. */
    static class Report implements HttpConnectionAsyncTask.OnProgressListener, HttpUploadFilesAsyncTask.OnProgressListener {
        final Thread main = Thread.currentThread();
        String success, error;
        boolean progress, offMain;

        public void onSuccess(String r) {
            offMain |= Thread.currentThread() != main;
            success = r;
        }

        public void onProgress(Integer value) {
            offMain |= Thread.currentThread() != main;
            progress = true;
        }

        public void onIndexProgress(Integer value, Integer value1, Integer value2) {
        }

        public void onError(String r) {
            offMain |= Thread.currentThread() != main;
            error = r == null ? "" : r;
        }

        Report done() throws InterruptedException {
            waitUntil(() -> success != null || error != null);
            return this;
        }
    }

    private static File file(byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page" + System.nanoTime() + ".png");
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static String upload(String path, byte[] bytes) throws Exception {
        Report report = new Report();
        new HttpConnectionAsyncTask().uploadFile(path, file(bytes).getPath(), report);
        report.done();
        assertNull(report.error);
        return StringUtil.getString(JSONUtil.parseJSONToMap(report.success).get("relPath"));
    }

    private static byte[] served(String relPath) throws Exception {
        try (InputStream in = new URL(StringUtil.getHttp(relPath, "")).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void uploadedFileIsServedAtItsRelPath() throws Exception {
        byte[] bytes = "作业图片 bytes \u0000\u00ff".getBytes("UTF-8");
        String relPath = upload("作业", bytes);
        assertTrue(relPath, relPath.startsWith("upload/作业/"));
        assertArrayEquals(bytes, served(upload("test", bytes)));
        byte[] twoBlocks = new byte[4 * 1024 * 1024];
        twoBlocks[twoBlocks.length - 1] = 7;
        assertArrayEquals(twoBlocks, served(upload("test", twoBlocks)));
    }

    @Test
    public void anUploadThatCannotConnectReportsOnlyItsErrorOnTheMainThread() throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            Report report = new Report();
            new HttpConnectionAsyncTask().uploadFile("test", file(new byte[10]).getPath(), report);
            report.done();
            settle();
            assertNotNull(report.error);
            assertNull(report.success);
            assertFalse(report.offMain);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void downloadsReportOnTheMainThreadAndAMissingFileIsOnlyAnError() throws Exception {
        byte[] bytes = new byte[100 * 1024];
        String url = StringUtil.getHttp(upload("test", bytes), "");
        File to = new File(RuntimeEnvironment.getApplication().getCacheDir(), "down.pdf");
        Report report = new Report();
        new HttpUploadFilesAsyncTask().downloadFile(url, to.getPath(), report);
        assertEquals("下载成功", report.done().success);
        assertTrue(report.progress);
        assertArrayEquals(bytes, Files.readAllBytes(to.toPath()));

        Report missing = new Report(), missing2 = new Report();
        new HttpUploadFilesAsyncTask().downloadFile(url + ".missing", to.getPath(), missing);
        new HttpConnectionAsyncTask().downloadFile(url + ".missing", to.getPath(), missing2);
        missing.done();
        missing2.done();
        settle();
        for (Report r : new Report[]{report, missing, missing2}) assertFalse(r.offMain);
        assertNull(missing.success);
        assertNull(missing2.success);
    }
}
