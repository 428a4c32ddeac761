/*
 * Builds a print-preview page of a student's wrong questions and saves or shares it.
 * parseParameters drops repeated items, makes a check code and its QR image, and asks the server
 * for each item's question blocks. A thread-pool task per block downloads its background image and
 * hands the block to the main thread through MyHandler. There, setBitMaptoview draws the blank
 * boxes, crops the block, adds it to the on-screen list and stacks it into page bitmaps, recording
 * each blank in questionList. Saving renders the whole layout, uploads it and creates the paper
 * from questionList and the check code; sharing requires a prior save.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.jallevel.newyijianpadstu.bluetooth.Constants;
import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.core.common.utils.WidgetUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CommonApi;
import com.jallevel.newyijianpadstu.api.ErrorBookApi;
import com.jallevel.newyijianpadstu.bluetooth.views.PenDrawView;
import com.jallevel.newyijianpadstu.errorbook.layout.SaveDialog;
import com.jallevel.newyijianpadstu.errorbook.layout.ShareDialog;
import com.jallevel.newyijianpadstu.errorbook.utils.QRCodeUtil;
import com.jallevel.newyijianpadstu.errorbook.utils.ShareUtils;
import com.jallevel.newyijianpadstu.errorbook.utils.ThreadPoolManager;
import com.jallevel.newyijianpadstu.wxapi.WXPayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 功能描述：组卷复习(打印预览)
 */

public class StartGroupReviewActivity extends BaseActivity {

    LinearLayout workErrorbookStartGroupLine;
    ImageView workErrorbookStartGroupReviewIvQrCode;
    RelativeLayout workErrorbookStartGroupFragment;
    Button workErrorBookStartGroupReviewBtnSave;//保存按钮
    /**
     * Items passed in by the caller; may hold repeats by title.
     */
    List<Map> errorQuestionIdsList = new ArrayList<>();
    /**
     * One entry per blank across all rendered questions, filled on the main thread and sent with
     * createPaper when saving.
     */
    List<Map> questionList = new ArrayList<>();
    /**
     * errorQuestionIdsList with later items of a repeated title removed; its last entry's
     * subject_id marks the final question for paging.
     */
    List< Map> notRepeatingList = new ArrayList<>();
    String subjectTypeId;//学科类型
    /**
     * Start at B5 size but are replaced by each question's code_width/code_height before
     * conversionValue uses them as the source scale.
     */
    private int PA_WIDTH = Constants.B5_WIDTH;
    private int PA_HEIGHT = Constants.B5_HEIGHT;
    /**
     * The page being built; the first page is led by the QR image, and each full page is moved
     * into bitmapList.
     */
    Bitmap mainBitmap;
    List<Bitmap> bitmapList = new ArrayList<>();
    ThreadPoolManager threadPoolManager;
    String questionString;//编码
    /**
     * Running pixel height of the current page; starts at 80dp and grows by each cropped block's
     * height.
     */
    public int viewHeight;
    public float mHeight;
    public float mWidth;
    /**
     * An Activity is constructed on the main thread, so this handler delivers block messages to
     * the UI thread.
     */
    Looper looper = Looper.myLooper();
    MyHandler myHandler = new MyHandler(looper);
    private boolean isSave = false;
    /**
     * Volatile because pool threads and the main thread both read it; once set, pending work
     * renders nothing.
     */
    private volatile boolean destroyed = false;

    class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            //用msg.arg1标识消息的意图
            int temp = msg.arg1;
            // arg1 == 1 marks a block message built in saveOrTake; obj carries the block map, its
            // blank list, its 1-based number and the downloaded background.
            if (temp == 1 && !destroyed) {
                Map map = (Map) msg.obj;
                setBitMaptoview((Map) map.get("question_subject"), (List<Map>) map.get("question_list"), (Integer) map.get("num"), (Bitmap) map.get("myBitmap"));
            }
        }
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_start_group_review);
        ButterKnife.bind(this);
        initView();
    }
    private void initView(){
        // Initial page height: a reserved 80dp before any question block is stacked.
        viewHeight = WidgetUtil.dip2px(getContext(),80);

        Display defaultDisplay = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();

        // API 19 and later report the full real screen size, including system bars; older versions
        // fall back to getSize.
        if (Build.VERSION.SDK_INT >= 19) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        mWidth = point.x;
        mHeight = point.y;
    }

    @Override
    protected void parseParameters(Object parameter) {
        Map map = (Map) parameter;
        errorQuestionIdsList = (List<Map>) map.get("errorQuestionIdsList");
        // subjectTypeId is later sent with createPaper when the paper is saved.
        subjectTypeId = map.get("subjectTypeId").toString();
        notRepeatingList = removeDuplicateOutputField(errorQuestionIdsList);
        // The code goes both into the QR image (200 px) and into createPaper, tying the printed
        // sheet to the saved paper.
        questionString = makeCheckCode();

        Glide.with(this)
                .load(QRCodeUtil.createQRCode(questionString, 200))
                .into(workErrorbookStartGroupReviewIvQrCode);

        List<Map> requestList = new ArrayList<>();
        // Only subject_id and teach_assist_id of each unique item are sent in the request.
        for (Map errorquestion : notRepeatingList) {
            Map param = new HashMap();
            param.put("subject_id", StringUtil.getString(errorquestion.get("subject_id")));
            param.put("teach_assist_id", StringUtil.getString(errorquestion.get("teach_assist_id")));
            requestList.add(param);
        }
        ErrorBookApi.getWrongQuestionItemList(getContext(), requestList, new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                List<Map> list = (List<Map>) data;
                threadPoolManager = ThreadPoolManager.newInstance();
                // Numbers start at 1 in server response order; the number is used in blank remarks
                // and failure toasts.
                int index = 0;
                for (Map errorquestion : list) {
                    index = index + 1;
                    String image = StringUtil.getString(errorquestion.get("listBg"));
                    SellTicket sellTicket = new SellTicket();
                    sellTicket.setData(errorquestion, image, index);
                    threadPoolManager.addExecuteTask(sellTicket);
                }
            }
        });
    }

    /**
     * Carries one question block, its background URL and its number into a pool task; setData must
     * be called before the task runs.
     */
    class SellTicket implements Runnable {
        Map dataMap; //错题信息
        String imageUrl;//背景地址
        int num;//第几题

        public void setData(Map m, String image, int index) {
            this.dataMap = m;
            this.imageUrl = image;
            this.num = index;
        }

        @Override
        public void run() {
            saveOrTake(dataMap, imageUrl, num);
        }
    }

    /**
     * Runs on pool threads; span.get() blocks until Glide finishes, so it must never run on the
     * main thread. Being synchronized on the activity, tasks enter one at a time, and the order
     * they take the lock decides the order blocks reach the handler. A download failure posts a
     * per-question toast instead of a block.
     */
    public synchronized void saveOrTake(Map map, String image, int index) {
        if (destroyed) {
            return;
        }
        FutureTarget<Bitmap> span = Glide.with(getApplicationContext())
                .asBitmap()
                .load(image)
                .submit();
        try {// 上面span.get()是要从网络上请求图片，要放在子线程中进行
            Bitmap myBitmap = span.get();
            List<Map> list = (List<Map>) map.get("data");

            Message message = myHandler.obtainMessage();
            Map hMap = new HashMap();
            hMap.put("question_subject", map);
            hMap.put("question_list", list);
            hMap.put("myBitmap", myBitmap);
            hMap.put("num", index);
            //用一个变量标识你的handler，我这里用的是message.arg1
            message.arg1 = 1;
            message.obj = hMap;
            // 通过handler发送message，由主线程的handler接收
            message.sendToTarget();
        } catch (InterruptedException e) {
            e.printStackTrace();
            postLoadFailure(index);
        } catch (ExecutionException e) {
            e.printStackTrace();
            postLoadFailure(index);
        }
    }

    /**
     * Toasts must be shown on the main thread, so the failure is posted through the handler and
     * skipped if the activity is gone.
     */
    private void postLoadFailure(final int index) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    MsgUtil.showToastFailure(getContext(), "第" + index + "题加载失败");
                }
            }
        });
    }

    /**
     * Runs on the main thread for each downloaded block. The block's print size sets the scale:
     * the background is drawn at 735 px wide with height code_height / code_width × 720, e.g. 1000
     * × 500 gives 735 × 360. Coordinates of the block and of each blank are scaled into that
     * space, blanks are drawn as boxes, and the block region is cut out.
     */
    public void setBitMaptoview(Map map, List<Map> list, int num, Bitmap myBitmap) {
        PA_WIDTH = StringUtil.toInt(map.get("code_width"));
        PA_HEIGHT = StringUtil.toInt(map.get("code_height"));
        // Must follow the PA_WIDTH/PA_HEIGHT assignment above, since both this and conversionValue
        // read the new values.
        float codeHeight = (float) ((PA_HEIGHT*1.0) / (PA_WIDTH*1.0) * (720f));

        View view1 = View.inflate(this, R.layout.work_errorbook_startgroup_imagerview, null);
        ImageView imageView = (ImageView) view1.findViewById(R.id.error_book_detail_Img_title);

        int codeWidth = (int) (720f)+15;
        int codeWHeight = (int) (codeHeight);
        PenDrawView penDrawView = new PenDrawView(getContext());

        String[] choose_start = StringUtil.getTrim(map.get("coordinate_start")).split(",");
        String[] choose_end = StringUtil.getTrim(map.get("coordinate_end")).split(",");
        //左上坐标点的x y和右下角坐标点x y的数据，在原始图上进行了运算，算出他们在 xwidth这么宽的情况下对应的位置。
        int[] spArr = conversionValue(StringtoInt(choose_start), codeWidth, codeWHeight);
        int[] epArr = conversionValue(StringtoInt(choose_end), codeWidth, codeWHeight);
        penDrawView.setBitmapSize(codeWidth, codeWHeight);
        penDrawView.initDraw(getContext());
        //将网络图出放到画板上进行填空的显示
        penDrawView.setBackground(new BitmapDrawable(getResources(), myBitmap));

        //遍历题块所有的填空点，填空点是有多个的
        int parentNumber = 0;
        // Each entry is one blank; parentNumber numbers blanks from 1 within this question.
        for (Map paperDemand : list) {
            parentNumber = parentNumber + 1;
            //左上坐标点的x y和右下角坐标点x y的数据，在原始图上进行了运算，算出他们在 xwidth这么宽的情况下对应的位置。
            String[] itempoint_start = StringUtil.getTrim(paperDemand.get("item_coordinate_start")).split(",");
            String[] itempoint_end = StringUtil.getTrim(paperDemand.get("item_coordinate_end")).split(",");
            int[] item_spArr = conversionValue(StringtoInt(itempoint_start), codeWidth, codeWHeight);
            int[] item_epArr = conversionValue(StringtoInt(itempoint_end), codeWidth, codeWHeight);
            // 起始坐标点 x,y 终点坐标点x,y
            penDrawView.Painting(item_spArr[0], item_spArr[1], item_epArr[0], item_epArr[1]);
            //记录填空信息，保存试卷时上传
            Map params = new Hashtable();
            params.put("subject_item_id", StringUtil.getString(paperDemand.get("subject_item_id")));
            params.put("teach_assist_id", StringUtil.getString(paperDemand.get("teach_assist_id")));
            // Remark reads "question num, blank parentNumber", e.g. the second blank of question 3
            // gives 第3题，第2空.
            params.put("remark", "第" + num + "题，第" + parentNumber + "空");//填空题
            questionList.add(params);
        }
        // Renders the pen view with background and boxes into a bitmap of the scaled size; the
        // crop below uses the scaled block corners.
        Bitmap bitmap2 = ShareUtils.noneViewBitmap(penDrawView, codeWidth, codeWHeight);
        // [0] x [1] y 起始坐标。剪切的图片宽 bitmap.getWidth()  高 bitmap.getHeight() 。
        Bitmap bitmap3 = cropBitmap(bitmap2, spArr, epArr);
        Glide.with(getApplicationContext())
                .load(bitmap3)
                .into(imageView);

        // Adds the block's pixel height (end y minus start y) to the running page height.
        viewHeight = viewHeight + (epArr[1] - spArr[1]);
        //超过一页A4的高度时另起一页
        if (viewHeight > PrintAttributes.MediaSize.ISO_A4.getHeightMils() * ((int) (mWidth / 10f)) / 1000-200) {
            bitmapList.add(mainBitmap);

            // The block that overflowed starts the next page on its own, and the page height
            // restarts from that block alone.
            mainBitmap = bitmap3;
            viewHeight = epArr[1] - spArr[1];
        } else {
            if (mainBitmap == null) {
                // First page only: the QR view is rendered at 60dp square and placed above the
                // first block.
                Bitmap bitmap4 = ShareUtils.noneViewBitmap(workErrorbookStartGroupReviewIvQrCode, WidgetUtil.dip2px(getContext(), 60), WidgetUtil.dip2px(getContext(), 60));
                mainBitmap = addBitmap(bitmap4, bitmap3);

            } else {
                mainBitmap = addBitmap(mainBitmap, bitmap3);
            }
            // When this block belongs to the last unique item's subject_id, the current page is
            // closed into bitmapList.
            if (map.get("subject_id").equals(notRepeatingList.get(notRepeatingList.size()-1).get("subject_id"))) {
                bitmapList.add(mainBitmap);
            }
        }
        workErrorbookStartGroupLine.addView(view1);
        // The pen view and the uncropped render are no longer needed once the cropped block is set
        // on the ImageView.
        penDrawView.CleanPaint();
        bitmap2.recycle();
    }

    /**
     * Stacks second under first on a white canvas as wide as the wider one: 735 × 300 plus 735 ×
     * 200 gives 735 × 500.
     */
    private Bitmap addBitmap(Bitmap first, Bitmap second) {
        int width = Math.max(first.getWidth(), second.getWidth());
        int height = first.getHeight() + second.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }

    /**
     * Copies the list and keeps the first item of each title; the inner loop runs from the end, so
     * removing index j never shifts an index still to be visited. Titles A, B, A, C, B become A,
     * B, C.
     */
    private static List<Map> removeDuplicateOutputField(List<Map> mapList) {
        List<Map> newList = new ArrayList<>();
        newList.addAll(mapList);
        for (int i = 0; i < newList.size() - 1; i++) {
            // 从0开始往后遍历
            Map current = newList.get(i);
            // 从最后向i 遍历
            for (int j = newList.size() - 1; j > i; j--) {
                Map loop = newList.get(j);
                String currentTitle = StringUtil.getString(current.get("title"));
                String loopTitle = StringUtil.getString(loop.get("title"));
                if (compareEquals(currentTitle, loopTitle)) {
                    // 发现相同的标题，移除后面的重复项
                    newList.remove(j);
                }
            }
        }
        return newList;
    }

    private static boolean compareEquals(String string1, String string2) {
        if (string1.equals(string2)) {
            return true;
        }
        return false;
    }

    /**
     * Five random digits followed by the current time in milliseconds, so a 13-digit millisecond
     * count gives an 18-character code.
     */
    public String makeCheckCode() {
        StringBuffer stringBuffer = new StringBuffer();
        int str = 5;
        for (int i = 0; i < str; i++) {
            int digit = (int) (Math.random() * 10);
            stringBuffer.append(digit);
        }
        stringBuffer.append(System.currentTimeMillis());
        return stringBuffer.toString();
    }

    /**
     * Turns split "x,y" parts into ints, trimming each; a non-numeric part throws
     * NumberFormatException.
     */
    private int[] StringtoInt(String[] strArr) {
        int[] intArr = new int[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            intArr[i] = Integer.parseInt(strArr[i].trim());
        }
        return intArr;
    }

    /**
     * 图片切割
     *
     * @param bitmap
     * @param spArr  起始坐标。
     * @param epArr  结束坐标。
     * @return
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int[] spArr, int[] epArr) {
        // Cuts the rectangle between the two corners: start (10,20) and end (110,70) give a 100 ×
        // 50 bitmap taken from (10,20).
        int x = spArr[0];
        int y = spArr[1];
        int w = epArr[0] - spArr[0];
        int h = epArr[1] - spArr[1];
        Bitmap temp = Bitmap.createBitmap(bitmap, x, y, w, h, null, false);
        return temp;
    }

    // 将原始图上的坐标按比例换算成宽w、高h下的像素坐标
    private int[] conversionValue(int[] position, int w, int h) {
        // Result is position × target size / source size, truncated. x = 500 with w = 735 and
        // PA_WIDTH = 1470 gives 367500 / 1470 = 250.
        float W = ((float) ((position[0] + 0 / (100.0)) * w));
        int pixeW = (int) (W / PA_WIDTH);

        //Y值坐标差用比例将Y应该的像素计算出来
        float H = ((float) ((position[1] + (0 / 100.0)) * h));
        int pixeH = (int) (H / PA_HEIGHT);
        return new int[]{pixeW, pixeH};
    }

    /**
     * 保存作为图片保存到数据库
     */
    public void onSave() {
        SaveDialog saveDialog = new SaveDialog(getContext());
        saveDialog.setCallBack(new SaveDialog.CallBack() {
            @Override
            public void onClick(String msg) {
                //当成功输入纸的名字的时候开始保存
                if (!TextUtils.isEmpty(msg)) {
                    // Saving needs both a non-empty name and at least one recorded blank;
                    // otherwise the dialog closes without saving.
                    if (questionList.size() > 0) {
                        getSaveImgPath(msg);
                    }
                }
            }
        });
        saveDialog.show();
    }

    /**
     * 分享
     */
    public void onShare() {
        // Sharing needs a saved paper; before that the tap opens the save dialog instead.
        if (isSave) {
            ShareDialog dialog = new ShareDialog(getContext());
            dialog.setCallBack(new ShareDialog.CallBack() {
                @Override
                public void onClick(int flag) {
                    Bitmap viewBitmap = ShareUtils.viewBitmap(workErrorbookStartGroupFragment);
                    // flag 0 picks the WeChat route and any other value picks QQ, passed on as
                    // type.
                    if (flag == 0) {
                        shareMyDialog(viewBitmap, 0);
                    } else {
                        shareMyDialog(viewBitmap, 1);
                    }
                }
            });
            dialog.show();
        }else {
            onSave();
        }
    }

    private void shareMyDialog(Bitmap resource, int type) {
        // The first listener sends the bitmap itself as an image; the second writes it to a PDF,
        // uploads it, registers it and shares the returned url as a web link.
        HSHAlertDialog.showDialog(getContext(), "提示", "请选择分享文件类型", "jpg", "pdf", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (type == 0) {
                    ShareUtils.shareWxImage(getContext(), resource); //微信好友
                } else   //图片分享到QQ
                {

                    ShareUtils.QQBitmapShare(getContext(), resource);

                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The PDF goes to the app's external files folder "MyDate", named by the current
                // millisecond time.
                String path = getContext().getExternalFilesDir("MyDate").getAbsolutePath();
                String fileName = "Pdf_" + System.currentTimeMillis() + ".pdf";
                ShareUtils.saveBitmapForPdf(resource, path, fileName, 720f);
                uploadBaseMap(path + "/" + fileName, new Callback() {
                    @Override
                    public void onCallback(Object data) {
                        CommonApi.ploadStuReportPdf(getContext(), data + "", new OnActionListener() {
                            @Override
                            public void onSuccess(String message, Object data) {
                                Map map = (Map) data;
                                if (type == 0) {
                                    WXPayUtils.shareWeb(getContext(), StringUtil.getString(map.get("url")), Session.getUserName() + "给您分享了一份试卷！", "点击查看试卷内容", null);
                                } else {
                                    ShareUtils.QQWebShare(getContext(), StringUtil.getString(map.get("url")), Session.getUserName() + "给您分享了一份试卷！", "点击查看试卷内容");
                                }
                            }
                        });
                    }
                });
            }
        });


    }

    /**
     * 保存数据
     * @param msg
     */
    public void getSaveImgPath(String msg) {

        //往服务器上传图片
        Bitmap viewBitmap = ShareUtils.viewBitmap(workErrorbookStartGroupFragment);
        // The preview layout is rendered to one bitmap and stored in the gallery so the saved path
        // can be uploaded.
        String saveImgPath = ShareUtils.saveImageToGallery(getContext(), viewBitmap);
        uploadBaseMap(saveImgPath, new Callback() {
            @Override
            public void onCallback(Object data) {
                String url = data.toString();

                // Creates the paper from the user's name, subject type, every recorded blank, the
                // uploaded image path and the check code shown in the QR image.
                ErrorBookApi.createPaper(getContext(), msg, subjectTypeId, questionList, url, questionString, new OnActionListener() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        MsgUtil.conform(getContext(), "提示", "保存成功！是否前往分享？", new Callback() {
                            @Override
                            public void onCallback(Object data) {
                                onShare();
                            }
                        });
                        // Marking the paper saved lets onShare open the share dialog; hiding the
                        // button blocks a second save.
                        isSave = true;
                        workErrorBookStartGroupReviewBtnSave.setEnabled(false);
                        workErrorBookStartGroupReviewBtnSave.setVisibility(View.GONE);
                    }
                });

            }
        });
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadBaseMap(String path, Callback callback) {
        // Uploads the file under the "paper" field and passes relPath from the JSON reply, as a
        // string, to callback. A failed upload or an exception while starting it only shows a
        // failure toast.
        try {
            HttpConnectionAsyncTask uploadTask = new HttpConnectionAsyncTask();
            uploadTask.uploadFile("paper", path, new HttpConnectionAsyncTask.OnProgressListener() {
                @Override
                public void onSuccess(String resultStr) {
                    Map map = JSONUtil.parseJSONToMap(resultStr);
                    // A missing relPath or an upload error shows a failure message, and the
                    // callback does not run.
                    if (map == null || map.get("relPath") == null) {
                        MsgUtil.showToastFailure(getContext(), "操作失败");
                        return;
                    }
                    callback.onCallback(map.get("relPath") + "");
                }

                @Override
                public void onError(String msg) {
                    MsgUtil.showToastFailure(getContext(), "操作失败");
                }

                @Override
                public void onIndexProgress(Integer time, Integer count, Integer progress) {

                }

                @Override
                public void onProgress(Integer progress) {

                }

            });

        } catch (Exception e) {
            MsgUtil.showToastFailure(getContext(), "操作失败");
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "组卷复习";
    }

    @Override
    protected void onDestroy() {
        // Set before handlers are cleared so that pool tasks still running and handler work
        // already running stop rendering.
        destroyed = true;
        super.onDestroy();
        if (myHandler != null) {
            //清空handler
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears any loading indicator left showing when the user comes back to this screen.
        MsgUtil.hideLoading();
    }
}
