/*
 * Shows one wrong question in detail. It fetches the question record, draws numbered boxes for
 * each sub-question onto the downloaded answer-sheet image, crops the question's region out as the
 * title image, renders each sub-question's correct answer as HTML, sets up a player for the
 * explanation video and lists similar questions that can be swapped one at a time.
 * createContentView binds the views and the similar-question adapter, and parseParameters stores
 * the two ids and calls loadingData; its callbacks use those views, so binding has to happen
 * first. Server coordinates are in a PA_WIDTH by PA_HEIGHT page space and are scaled to the
 * image's pixels before drawing and cropping.
 */
package com.jallevel.newyijianpadstu.errorbook;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jallevel.newyijianpadstu.bluetooth.Constants;
import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.AnalogyApi;
import com.jallevel.newyijianpadstu.api.ErrorBookApi;
import com.jallevel.newyijianpadstu.bluetooth.views.PenDrawView;
import com.jallevel.newyijianpadstu.errorbook.adapter.ErrorSimilarAdapter;
import com.jallevel.newyijianpadstu.errorbook.utils.ShareUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * 错题界面
 */
public class ErrorBookDetailActivity extends BaseActivity {

    ImageView errorBookDetailImgTitle;
    LinearLayout errorBookDetailLlTitle;
    ImageView imageAnswer;
    LinearLayout errorBookDetailLlCorrectAnswer;
    StandardGSYVideoPlayer imageResolve;
    LinearLayout errorBookDetailLlAnswerAnalyze;
    RecyclerView recySimilar;
    LinearLayout errorBookDetaillLanswerSimilar;
    TextView errorBookDetailTvCorrectAnswer;

    /**
     * Set only in parseParameters and sent with the wrong-question request; empty until then.
     */
    String subject_id = "";
    String teach_assist_id = "";

    /**
     * isPause follows onPause and onResume. isPlay becomes true once the explanation video is
     * prepared and is never reset. Both gate onConfigurationChanged, and isPlay also gates the
     * release in onDestroy.
     */
    boolean isPause = false;
    boolean isPlay = false;
    OrientationUtils orientationUtils;
    /**
     * Holds the whole wrong-question response; the bitmap callback reads coordinate_start and
     * coordinate_end from it later, after the image has loaded.
     */
    Map questionMap = new HashMap();
    //数据图片的宽高
    private int PA_WIDTH = Constants.B5_WIDTH;
    /**
     * Size of the page space the server coordinates use. They start at the B5 constants and are
     * overwritten by each response, falling back to B5 again if either side comes back as 0.
     */
    private int PA_HEIGHT = Constants.B5_HEIGHT;

    /**
     * The cropped question image; it is kept after being shown in errorBookDetailImgTitle.
     */
    Bitmap titleBitmap;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_error_book_detail);
        // ButterKnife.bind fills the view fields above, so it has to run before initSimilar uses
        // recySimilar.
        ButterKnife.bind(this);
        initSimilar();
    }

    ErrorSimilarAdapter errorSimilarAdapter;
    /**
     * Backing list for the similar-question adapter. It is only changed in place (clear, addAll,
     * remove/add), with a notify call after each change, and is never reassigned.
     */
    List<Map> subjectList = new ArrayList<>();

    private void initSimilar() {
        LinearLayoutManager myManager = new LinearLayoutManager(getContext());
        myManager.setOrientation(LinearLayoutManager.VERTICAL);
        recySimilar.setLayoutManager(myManager);
        errorSimilarAdapter = new ErrorSimilarAdapter(subjectList);
        // Tapping an item's change checkbox asks AnalogyApi for a replacement question, using that
        // item's subject_id, analogy_teach_subject_id and difficulty.
        errorSimilarAdapter.setOnClickMyCheckbox(new ErrorSimilarAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(Map map, final int index) {
                //点击更换
                AnalogyApi.getChangeSubject(getContext(),
                        StringUtil.getString(map.get("subject_id")),
                        StringUtil.getString(map.get("analogy_teach_subject_id")),
                        StringUtil.getString(map.get("difficulty")),
                        new OnActionListener() {
                            @Override
                            public void onSuccess(String msg, Object entity) {
                                Map map = (Map) entity;
                                // Removing and then adding at the same index swaps the item in
                                // place, so the size and every other position stay the same and
                                // only that row needs notifyItemChanged; e.g. replacing index 2 in
                                // a list of 5 still leaves 5 items.
                                subjectList.remove(index);
                                subjectList.add(index, map);
                                errorSimilarAdapter.notifyItemChanged(index);
                            }
                        });
            }
        });
        // The parent is passed only so the empty view gets the right layout params; attachToRoot
        // is false because the adapter decides where the view is shown.
        View emptyView = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) recySimilar.getParent(), false);
        errorSimilarAdapter.setEmptyView(emptyView);
        recySimilar.setAdapter(errorSimilarAdapter);
    }

    @Override
    protected void parseParameters(Object object) {
        Map map = (Map) object;
        subject_id = StringUtil.getString(map.get("subject_id"));
        teach_assist_id = StringUtil.getString(map.get("teach_assist_id"));
        loadingData();
    }

    private void initView(String video_src) {
        // An empty video address only hides the analysis section; the player below is still
        // configured, with the empty URL.
        if (video_src.equals("")) {
            errorBookDetailLlAnswerAnalyze.setVisibility(View.GONE);
        }
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);//exo2内核
        orientationUtils = new OrientationUtils(this, imageResolve);
        // Rotation stays off until onPrepared turns it on, so the device cannot rotate into
        // fullscreen before the video has started.
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(null)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(video_src)
                .setCacheWithPlay(true)
                .setVideoTitle("答案解析")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            // Locking the player turns orientation following off and unlocking turns it back on.
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(imageResolve);

        // The fullscreen button first switches orientation through orientationUtils, then opens
        // the player in window fullscreen.
        imageResolve.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                imageResolve.startWindowFullscreen(ErrorBookDetailActivity.this, true, true);
            }
        });
        imageResolve.getBackButton().setVisibility(View.GONE);
    }


    /**
     * Fetches the wrong-question record. On success it configures the video, requests the similar
     * questions, starts the sheet image download and builds the answer HTML. The image work
     * finishes later in Glide's callback, so the answer text can appear before the title image.
     */
    private void loadingData() {
        ErrorBookApi.get_wrong_question_item(getContext(), subject_id, teach_assist_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object entity) {
                questionMap = (Map) entity;

                PA_WIDTH = StringUtil.toInt(questionMap.get("code_width"));
                PA_HEIGHT = StringUtil.toInt(questionMap.get("code_height"));
                // Both sizes fall back together, so conversionValue never divides by a zero page
                // size.
                if (PA_WIDTH == 0 || PA_HEIGHT == 0) {
                    PA_WIDTH = Constants.B5_WIDTH;
                    PA_HEIGHT = Constants.B5_HEIGHT;
                }
                initView(StringUtil.getString(questionMap.get("video_src")));
                getSubject(StringUtil.getString(questionMap.get("error_question_id")));

                final String listBg = StringUtil.getString(questionMap.get("listBg"));
                // data holds one map per sub-question. It may be null, and both the drawing loop
                // and the answer block check for that.
                final List questionList = (List) questionMap.get("data");
                Glide.with((Context) getContext()).asBitmap()
                        .load(listBg)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                //裁剪题目
                                String[] coordinate_start = StringUtil.getTrim(questionMap.get("coordinate_start")).split(",");
                                String[] coordinate_end = StringUtil.getTrim(questionMap.get("coordinate_end")).split(",");
                                // Start and end are each "x,y" strings in page space; after
                                // scaling they are the top-left and bottom-right corners of the
                                // question region in image pixels.
                                int[] coor_start = conversionValue(StringtoInt(coordinate_start), resource);
                                int[] coor_end = conversionValue(StringtoInt(coordinate_end), resource);

                                //先手动画题
                                PenDrawView mPenDrawView = new PenDrawView(getContext());
                                // The drawing view is never attached to the window. It is sized to
                                // the sheet bitmap so the painted boxes line up with the sheet's
                                // pixels.
                                mPenDrawView.setBitmapSize(resource.getWidth(), resource.getHeight());
                                mPenDrawView.initDraw();
                                //设置背景
                                Drawable drawable = new BitmapDrawable(getResources(), resource);
                                mPenDrawView.setBackground(drawable);
                                // i runs from 1 to size and reads entry i-1, so each box is
                                // labelled with its 1-based sub-question number; e.g. three
                                // entries are painted as "1", "2" and "3".
                                for (int i = 1; questionList != null && i <= questionList.size(); i++) {
                                    String[] item_start = StringUtil.getTrim(((Map) questionList.get(i - 1)).get("item_coordinate_start")).split(",");
                                    String[] item_end = StringUtil.getTrim(((Map) questionList.get(i - 1)).get("item_coordinate_end")).split(",");
                                    int[] start = conversionValue(StringtoInt(item_start), resource);
                                    int[] end = conversionValue(StringtoInt(item_end), resource);
                                    mPenDrawView.Painting(start[0], start[1], end[0], end[1], i + "");
                                }
                                // The painted view, with the sheet as its background, is passed to
                                // ShareUtils.noneViewBitmap at the sheet's size. The question
                                // region is cut from the result, so the numbered boxes appear in
                                // the title image.
                                Bitmap bitmap = ShareUtils.noneViewBitmap(mPenDrawView, resource.getWidth(), resource.getHeight());
                                //先手动画题完毕
                                titleBitmap = cropBitmap(bitmap, coor_start, coor_end);
                                Glide.with((Context) getContext()).load(titleBitmap).into(errorBookDetailImgTitle);
                            }
                        });

                if (questionList != null && !questionList.isEmpty()) {
                    String content = "";
                    // Numbers follow position in data, not the count of rendered answers. Type "1"
                    // adds the answer text plus a line break, type "2" adds an image tag, and any
                    // other type adds nothing; e.g. types [1, 3, 2] produce items labelled 1 and
                    // 3.
                    for (int i = 1; i <= questionList.size(); i++) {
                        if (StringUtil.getString(((Map) questionList.get(i - 1)).get("show_answer_type")).equals("1")) {
                            content += i + "、" + StringUtil.getString(((Map) questionList.get(i - 1)).get("show_answer")) + "<br/>";
                        } else if (StringUtil.getString(((Map) questionList.get(i - 1)).get("show_answer_type")).equals("2")) {
                            content += i + "、<p><img src='" + StringUtil.getHttp(((Map) questionList.get(i - 1)).get("show_answer").toString(), "upload/question/") + "'></p >";
                        }
                    }
                    // RichText renders the built-up HTML, including any image tags, into the
                    // correct-answer TextView.
                    RichText.fromHtml(content).bind(getContext()).into(errorBookDetailTvCorrectAnswer);
                }
            }
        });
    }

    private void getSubject(String error_question_id) {
        //执行获取数据
        AnalogyApi.getSubject(getContext(), error_question_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object entity) {
                Map map = (Map) entity;
                // Clearing first makes each call replace the list rather than append to it. The
                // similar section is shown when the list is non-empty but is never hidden here.
                subjectList.clear();
                subjectList.addAll((List<? extends Map>) map.get("subject_list"));
                if (subjectList.size() > 0)
                    errorBookDetaillLanswerSimilar.setVisibility(View.VISIBLE);

                errorSimilarAdapter.notifyDataSetChanged();
            }
        });
    }


    //将String转化为Int数组值
    private int[] StringtoInt(String[] string) {
        // Each comma-separated part is trimmed and parsed; e.g. {"120", " 45"} gives [120, 45]. A
        // non-numeric part throws NumberFormatException.
        int intArray[] = new int[string.length];
        for (int i = 0; i < string.length; i++) {
            intArray[i] = Integer.parseInt(string[i].trim());
        }
        return intArray;
    }

    //装换成当前图片的值
    private int[] conversionValue(int[] coordinate, Bitmap resource) {
        float scaling = 100;//缩放比
        int add1 = (int) (0 / scaling);//进制补差
        //截取题目
        int x = (coordinate[0] + add1);
        int y = (coordinate[1] + add1);
        // Scales a page-space point to image pixels; e.g. x = 500 with a 1000-pixel-wide image and
        // PA_WIDTH 2000 gives 500 * 1000 / 2000 = 250. Only the first two values of coordinate are
        // read.
        x = (int) ((x * resource.getWidth()) / (float) PA_WIDTH);
        y = (int) ((y * resource.getHeight()) / (float) PA_HEIGHT);
        return new int[]{x, y};
    }

    //根据坐标截取图片
    public static Bitmap cropBitmap(Bitmap src, int[] coordinateStart, int[] coordinateEnd) {
        // Width and height are the end corner minus the start corner; e.g. start (100, 50) and end
        // (400, 250) cut a 300 by 200 region. Bitmap.createBitmap throws IllegalArgumentException
        // unless both are positive and the region lies inside src.
        int width = coordinateEnd[0] - coordinateStart[0];
        int height = coordinateEnd[1] - coordinateStart[1];

        int x = coordinateStart[0];
        int y = coordinateStart[1];

        Bitmap result = Bitmap.createBitmap(src, x, y, width, height, null, false);
        return result;
    }

    @Override
    public void onBackPressed() {
        // The orientation is restored first. If the player was in window fullscreen,
        // backFromWindowFull leaves it and the back press stops there instead of closing the
        // activity.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        // The video is paused before super, and isPause is set afterwards so
        // onConfigurationChanged ignores rotation while the activity is in the background.
        imageResolve.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        // Resumes the player paused in onPause and clears isPause, so rotation handling applies
        // again.
        imageResolve.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if it reached onPrepared. The orientation listener is
        // released only if initView created orientationUtils.
        if (isPlay) {
            imageResolve.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Rotation is passed on to the player only after the video is prepared and while the
            // activity is not paused.
            imageResolve.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "错题详情";
    }


}
