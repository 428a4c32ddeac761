/*
 * Runs one file upload or download on an AsyncTask background thread and reports progress and
 * outcome to an OnProgressListener on the UI thread. Each entry method stores its paths and
 * listener in fields, then calls execute with a mode code that doInBackground dispatches on.
 * Uploads cut each file into 2,097,152-byte blocks read by getBlock and send every block as a
 * hand-built multipart POST through uploadBlock, retrying until a request succeeds or the failure
 * count reaches its limit; the "data" object in the final block's reply becomes the result.
 * Downloads stream a URL into a local file. A cancelled task ends in onError with the last
 * recorded failure, otherwise onSuccess receives the returned text.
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

/**
 * 上传文件
 */
public class HttpUploadFilesAsyncTask extends AsyncTask<Integer, Integer, String>{

    //每个文件块的最大字节数
    private static final int BLOCK_MAX = 2097152;
    /**
     * Size of the copy buffer used when writing a block into the request body and when reading the
     * download stream.
     */
    private static final int BLOCK_BUFFER = 2048;
    /**
     * Applied as both the connect and the read timeout of every block upload, in milliseconds;
     * download sets no timeouts.
     */
    private static final int TIMEOUT = 10000;
    //文件块上传失败的最大次数
    private static final int ERROR_TIMES = 4;

    /**
     * Mode codes passed to execute and compared with equals in doInBackground; any code other than
     * UPLOAD or DOWNLOAD takes the multi-file upload path.
     */
    private Integer UPLOAD_LIST = 0;
    private Integer UPLOAD = 1;
    private Integer DOWNLOAD = 2;


    private List<String> listsPath;
    /**
     * Sent unchanged as the "path" form field of every block request; downloadFile leaves it
     * unset.
     */
    private String path;
    //请求地址
    private String urlPath;
    //本地文件路径
    private String filePath;
    private OnProgressListener onProgressListener;
    /**
     * Last failure text, either an HTTP status code as a string or an exception message; each
     * failed request overwrites it, and onCancelled hands it to onError.
     */
    private String error;

    /**
     * Each entry method fills the fields and then starts the task; an AsyncTask can be executed
     * only once, so one instance serves a single call.
     */
    public void uploadFiles(String path, List<String> listsPath,OnProgressListener onProgressListener) {
        this.path = path;
        // The upload address is fixed here, so urlPath varies only for downloads.
        this.urlPath = "https://files.example/api/upload.do";
        this.listsPath = listsPath;
        this.onProgressListener = onProgressListener;
        execute(UPLOAD_LIST);
    }

    public void uploadFile(String path, String filePath, OnProgressListener onProgressListener) {
        this.path = path;
        this.urlPath = "https://files.example/api/upload.do";
        this.filePath = filePath;
        this.onProgressListener = onProgressListener;
        execute(UPLOAD);
    }

    public void downloadFile(String urlPath, String filePath, OnProgressListener onProgressListener) {
        this.urlPath = urlPath;
        this.filePath = filePath;
        this.onProgressListener = onProgressListener;
        execute(DOWNLOAD);
    }

    @Override
    protected String doInBackground(Integer... integers) {
        if(integers[0].equals(UPLOAD)){
            return upload();
        }else if(integers[0].equals(DOWNLOAD)){
            return download();
        }else{
            return uploadFilesByBlock();
        }
    }

    /**
     * Block count example: a 5,000,000-byte file gives 5,000,000 / 2,097,152 = 2 with remainder
     * 805,696, so 3 blocks; an empty file gives 0 blocks, sends nothing and returns the empty map
     * as JSON.
     */
    private String upload(){
        File file = new File(filePath);
        //文件总长度
        long length = file.length();
        //文件当前已传送长度
        long sendLength = 0;
        //文件分成多少块
        int blockNum = (int) (file.length() % BLOCK_MAX == 0 ? file.length() / BLOCK_MAX : file.length() / BLOCK_MAX + 1);
        //文件唯一标识
        String fileId = UUID.randomUUID().toString();
        //文件后缀名
        String fileType = FileUtil.getSuffixName(filePath);
        // Counts failed requests for the whole file, not per block, and a success never resets it,
        // so four failures in total stop the upload.
        int errTime = 0;
        // Stays empty unless the final block succeeds; then it holds the "data" map from that
        // reply.
        Map map1 = new Hashtable<>();
        int i = 0;
        //上传失败的文件块会重新上传
        while(i < blockNum){
            //根据起点字节值获取指定大小的字节数组
            byte[] byteBlock = getBlock((long) i * BLOCK_MAX, file, BLOCK_MAX);
            //该字节数组长度不足时即为最后一块
            boolean isComplete = true;
            // A null or short block, or the file's last block, marks the request as the last one.
            if(byteBlock != null && byteBlock.length >= BLOCK_MAX && i < blockNum - 1){
                isComplete = false;
            }
            // The file name sent is the generated id plus the suffix; the local name travels only
            // in the "name" field.
            String result = uploadBlock(fileId + "." + fileType,sendLength, fileId, fileType, isComplete, byteBlock);
            //判断是否有返回值
            if(!result.equals("")){
                // Only a non-empty reply moves on to the next block; an empty one sends the same
                // block again at the same offset.
                i++;
                //已上传的文件长度
                sendLength += byteBlock.length;
                //计算上传进度
                int progress = (int) (new BigDecimal((double)sendLength/length).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100);
                // Progress is the sent fraction rounded to two decimals and multiplied by 100,
                // then cut to an int: after 2,097,152 of 5,000,000 bytes, 0.419 rounds to 0.42,
                // giving 42.
                LogUtil.d("Task",progress+"%");
                publishProgress(progress);
                // Replies to earlier blocks only signal success; just the final reply is parsed
                // for its "data" entry.
                if(isComplete){
                    Map map2 = JSONUtil.parseJSONToMap(result);
                    map1 = (Map) map2.get("data");
                }
            }else{
                errTime++;
            }
            //上传文件块失败达到一定次数后停止上传
            if(errTime >= ERROR_TIMES){
                // cancel(false) does not stop the thread, so the break ends the loop; the returned
                // map then reaches onCancelled, and the listener sees only the error.
                cancel(false);
                break;
            }
        }
        return JSONUtil.toJSONString(map1);
    }

    /**
     * Returns the 200 response body with its line breaks removed, or "" on any other status or on
     * an exception after recording the failure in error. It reads the filePath field for the
     * "name" field, so callers must set that field first.
     */
    private String uploadBlock(String file,long sendLength, String fileId, String fileType, boolean isComplete, byte[] byteBlock) {

        Map<String, Object> map = new Hashtable<>();
        HttpURLConnection conn = null;
        DataOutputStream ds = null;
        InputStream is = null;
        String result = "";
        String CHARSET = "UTF-8";
        //分界线
        String BOUNDARY = "---------------------------123821742118716";
        //设置参数
        map.put("action", "customUploadAction");
        map.put("method", "uploadFile");
        map.put("fileId", fileId);
        map.put("fileType", fileType);
        // isComplete tells the server whether this is the file's last block, and start gives the
        // block's byte offset within the file.
        map.put("isComplete", isComplete);
        map.put("start", sendLength);
        // The "name" field is the last segment of filePath after '/'.
        String[] pathParts = filePath.split("/");
        map.put("name", pathParts[pathParts.length - 1]);
        map.put("useAppPath", "true");
        map.put("path", path);
        try{
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);//Post方式不能使用缓存
            //设置传输参数
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Connection","Keep-Alive");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            ds = new DataOutputStream(conn.getOutputStream());
            StringBuffer sb = new StringBuffer();
            String params = "";
            //上传表单参数部分
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if(value == null){
                    continue;
                }
                params = value + "";
                sb.append("\r\n");
                sb.append("--");
                sb.append(BOUNDARY);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\""+key+"\"\r\n\r\n");
                sb.append(params);
            }
            sb.append("\r\n");
            sb.append("--");
            sb.append(BOUNDARY);
            sb.append("\r\n");

            //上传文件头部
            sb.append("Content-Disposition: form-data; name=\"" + fileId + "." + fileType
                    + "\"; filename=\"" + file + "\"\r\n");
            sb.append("Content-Type:multipart/form-data\r\n\r\n");

            ds.write(sb.toString().getBytes(CHARSET));
            //上传文件部分
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteBlock);
            // Copies the block into the request 2,048 bytes at a time; a null block makes the
            // ByteArrayInputStream constructor throw, which the catch turns into a failed attempt.
            byte[] bufferOut = new byte[BLOCK_BUFFER];
            int bytes = 0;
            while ((bytes = byteIn.read(bufferOut)) != -1) {
                ds.write(bufferOut, 0, bytes);
            }
            byteIn.close();
            //请求结束标志
            byte[] end_data = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
            // The closing delimiter carries a trailing "--", which ends the multipart body.
            ds.write(end_data);
            // Reading the status sends the body and waits for the reply; only a 200 body is read
            // as the result, and any other status is a failed attempt.
            int responseCode = conn.getResponseCode();
            if(responseCode == 200){
                is = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = null;
                StringBuilder sb2 = new StringBuilder();
                while((line = reader.readLine()) != null){
                    sb2.append(line);
                }
                result = sb2.toString();
            }else{
                // A non-200 status is kept as text, for example "500", and the result stays "".
                error = String.valueOf(responseCode);
            }
        }catch (Exception e){
            e.printStackTrace();
            error = e.getMessage();
        }finally {
            // Output, input and connection are released whatever the outcome, each close guarded
            // on its own.
            if(ds != null){
                try {
                    ds.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(conn != null){
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Opens the file anew on each call, seeks to startByte and makes one read of up to blockSize
     * bytes. It returns null at end of file or on an IOException, and a trimmed copy when fewer
     * bytes come back: starting at 4,194,304 in a 5,000,000-byte file yields an 805,696-byte
     * array.
     */
    private byte[] getBlock(Long startByte, File file, int blockSize){
        RandomAccessFile access = null;
        byte[] block = new byte[blockSize];

        try {
            access = new RandomAccessFile(file,"r");
            access.seek(startByte);
            int len = access.read(block);
            if(len == -1){
                return null;
            }else if(len == blockSize){
                return block;
            }else{
                byte[] block2 = new byte[len];
                System.arraycopy(block, 0, block2, 0, len);
                return block2;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }finally {
            if(access != null){
                try {
                    access.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Streams the response body into filePath and publishes one-value progress after each buffer.
     * It returns a fixed success text, or "" after recording the error and cancelling when any
     * exception occurs, including an error status thrown from getInputStream.
     */
    private String download(){
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;
        String result = "";
        try{
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            is = conn.getInputStream();
            //获取文件大小
            Double fileLenght = Double.valueOf(conn.getContentLength());
            // The local file is opened only after the response stream is available, and any
            // existing file at that path is overwritten.
            os = new FileOutputStream(filePath);
            int len = 0;
            byte[] buffer = new byte[BLOCK_BUFFER];
            // Progress divides the running byte count by the Content-Length as doubles: 1,024 of
            // 4,096 bytes gives 0.25, published as 25.
            Long sendLen = 0l;
            while((len = is.read(buffer)) != -1){
                os.write(buffer, 0, len);
                //已经传送的数据大小
                sendLen += len;
                //计算进度
                BigDecimal bigDecimal = new BigDecimal(sendLen / fileLenght);
                //四舍五入获取百分比整数值
                int progress = (int) (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100);
                publishProgress(progress);
            }
            result = "下载成功";
        } catch (Exception e) {
            e.printStackTrace();
            error = e.getMessage();
            // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the
            // listener gets onError and never this empty result.
            cancel(false);
            result = "";
        } finally {
            if(os != null){
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(conn != null){
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Uploads each path in order; a file reaching the failure limit adds no entry, and the next
     * file is still tried, but the task then ends in onError.
     */
    private String uploadFilesByBlock() {
        // Collects each finished file's "data" map in upload order; the list is returned as a JSON
        // array.
        List<Map<String, Object>> resList = new ArrayList<>();
        for(int j = 0; j < listsPath.size(); j++){
            //当前上传的文件路径，上传时用于取文件名
            filePath = listsPath.get(j);

            // filePath is reassigned for every file because uploadBlock reads it for the "name"
            // field.
            File file = new File(listsPath.get(j));
            //文件总长度
            long length = file.length();
            //文件当前已传送长度
            long sendLength = 0;
            //文件分成多少块
            int blockNum = (int) (file.length() % BLOCK_MAX == 0 ? file.length() / BLOCK_MAX : file.length() / BLOCK_MAX + 1);
            //文件唯一标识
            String fileId = UUID.randomUUID().toString();
            //文件后缀名
            String fileType = FileUtil.getSuffixName(listsPath.get(j));
            // The failure count starts over for each file, so every file gets up to four failed
            // requests.
            int errTime = 0;
            int i = 0;
            //上传失败的文件块会重新上传
            while(i < blockNum){
                LogUtil.d("Task",i+" "+blockNum);
                //根据起点字节值获取指定大小的字节数组
                byte[] byteBlock = getBlock((long) i * BLOCK_MAX, file, BLOCK_MAX);
                //该字节数组长度不足时即为最后一块
                boolean isComplete = true;
                if(byteBlock != null && byteBlock.length >= BLOCK_MAX && i < blockNum - 1){
                    isComplete = false;
                }
                String result = uploadBlock(fileId + "." + fileType,sendLength, fileId, fileType, isComplete, byteBlock);
                //判断是否有返回值
                if(!result.equals("")){
                    i++;
                    //已上传的文件长度
                    sendLength += byteBlock.length;
                    //计算上传进度
                    int progress = (int) (new BigDecimal((double)sendLength/length).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100);
                    // Three values: zero-based file index, file count and that file's percentage;
                    // onProgressUpdate tells the forms apart by length.
                    publishProgress(j,listsPath.size(),progress);
                    if(isComplete){
                        Map map2 = JSONUtil.parseJSONToMap(result);
                        @SuppressWarnings("unchecked")
                        Map<String, Object> map = (Map<String, Object>) map2.get("data");
                        resList.add(map);
                    }
                }else{
                    errTime++;
                }
                //上传文件块失败达到一定次数后停止上传
                if(errTime >= ERROR_TIMES){
                    cancel(false);
                    break;
                }
            }
        }
        // When the task was cancelled, this list goes to onCancelled and the listener receives
        // only the error text.
        return JSONUtil.toJSONString(resList);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Runs on the UI thread; one-value updates come from upload and download, three-value
        // updates from the multi-file upload.
        if(values.length == 1){
            onProgressListener.onProgress(values[0]);
        }else{
            onProgressListener.onIndexProgress(values[0],values[1],values[2]);
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Called only when the task was not cancelled; the listener is dereferenced without a
        // check here and in the other callbacks, so it must be non-null.
        onProgressListener.onSuccess(s);
    }

    @Override
    protected void onCancelled(String result) {
        super.onCancelled(result);
        // error may still hold the text of an earlier failed attempt, since successes never clear
        // it.
        onProgressListener.onError(error);
    }

    /**
     * onProgress receives a 0–100 percentage, and onIndexProgress receives the file index, the
     * file count and that file's percentage.
     */
    public interface OnProgressListener{
        void onSuccess(String result);
        void onProgress(Integer value);
        void onIndexProgress(Integer value, Integer value1, Integer value2);
        void onError(String result);
    }
}
