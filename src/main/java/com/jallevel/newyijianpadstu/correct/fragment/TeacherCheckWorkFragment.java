/*
 * Shows a scanned sheet image as the background of a PenDrawView, draws a rectangle for each topic
 * and score region over it, and replays handwritten pen dots, scaling paper coordinates to view
 * pixels by BG_WIDTH/B5_WIDTH and BG_HEIGHT/B5_HEIGHT. The host sets BG_WIDTH (and optionally the
 * paper size) and then calls setTopicList. setTopicList builds the draw view and draws with topic
 * 0 highlighted, so it must come before setScoreItemsList, which redraws with score marks. Tapping
 * a box in the draw view redraws with that topic highlighted and passes the id on to
 * CorrectLookActivity. Live pen dots reach the view through drawPointsOnline and are scaled the
 * same way.
 */
package com.jallevel.newyijianpadstu.correct.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.jallevel.newyijianpadstu.bluetooth.Constants;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.bluetooth.model.Dots;
import com.jallevel.newyijianpadstu.bluetooth.views.PenDrawView;
import com.jallevel.newyijianpadstu.correct.activity.CorrectLookActivity;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.tqltech.tqlpencomm.Dot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

public class TeacherCheckWorkFragment extends BaseFragment implements CancelAdapt {
    @BindView(R.id.parentRelative)
    RelativeLayout relativeLayout;

    String url;
    PenDrawView penDrawView;

    int ischeck = 0;
    private List<Map> topicList = new ArrayList<>();
    private List<Map> scoreItemsList = new ArrayList<>();
    String[] fractionArr = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Paper size in the units used by item coordinates and dot positions; both values are divisors
     * in every scaling step.
     */
    private double B5_WIDTH = Constants.B5_WIDTH;
    private double B5_HEIGHT = 176;
    /**
     * BG_WIDTH comes from setBG_WIDTH; BG_HEIGHT is derived from it in initView.
     */
    int BG_WIDTH, BG_HEIGHT;
    PopupLayout popupLayout;

    /**
     * The url is stored in the arguments rather than a field so that onCreate can read it back
     * after the fragment is recreated.
     */
    public static TeacherCheckWorkFragment newInstance(String url) {
        TeacherCheckWorkFragment f = new TeacherCheckWorkFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        f.setArguments(b);
        return f;
    }

    /**
     * Accepted only while no score list is held, so later calls are ignored; passing an empty list
     * leaves the slot open for another call.
     */
    public void setScoreItemsList(List<Map> scoreItemsList) {
        if (this.scoreItemsList.size() == 0) {
            this.scoreItemsList = scoreItemsList;
            setViewData(0);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url", "");
        }
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
    }

    private void initView() {
        // Keeps the paper's aspect ratio, e.g. BG_WIDTH 1000 with B5_WIDTH 250 and B5_HEIGHT 176
        // gives 176 / 250 * 1000 = 704.
        BG_HEIGHT = (int) (B5_HEIGHT / B5_WIDTH * BG_WIDTH);
        penDrawView = new PenDrawView(getContext());
        final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        penDrawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
        penDrawView.initDraw();
        // The view that is current when loading starts is captured so that the callback can tell
        // whether it has since been replaced or destroyed.
        final PenDrawView drawView = penDrawView;
        Glide.with(getContext()).asBitmap().
                load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // onDestroyView sets penDrawView to null and setTopicList may create a new
                        // one, so a late bitmap for an old view is dropped.
                        if (penDrawView != drawView) return;
                        Drawable drawable = new BitmapDrawable(getResources(), resource);
                        penDrawView.setBackground(drawable);
                    // The view is added to the layout only once its background has arrived.
                    relativeLayout.addView(penDrawView, param);

                    }
                });


        penDrawView.setDoubt(false);
        // A tap redraws with the tapped topic highlighted and tells the host activity; any
        // exception is swallowed, e.g. when the host is not a CorrectLookActivity or the fragment
        // is detached.
        penDrawView.setOnClickMyCheckbox(new PenDrawView.OnClickMyItem() {
            @Override
            public void myItemClick(int id, int res) {
                try {

                    setViewData(id);
                    ((CorrectLookActivity) getActivity()).setMyItemClick(id);

                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Redraws everything from scratch: topic boxes, then score boxes with their handwriting, then
     * topic handwriting; posion must be a valid index into topicList whenever that list is
     * non-empty.
     */
    public void setViewData(int posion) {
        //判断是否设置了试卷比例
        if (B5_WIDTH == 0 || B5_HEIGHT == 0) {
            B5_WIDTH = Constants.B5_WIDTH;
            B5_HEIGHT = Constants.B5_HEIGHT;
        }
        //首先要清除画过的图
        penDrawView.CleanPaint();
        for (Map item : topicList) {
            // Each coordinate is an "x,y" string in paper units; an item without these keys
            // throws.
            String item_coordinate_start = item.get("item_coordinate_start").toString();
            String item_coordinate_end = item.get("item_coordinate_end").toString();
            String[] sItem = item_coordinate_start.trim().split(",");
            String[] eItem = item_coordinate_end.trim().split(",");
            int[] sE = StringtoInt(sItem);
            int[] eE = StringtoInt(eItem);
            int[] sERatio = conversionValue(sE);
            int[] eERatio = conversionValue(eE);
            // Compares by reference, so only the item at posion is drawn in the highlight color
            // and every other item gets -1.
            if (item == topicList.get(posion)) {
                penDrawView.PaintingOfPic(sERatio[0], sERatio[1], eERatio[0], eERatio[1],
                        StringUtil.getString(item.get("result")),
                        StringUtil.getString(item.get("rect_type")),
                        getResources().getColor(R.color.work_check_text)
                );
            } else {
                penDrawView.PaintingOfPic(sERatio[0], sERatio[1], eERatio[0], eERatio[1],
                        StringUtil.getString(item.get("result")),
                        StringUtil.getString(item.get("rect_type")), -1
                );
            }

        }
        // Old score marks are cleared first, so repeated calls do not stack them.
        penDrawView.cleanscoreList();
        for (Map item : scoreItemsList) {
            String item_coordinate_start = item.get("item_coordinate_start").toString();
            String item_coordinate_end = item.get("item_coordinate_end").toString();
            String[] sItem = item_coordinate_start.trim().split(",");
            String[] eItem = item_coordinate_end.trim().split(",");
            int[] sE = StringtoInt(sItem);
            int[] eE = StringtoInt(eItem);
            int[] sERatio = conversionValue(sE);
            int[] eERatio = conversionValue(eE);
            penDrawView.PaintingOfScore(sERatio[0], sERatio[1], eERatio[0], eERatio[1],
                    Color.RED,
                    StringUtil.getString(item.get("discern_result")) + "分");

            //绘制手写分数的内容
            if (!StringUtil.getString(item.get("dots")).equals("")) {
                List<Dot> dotList = new ArrayList<Dot>();
                String dotJson = StringUtil.getString(item.get("dots"));
                Gson gson = new Gson();
                // The "dots" value is JSON for a list of Dot, and each dot is replayed through the
                // same scaling as live input.
                dotList = gson.fromJson(dotJson, new TypeToken<List<Dot>>() {
                }.getType());
                for (Dot dot : dotList) {
                    setDotsList(dot);
                }


            }

        }
        setPoints();
    }

    /**
     * Button ids are 0..n-1, so a checked id equals the index in rbList; sizes and margins are
     * given in dp and converted to pixels.
     */
    private void createRadioButton(List<String> rbList, HSHRadioGroup group, int radioWidth, int radioHeight) {
        for (int i = 0; i < rbList.size(); i++) {

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    getIntValue(radioWidth), getIntValue(radioHeight), 1f);
            params.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton item = new RadioButton(getContext());
            item.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            item.setText(rbList.get(i));
            item.setId(i);
            item.setTextSize(32);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // 去掉单选按钮的圆圈。
            item.setButtonDrawable(new StateListDrawable());

            group.addView(item, params);
        }


    }

    /*
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int getIntValue(int dp) {
        // The result is truncated, e.g. 10 dp at density 2.0 gives 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }


    //字符串数组转整型数组
    private int[] StringtoInt(String[] s) {
        // Each part is trimmed before parsing, so "12, 34" gives [12, 34]; a non-numeric part
        // throws NumberFormatException.
        int[] value = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            value[i] = Integer.parseInt(s[i].trim());
        }
        return value;
    }

    //计算比例
    private int[] conversionValue(int[] s) {
        // Only the first two values are used, e.g. [125, 88] with BG_WIDTH 1000, B5_WIDTH 250,
        // BG_HEIGHT 704 and B5_HEIGHT 176 gives [500, 352].
        int[] conversion = new int[2];
        int shortX = s[0];
        int shortY = s[1] + (int) (0 / 100.0);
        conversion[0] = (int) (((float) (shortX * BG_WIDTH)) / (float) B5_WIDTH);
        conversion[1] = (int) (((float) (shortY * BG_HEIGHT)) / (float) B5_HEIGHT);
        return conversion;
    }

    /**
     * Unscaled paper position of the latest dot.
     */
    private float gpointX;
    private float gpointY;

    //笔锋绘制图片和文字
    private float pointX;
    private float pointY;
    private int pointZ;
    /**
     * Last scaled position of a pen-down or pen-move dot, reused for a pen-up dot that arrives
     * without coordinates.
     */
    private float mov_x;
    private float mov_y;
    private String points;

    /**
     * Dots with negative force are ignored. A dot with positive force becomes a stroke point, and
     * a pen-up dot with zero force ends the stroke.
     */
    private void setDotsList(Dot dots) {


        pointZ = dots.force;     //压力值
        int counter = dots.Counter;  //计数器



        if (pointZ < 0)
            return;

        pointX = dots.x;

        // fx and fy are hundredths, e.g. x 10 with fx 50 gives 10.5.
        pointX += (float) (dots.fx / 100.0);

        pointY = dots.y;
        pointY += (float) (dots.fy / 100.0);


        // 将传过来的像素作为原始画板的比例
        gpointX = pointX;
        gpointY = pointY;
        // Same scaling as conversionValue, but in float, so sub-pixel positions are kept.
        pointX = pointX * BG_WIDTH;
        pointX = pointX / (float) B5_WIDTH;


        pointY = pointY * BG_HEIGHT;
        pointY = pointY / (float) B5_HEIGHT;

        if (pointZ > 0) {
            // Types other than pen-down and pen-move are drawn as type 0.
            int type = dots.type == Dot.DotType.PEN_DOWN ? 0 : (dots.type == Dot.DotType.PEN_MOVE ? 1 : 0);
            mov_x = pointX;
            mov_y = pointY;

            // Each stroke point is drawn with width 1 in red.
            saveData(dots.BookID, dots.PageID,
                    pointX, pointY, pointZ, type, 1, 0xff0000, dots.Counter, dots.angle);

            // 避免打点的时候抬笔  x, y  均为 000
        } else if (dots.type == Dot.DotType.PEN_UP) {
            // 抬笔的时候,X Y 还未设定
            if (dots.x == 0 || dots.y == 0) {
                pointX = mov_x;
                pointY = mov_y;
            }
            saveData(dots.BookID, dots.PageID,
                    pointX, pointY, pointZ, 2, 1, 0xff0000, dots.Counter, dots.angle);
        }
    }

    private void saveData(Integer bookID, Integer pageID, float pointX,
                          float pointY, int pointZ, int type, int penWidth, int penColor, int Counter, int angle) {
        Dots dots = new Dots(bookID, pageID, pointX, pointY, pointZ, type, penWidth, penColor, Counter, angle);
        try {
            // A failure while drawing is printed and that single dot is dropped, and later dots
            // are still processed.
            penDrawView.drawPointsOnline(10, dots);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Entry point for dots arriving live; with zero BG_WIDTH or paper size the scaled positions
     * are meaningless.
     */
    public void drawPointsOnline(Dot point) {
        setDotsList(point);
    }


    public void setgPIndex() {
        penDrawView.setgPIndex(-1);
    }

    public PenDrawView getPenDrawView() {
        return penDrawView;
    }

    public void CleanPenDraw() {
        // The view may already be null after onDestroyView.
        if (penDrawView != null) penDrawView.CleanPaint();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.work_check_work_of_teacher_activity;
    }

    @Override
    protected void onLoadingData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view makes the null checks in other methods skip work and makes a pending
        // image callback discard its bitmap.
        if (penDrawView != null) {
            penDrawView.CleanPaint();
            penDrawView = null;
        }
    }

    /**
     * Must be set before setTopicList, because initView derives the view size from it.
     */
    public void setBG_WIDTH(int BG_WIDTH) {
        this.BG_WIDTH = BG_WIDTH;
    }

    //试卷宽
    public double getB5_WIDTH() {

        return B5_WIDTH;
    }

    //试卷宽
    public void setB5_WIDTH(double b5_WIDTH) {
        // A new size applies from the next setViewData or dot, and earlier drawings are not
        // rescaled.
        B5_WIDTH = b5_WIDTH;
    }

    //试卷高
    public double getB5_HEIGHT() {
        return B5_HEIGHT;
    }

    //试卷高
    public void setB5_HEIGHT(double b5_HEIGHT) {
        B5_HEIGHT = b5_HEIGHT;
    }

    private int subjectIsCheck = -1;
    private boolean isLoad = false;

    public void setTopicList(List<Map> topicList_temp) {
        // A list is accepted when none is held yet or the view was destroyed, so the view is built
        // once per view.
        if (this.topicList.size() == 0 || penDrawView == null) {
            this.topicList = topicList_temp;
            initView();
            setViewData(0);
        }
    }

    /**
     * Replays the handwriting stored under each topic's "dots" key; topics without it are skipped.
     */
    public void setPoints() {
        for (Map topic : topicList) {

            if (!StringUtil.getString(topic.get("dots")).equals("")) {
                List<Dot> dotList = new ArrayList<Dot>();
                String dotJson = StringUtil.getString(topic.get("dots"));
                Gson gson = new Gson();
                dotList = gson.fromJson(dotJson, new TypeToken<List<Dot>>() {
                }.getType());
                for (Dot dot : dotList) {
                    setDotsList(dot);
                }
            }
        }

    }


    public void setUpdate(boolean update) {
        // Ignored once the view is destroyed.
        if (penDrawView != null)
            penDrawView.setUpdate(update);
    }


    public void setSubjectIsCheck(int subjectIsCheck) {
        this.subjectIsCheck = subjectIsCheck;
    }
}
