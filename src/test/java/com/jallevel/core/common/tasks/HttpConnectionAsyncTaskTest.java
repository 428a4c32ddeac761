package com.jallevel.core.common.tasks;

import static org.junit.Assert.assertArrayEquals;

import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.ServerTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The chunked upload of a small file, and the stand-in serving it back. */
public class HttpConnectionAsyncTaskTest extends ServerTestBase {

    @Test
    public void uploadedFileIsServedAtItsRelPath() throws Exception {
        byte[] bytes = "作业图片 bytes \u0000\u00ff".getBytes("UTF-8");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        Files.write(file.toPath(), bytes);
        final String[] result = new String[1];
        new HttpConnectionAsyncTask().uploadFile("test", file.getPath(), new HttpConnectionAsyncTask.OnProgressListener() {
            public void onSuccess(String r) {
                result[0] = r;
            }

            public void onProgress(Integer value) {
            }

            public void onIndexProgress(Integer value, Integer value1, Integer value2) {
            }

            public void onError(String r) {
            }
        });
        waitUntil(() -> result[0] != null);
        String relPath = StringUtil.getString(JSONUtil.parseJSONToMap(result[0]).get("relPath"));
        try (InputStream in = new URL(StringUtil.getHttp(relPath, "")).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
