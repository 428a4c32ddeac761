/*
 * Transfers files over HTTP off the UI thread as a single-use AsyncTask: one chunked upload, a
 * multi-file chunked upload, or a download to a local path. Each public entry method stores its
 * inputs in fields and calls execute with a mode code, which doInBackground uses to pick a worker.
 * Uploads cut each file into 2 MB blocks with getBlock, post each block as a multipart form
 * through uploadBlock, resend a block on an empty reply, and parse the JSON "data" of the last
 * block's reply. Progress, the result and errors reach the OnProgressListener on the UI thread,
 * and cancel(false) routes to onCancelled, which reports the error field.
 */
package com.jallevel.core.common.tasks;

import android.os.AsyncTask;

import com.jallevel.core.common.utils.FileUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** @noinspection AliDeprecation*/
public class HttpConnectionAsyncTask extends AsyncTask<Integer, Integer, String> {
    /**
     * Must be set before execute, because every UI-thread callback below calls it without a null
     * check.
     */
    private OnProgressListener onProgressListener;
    private String urlPath;
    private String filePath;
    private String path;
    private List<String> listsPath;
    /**
     * Mode codes passed to execute and compared with equals in doInBackground; any value other
     * than UPLOAD or DOWNLOAD, including this one, selects the multi-file upload.
     */
    private Integer UPLOAD_LIST = 0;
    private Integer UPLOAD = 1;
    private Integer DOWNLOAD = 2;
    /**
     * Last failure text: set by uploadBlock on a non-200 status or an exception, and by download
     * on an exception; onCancelled reports it.
     */
    private String error;

    /**
     * Separates the multipart parts, and must match the boundary named in the Content-Type header
     * set in uploadBlock.
     */
    private static final String BOUNDARY = "---------------------------123821742118716";
    /**
     * 1024 * 1024 * 2 = 2097152 bytes per block.
     */
    private static final int BLOCK_SIZE = 1024 * 1024 * 2;//2M分一块

    /**
     * 上传多个文件
     *
     * @param path
     * @param listsPath
     * @param onProgressListener
     */
    public void uploadFiles(String path, List<String> listsPath, OnProgressListener onProgressListener) {
        // The result reaches onSuccess as a JSON array holding one data map per file that finished
        // uploading.
        this.path = path;
        this.urlPath = "http://upload.example/hsh-pigai-api/api/v1/file/upload_any_file";
        this.listsPath = listsPath;
        this.onProgressListener = onProgressListener;
        this.execute(UPLOAD_LIST);
    }

    /**
     * 上传文件
     *
     * @param path
     * @param filePath
     * @param onProgressListener
     */
    public void uploadFile(String path, String filePath, OnProgressListener onProgressListener) {
        // The result reaches onSuccess as the JSON of the data map from the server's reply to the
        // last block.
        this.path = path;
        this.urlPath = "http://upload.example/hsh-pigai-api/api/v1/file/upload_any_file";
        this.filePath = filePath;
        this.onProgressListener = onProgressListener;
        this.execute(UPLOAD);
    }

    /**
     * 下载文件
     *
     * @param urlPath
     * @param filePath
     * @param onProgressListener
     */
    public void downloadFile(String urlPath, String filePath, OnProgressListener onProgressListener) {
        // Unlike the uploads, the remote URL comes from the caller, and the body is written to
        // filePath.
        this.urlPath = urlPath;
        this.filePath = filePath;
        this.onProgressListener = onProgressListener;
        this.execute(DOWNLOAD);
    }


    @Override
    protected String doInBackground(Integer... params) {
        // Runs on a worker thread; its return value goes to onPostExecute unless the task was
        // cancelled.
        return params[0].equals(UPLOAD) ? upload() : params[0].equals(DOWNLOAD) ? download() : uploadFilesByBlock();
    }


    /**
     * Returns the JSON of the last block's "data" map; a zero-length file gives fileCount 0, so
     * the loop is skipped and an empty map is returned.
     */
    private String upload() {
        Map<String, Object> map = new Hashtable();
        File file = new File(filePath);

        //计算当前已上传文件大小
        long current = 0;
        Long totalSize = file.length();


        // Ceiling division: a 5242880-byte file gives 2 full blocks plus a remainder, so 3 blocks;
        // exactly 4194304 bytes gives 2.
        int fileCount = (int) (file.length() % BLOCK_SIZE == 0 ? file.length() / BLOCK_SIZE : (file.length() / BLOCK_SIZE + 1));


        // One UUID per file is sent as fileId with every block, and "uuid.suffix" as its name, so
        // the server can join the blocks.
        String random = UUID.randomUUID().toString();
        String fixName = FileUtil.getSuffixName(filePath);

        int errorCount = 0;
        //判断当前分块是否为整个文件的最后一块，如果是则isComplete为true，否则为false
        boolean isComplete = false;
        // i advances only after a non-empty reply, so a failed block is read again and resent from
        // the same offset.
        for (int i = 0; i < fileCount; ) {
            //获取当前块的字节数组
            byte[] bytes = getBlock((long) i * BLOCK_SIZE, file, BLOCK_SIZE);

            // The block is marked final on a short read, a null read, or the last index, and the
            // server gets that flag as isComplete.
            if (bytes == null || bytes.length < BLOCK_SIZE || i == fileCount - 1) {
                isComplete = true;
            } else {
                isComplete = false;
            }

            String returnCode = uploadBlock(random + "." + fixName, current, random, fixName, isComplete, bytes);//发送一块文件到服务器
            // An empty reply means uploadBlock hit a non-200 status or an exception. errorCount is
            // never reset, so the fourth failure over the whole file cancels the task and leaves
            // the loop.
            if (returnCode.equals("")) {//连接出错的情况下，再试三次
                errorCount++;
                if (errorCount >= 4) {
                    cancel(false);
                    break;
                } else {
                    continue;
                }
            } else {
                i++;
            }
            // current is the number of bytes already sent, and becomes the "start" offset of the
            // next block.
            current += bytes.length;
            // Rounding mode 4 is ROUND_HALF_UP. For a 5242880-byte file, after the first block
            // 2097152 / 5242880 = 0.40, so 40 is published.
            BigDecimal progress = new BigDecimal((double) current * 1.0 / (double) totalSize).setScale(2, 4); //当前进度
            LogUtil.d("Task", (int) (progress.doubleValue() * 100) + "%");
            publishProgress((int) (progress.doubleValue() * 100));

            // Only the final block's reply is parsed, and its "data" entry replaces the result
            // map.
            if (isComplete) {//如果是最后一块则解析返回值
                Map<String, Object> result = JSONUtil.parseJSONToMap(returnCode);
                map = (Map<String, Object>) result.get("data");
            }
        }
        return JSONUtil.toJSONString(map);
    }

    /**
     * Builds the multipart body by hand: text fields, then the file part, then the closing
     * boundary. On status 200 it returns the reply body with its lines joined without separators;
     * otherwise it returns "" and sets error.
     */
    private String uploadBlock(String name, long start, String random, String fixName, boolean isComplete, byte[] bytes) {
        String result = "";
        String fileName = "blob";
        String newLine = "\r\n";
        String prefix = "--";
        StringBuffer sb;


        // A Hashtable does not keep insertion order, so the form fields are written in hash order
        // and are matched by name.
        Map<String, Object> params = new Hashtable();
        params.put("fileId", random);
        params.put("fileType", fixName);
        params.put("isComplete", isComplete);
        params.put("start", start);
        params.put("name", name);
        params.put("useAppPath", "true");
        params.put("path", path);

        HttpURLConnection httpUrlConn = null;
        DataOutputStream out = null;
        InputStream httpInputStream = null;
        URL url = null;
        try {
            url = new URL(urlPath);
            httpUrlConn = (HttpURLConnection) url.openConnection();
            httpUrlConn.setRequestMethod("POST");
            httpUrlConn.setUseCaches(false);
            // Connecting and reading each give up after 10 seconds, and the thrown exception
            // becomes an empty reply.
            httpUrlConn.setConnectTimeout(10000);
            httpUrlConn.setReadTimeout(10000);

            httpUrlConn.setDoInput(true);
            httpUrlConn.setDoOutput(true);

            httpUrlConn.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            httpUrlConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            out = new DataOutputStream(httpUrlConn.getOutputStream());
            // 处理文本型参数
            sb = new StringBuffer();
            // Each text field is written as CRLF, the boundary line, a Content-Disposition header,
            // a blank line and the value, so the body starts with a CRLF before the first
            // boundary.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue() + "";
                if (value == null) {
                    continue;
                }
                String encodeChinese = key + "";
                String encodeChinese2 = value;
                sb.append(newLine);
                sb.append(prefix).append(BOUNDARY).append(newLine);
                sb.append("Content-Disposition: form-data; name=\"" + encodeChinese + "\"" + newLine + newLine);
                sb.append(encodeChinese2);
            }
            out.write(sb.toString().getBytes("UTF-8"));

            // 处理文件数据
            sb = new StringBuffer();
            sb.append(newLine);
            sb.append(prefix).append(BOUNDARY).append(newLine);

            // The file part is always named "blob"; the real name and suffix travel in the name
            // and fileType fields.
            sb.append("Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + fileName + "\"" + newLine);
            sb.append("Content-Type:application/octet-stream");
            sb.append(newLine + newLine);
            // Uses the platform default charset, which is enough here because these header lines
            // are ASCII.
            out.write(sb.toString().getBytes());


            // Copies the block into the request in 2048-byte pieces.
            InputStream is = new ByteArrayInputStream(bytes);
            int read = 0;
            byte[] buffer = new byte[2048];
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }//write to server file
            is.close();

            sb = new StringBuffer();
            sb.append(newLine);
            // The boundary followed by "--" ends the multipart body.
            sb.append(prefix).append(BOUNDARY).append(prefix + newLine);
            out.write(sb.toString().getBytes());

            // Reading the status code sends the request and waits for the reply.
            if (httpUrlConn.getResponseCode() == 200) {
                httpInputStream = httpUrlConn.getInputStream();
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(httpInputStream));

                String response = null;
                StringBuilder builder = new StringBuilder();
                while ((response = responseReader.readLine()) != null) {
                    builder.append(response);
                }
                result = builder.toString();
            } else {
                error = String.valueOf(httpUrlConn.getResponseCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e.getMessage();
        } finally {
            // Streams and the connection are released in finally on both success and failure.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpInputStream != null) {
                try {
                    httpInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpUrlConn != null) {
                httpUrlConn.disconnect();
            }
        }
        return result;
    }

    /**
     * Streams the reply into filePath in 2048-byte pieces and publishes a percentage after each
     * piece. On an exception it stores the message, cancels and returns "", so onCancelled runs
     * instead of onSuccess.
     */
    private String download() {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlPath);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            input = connection.getInputStream();

            // The content length from the response header is the denominator for progress.
            Double fileLength = (double) connection.getContentLength();
            Long total = 0L;
            output = new FileOutputStream(this.filePath);

            byte data[] = new byte[2048];
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);

                // Example: 1048576 of 4194304 bytes gives 0.25, so 25 is published.
                BigDecimal progress = new BigDecimal(total.doubleValue() / fileLength).setScale(2, 4); //当前进度
                publishProgress((int) (progress.doubleValue() * 100));
            }
            return "下载成功";
        } catch (Exception e) {
            e.printStackTrace();
            error = e.getMessage();
            cancel(false);
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
            try {
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
            if (connection != null)
                connection.disconnect();
        }
        return "";
    }

    /**
     * Runs the same block loop as upload for each path in turn, with a new UUID per file. A cancel
     * only breaks the inner loop, so the outer loop goes on to the next file.
     */
    private String uploadFilesByBlock() {
        List<Map<String, Object>> list = new ArrayList<>();

        for (int j = 0; j < listsPath.size(); j++) {
            File file = new File(listsPath.get(j));

            //计算当前已上传文件大小
            long current = 0;
            Long totalSize = file.length();


            int fileCount = (int) (file.length() % BLOCK_SIZE == 0 ? file.length() / BLOCK_SIZE : (file.length() / BLOCK_SIZE + 1));


            String random = UUID.randomUUID().toString();
            String fixName = FileUtil.getSuffixName(listsPath.get(j));

            int errorCount = 0;
            //判断当前分块是否为整个文件的最后一块，如果是则isComplete为true，否则为false
            boolean isComplete = false;
            for (int i = 0; i < fileCount; ) {
                LogUtil.d("Task", i + " " + fileCount);
                //获取当前块的字节数组
                byte[] bytes = getBlock((long) i * BLOCK_SIZE, file, BLOCK_SIZE);

                if (bytes == null || bytes.length < BLOCK_SIZE || i == fileCount - 1) {
                    isComplete = true;
                } else {
                    isComplete = false;
                }

                String returnCode = uploadBlock(random + "." + fixName, current, random, fixName, isComplete, bytes);//发送一块文件到服务器
                if (returnCode.equals("")) {//连接出错的情况下，再试三次
                    errorCount++;
                    if (errorCount >= 4) {
                        cancel(false);
                        break;
                    } else {
                        continue;
                    }
                } else {
                    i++;
                }
                current += bytes.length;
                BigDecimal progress = new BigDecimal((double) current * 1.0 / (double) totalSize).setScale(2, 4); //当前进度
                // Three values: the 0-based file index, the file count and that file's percentage;
                // onProgressUpdate sends these to onIndexProgress.
                publishProgress(j, listsPath.size(),(int) (progress.doubleValue() * 100));

                if (isComplete) {//如果是最后一块则解析返回值
                    Map<String, Object> result = JSONUtil.parseJSONToMap(returnCode);
                    // Each finished file adds its data map in list order; a file that never sends
                    // its final block adds nothing.
                    list.add((Map<String, Object>) result.get("data"));
                }
            }
        }
        return JSONUtil.toJSONString(list);
    }


    /**
     * Opens the file again on each call, seeks to offset and reads up to blockSize bytes once. It
     * returns null at end of file or on an IOException, and trims a short read. Example: a
     * 5242880-byte file at offset 4194304 gives a 1048576-byte array.
     */
    private byte[] getBlock(Long offset, File file, int blockSize) {
        RandomAccessFile randomAccessFile = null;
        byte[] result = new byte[blockSize];
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            randomAccessFile.seek(offset);
            int readSize = randomAccessFile.read(result);
            if (readSize == -1) {
                return null;
            } else if (readSize == blockSize) {
                return result;
            } else {
                byte[] temp = new byte[readSize];
                System.arraycopy(result, 0, temp, 0, readSize);
                return temp;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return null;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (values.length == 1)
            onProgressListener.onProgress(values[0]);
        else
            onProgressListener.onIndexProgress(values[0], values[1], values[2]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        onProgressListener.onSuccess(result);
    }

    @Override
    protected void onCancelled(String result) {
        super.onCancelled(result);
        onProgressListener.onError(error);
    }

    /**
     * onProgress gets a whole percentage from 0 to 100; onIndexProgress adds the file index and
     * file count for multi-file uploads.
     */
    public interface OnProgressListener {

        void onIndexProgress(Integer currentQuantity, Integer quantity, Integer progressCount);


        void onProgress(Integer progressCount);

        void onSuccess(String result);

        void onError(String message);
    }
}
