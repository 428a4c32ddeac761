/*
 * Shows one page of student work: the page image from the url argument becomes the background of a
 * PenDrawView that spans the screen width and keeps the page's aspect ratio, and topics and score
 * areas are drawn on it as rectangles scaled from page coordinates, with pen strokes replayed from
 * JSON. The host activity pushes in the mode, topics and score areas; tapping a rectangle sends an
 * edit through CorrectApi, and on success the page is redrawn and the host recomputes the total or
 * refetches the score areas. topicList, scoreItemsList, ischeck and popupLayout are shared between
 * the tap handler, the popup and the server callbacks. initView must run before anything is drawn,
 * and setSubjectIsCheck must come before setTopicList for mode 0 to draw.
 */
package com.jallevel.teacher.main.correct.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.jallevel.newyijianpadstu.bluetooth.Constants;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.bluetooth.model.Dots;
import com.jallevel.newyijianpadstu.bluetooth.views.PenDrawView;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.teacher.main.correct.activity.CorrectLookActivity;
import com.tqltech.tqlpencomm.Dot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TeacherCheckWorkFragment extends BaseFragment {


    /**
     * Drawing surface for the image, rectangles and strokes: created in initView, added to
     * relativeLayout only once the image loads, and set to null in onDestroyView, which is why
     * setViewData, setUpdate, the Glide callback and the edit callbacks check it before use.
     */
    PenDrawView penDrawView;

    // bound by TeacherCheckWorkFragment_ViewBinding
    RelativeLayout relativeLayout;

    String url;
    PopupLayout popupLayout;
    /**
     * Index in topicList of the topic last changed by an edit; editCorrectSubjectsScoreItem
     * redraws with it so that topic stays highlighted, because its own position indexes
     * scoreItemsList.
     */
    int ischeck = 0;
    /**
     * Canvas size in pixels: BG_WIDTH is the full screen width and BG_HEIGHT keeps the B5_HEIGHT
     * to B5_WIDTH ratio; both are set in initView and scale every page coordinate.
     */
    int BG_WIDTH;
    int BG_HEIGHT;
    /**
     * Last scaled position of a pressed dot, reused by setDotsList when a PEN_UP dot arrives with
     * a zero x or y.
     */
    private float mov_x;
    private float mov_y;
    private float pointX;
    private float pointY;
    /**
     * Unscaled page position of the current dot, whole part plus fraction.
     */
    private float gpointX;
    private float gpointY;
    private int pointZ;
    private String points;
    private List<Map> topicList = new ArrayList<>();   //所有题目
    private List<Map> scoreItemsList = new ArrayList<>();   //小分数区域
    /**
     * Labels of the popup's score buttons; each button's id is its index here, so onCheckedChanged
     * reads the label back as fractionArr[i].
     */
    String[] fractionArr = {"1","2","3","4","5","6","7","8","9","10"};

    /**
     * Page size in pen coordinates and the divisor when mapping to canvas pixels; a change before
     * initView alters BG_HEIGHT, a later one only alters the mapping.
     */
    private double B5_WIDTH = Constants.B5_WIDTH;
    private double B5_HEIGHT = 176;

    private int subjectIsCheck = -1;  //0:老师布置的作业 1：学生作业  -1：都不是

    private boolean isLoad = false;


    /**
     * The url goes into the arguments so onCreate can read it back, also when the fragment is
     * recreated.
     */
    public static TeacherCheckWorkFragment newInstance(String url){
        TeacherCheckWorkFragment teacherCheckWorkFragment = new TeacherCheckWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        teacherCheckWorkFragment.setArguments(bundle);
        return teacherCheckWorkFragment;
    }
    /**
     * 布置作业
     * 设置题量
     *
     * @param topicList
     */
    public void setTopicList(List<Map> topicList) {

        // Only the first non-empty list is taken and later ones are ignored; the caller's list
        // object itself is kept. It is drawn at once only in mode 0, while in mode 1 drawing waits
        // for setScoreItemsList.
        if(this.topicList.size() == 0){  //从后台拿到小题请求，第一次添加
            this.topicList = topicList; //小题列表
            if(subjectIsCheck ==  0){
                setViewData(0);
            }

        }

    }


    /**
     * 从后台获画笔的点
     */
    public void setPoints() {

        // Replays each topic's stored strokes: its "dots" value is a JSON array read into Dot
        // objects with Gson, and topics without dots are skipped.
        for(Map map : topicList){
            if(!StringUtil.getString(map.get("dots")).equals("")){
                Gson gson = new Gson();
                List<Dot> dotList = gson.fromJson(StringUtil.getString(map.get("dots")), new TypeToken<List<Dot>>() {}.getType());
                for (Dot dot : dotList) {
                    setDotsList(dot);
                }
            }
        }

    }

    public void setUpdate(boolean isUpdate){
        // Turns edit mode on or off in the view; myItemClick sends changes only while
        // penDrawView.isUpdate() is true.
        if(penDrawView != null){
            penDrawView.setUpdate(isUpdate);
        }
    }


    /**
     * 设置当前页面属于哪个模式
     * @param subjectIsCheck
     */
    public void setSubjectIsCheck(int subjectIsCheck) {
        this.subjectIsCheck = subjectIsCheck;
    }





    public double getB5_WIDTH() {
        return B5_WIDTH;
    }

    public void setB5_WIDTH(double b5_WIDTH) {
        B5_WIDTH = b5_WIDTH;
    }

    public double getB5_HEIGHT() {
        return B5_HEIGHT;
    }

    public void setB5_HEIGHT(double b5_HEIGHT) {
        B5_HEIGHT = b5_HEIGHT;
    }



    public void setScoreItemsList(List<Map> scoreItemsList) {
        // Accepted only while no score areas are held: the items are copied in and the page is
        // redrawn with the first topic highlighted. The edit callbacks empty this list so the
        // refetched areas are accepted again.
        if(this.scoreItemsList.size() == 0) {
            this.scoreItemsList.clear();
            this.scoreItemsList.addAll(scoreItemsList);
            setViewData(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            // A missing key gives an empty url.
            url = getArguments().getString("url","");
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.work_check_work_of_teacher_activity;
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup group) {
        super.createContentView(inflater, group);
        initView();

    }


    private void initView(){
        // The full physical screen size is used on API 19 and above, so the canvas spans the whole
        // width.
        WindowManager wm = (WindowManager) getActivity().getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay(); //得到与屏幕相关的显示属性参数，方向独立，一些xml装饰等应该考虑使用这个
        Point outPoint = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            // 可能有虚拟按键的情况
            display.getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            display.getSize(outPoint);
        }
        BG_WIDTH = outPoint.x;

        // Keeps the page's aspect ratio, e.g. a 1200-pixel screen with B5_HEIGHT 176 and a
        // B5_WIDTH of 125 gives (int)(176/125.0*1200) = 1689.
        BG_HEIGHT=(int)(B5_HEIGHT/B5_WIDTH*BG_WIDTH);



        penDrawView = new PenDrawView(getContext());
        // The Glide callback captures param1 and adds the view with this size, centred, once the
        // image arrives; until then penDrawView exists but is not on screen.
        RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(BG_WIDTH,BG_HEIGHT);
        param1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        penDrawView.setBitmapSize(BG_WIDTH,BG_HEIGHT);
        penDrawView.initDraw(getContext());


        //Glide是一个加载图片框架
        Glide.with(getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (penDrawView == null) return; // the page's view went (another student) before its picture came
                Drawable drawable = new BitmapDrawable(getResources(),resource);
                penDrawView.setBackground(drawable);
                relativeLayout.addView(penDrawView,param1);
            }
        });

        penDrawView.setDoubt(false);
        // Called when a rectangle on the page is tapped, with the item's index and the result
        // chosen for it.
        penDrawView.setOnClickMyCheckbox(new PenDrawView.OnClickMyItem() {
            @Override
            public void myItemClick(int position, int myResult) {
                try {
                    // Edits are sent only in update mode. In mode 1, results 2, 3 and 5 first ask
                    // for a score in the popup, and any other result is saved with an empty score;
                    // in mode 0 the result is saved for the assigned item.
                    if(penDrawView.isUpdate() ){
                        if(subjectIsCheck == 1){ //输入分数
                            if(myResult == 2 || myResult == 3 || myResult == 5){
                                //这里弹出popup让用户输入信息
                                initPop(position,myResult);
                            }else{ //编辑改题成功
                                editCoreect(position,myResult,"");

                            }
                        }else if(subjectIsCheck == 0){
                            editCorrectWorkSubjectsItem(position,myResult);
                        }

                    }
                    // For result 5 the position indexes scoreItemsList, so it is not passed to
                    // getAnswer, which reads topicList; an exception anywhere here, such as a bad
                    // index, is dropped.
                    if(myResult != 5) getAnswer(position);
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * The host must be a CorrectLookActivity and position a valid topicList index; nothing is
     * shown while no topics are loaded.
     */
    private void getAnswer(int position){
        if(topicList.size() > 0){
            CorrectLookActivity correctLookActivity = ((CorrectLookActivity) getActivity());
            correctLookActivity.showAnswer(topicList.get(position));
        }
    }

    /**
     * 编辑答案
     */
    private void editCoreect(final int position, final int myResult, String result){
        // On success the topic stores the new result, becomes ischeck and is redrawn highlighted,
        // and the host recomputes the total. The score areas are then cleared in the list and in
        // the view before the host refetches them, because setScoreItemsList only accepts a list
        // while scoreItemsList is empty.
        CorrectApi.editCorrectSubjectsItem(getContext(), myResult, StringUtil.getString(topicList.get(position).get("correct_subject_item_id")),result,new OnActionListener() {
            @Override
            public void onSuccess(String result, Object data) {
                topicList.get(position).put("result",""+myResult);
                ischeck = position;
                setViewData(position);
                ((CorrectLookActivity)getActivity()).setAllScore();

                if(popupLayout != null)
                    popupLayout.dismiss();

                //每次编辑只清除小分值
                scoreItemsList.clear();
                if(penDrawView != null)
                    penDrawView.cleanscoreList();

                ((CorrectLookActivity)getActivity()).getUserExamPageScoreItems();   //重新获取小分值

            }
        });
    }

    /**
     * 改变大题对错
     */
    private void editCorrectWorkSubjectsItem(final int position, final int myResult){
        // The mode 0 path stores the result, highlights the topic and closes any popup; unlike
        // editCoreect it leaves the total and the score areas alone.
        CorrectApi.editCorrectWorkSubjectsItem(getContext(),StringUtil.getString(topicList.get(position).get("correct_work_subject_item_id")),""+myResult,new OnActionListener() {
            @Override
            public void onSuccess(String result, Object data) {
                topicList.get(position).put("result",""+myResult);
                ischeck = position;
                setViewData(position);
                if(popupLayout != null)
                    popupLayout.dismiss();
            }
        });
    }

    /**
     * 改变小分值分数
     */
    private void editCorrectSubjectsScoreItem(final int position, String myResult){
        // Here position indexes scoreItemsList, so the redraw uses ischeck to keep the last edited
        // topic highlighted; then the total is recomputed and the score areas are cleared and
        // refetched as in editCoreect.
        CorrectApi.editCorrectSubjectsScoreItem(getContext(),StringUtil.getString(scoreItemsList.get(position).get("correct_subject_score_area_id")),myResult,new OnActionListener() {
            @Override
            public void onSuccess(String result, Object data) {
                setViewData(ischeck);

                ((CorrectLookActivity)getActivity()).setAllScore();

                if(popupLayout != null)
                    popupLayout.dismiss();

                //每次编辑只清除小分值
                scoreItemsList.clear();
                if(penDrawView != null)
                    penDrawView.cleanscoreList();

                ((CorrectLookActivity)getActivity()).getUserExamPageScoreItems();   //重新获取小分值

            }
        });
    }


    /**
     * 改变小题得分
     */
    private void editCorrectSubjectsItemScore(final int position, String myResult){
        // Sends a new score for a topic; the local topic map is not changed, only the highlight,
        // the drawing and the total.
        CorrectApi.editCorrectSubjectsItemScore(getContext(),StringUtil.getString(topicList.get(position).get("correct_subject_item_id")),myResult,new OnActionListener() {
            @Override
            public void onSuccess(String result, Object data) {
                ischeck = position;
                setViewData(position);
                ((CorrectLookActivity)getActivity()).setAllScore();
                if(popupLayout != null)
                    popupLayout.dismiss();
            }
        });
    }



    /**
     * 初始化弹出框
     */
    private void initPop(final int position,final int myResult) {
        // A new popup is built on each call: ten score buttons fill the edit box, and the finish
        // button sends its text by result type, 4 as a topic score, 5 as a score-area value,
        // anything else as the result's score.
        View layout = View.inflate(getContext(), R.layout.dialog_class_add_student, null);
        HSHRadioGroup hshRadioGroup = (HSHRadioGroup)layout.findViewById(R.id.hshradiogroup_score);
        final EditText taskContent = (EditText)layout.findViewById(R.id.task_content);
        TextView textFlinsh = (TextView)layout.findViewById(R.id.text_flinsh);
        TextView textCancel = (TextView)layout.findViewById(R.id.text_cancel);

        hshRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // i is the checked button's id, equal to its index, e.g. the third button has
                    // id 2 and writes "3".
                    taskContent.setText(fractionArr[i]);
            }
        });    //设置监视


        textFlinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(myResult == 4){
                    editCorrectSubjectsItemScore(position,taskContent.getText().toString());  //编辑小题得分
                }else if(myResult == 5){
                    editCorrectSubjectsScoreItem(position,taskContent.getText().toString());  //编辑小分值
                }else{
                    editCoreect(position,myResult,taskContent.getText().toString()); //编辑答案结果
                }
                // The popup is only hidden here; the success callbacks dismiss it through
                // popupLayout once the server accepts the change.
                popupLayout.hide();
            }
        });
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupLayout.hide();
            }
        });

        // Each button is 78 by 32 dp.
        createRadioButton(Arrays.asList(fractionArr),hshRadioGroup,78,32);

        //初始化popu
        popupLayout = PopupLayout.init(getContext(), layout);
        popupLayout.setUseRadius(true);
        popupLayout.setHeight(500, true);

        popupLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    /**
     * Redraws the whole page: each topic's rectangle from its start and end coordinates, the one
     * at position in the highlight colour and the others with -1; then each score area in red,
     * labelled with its value and 分; then the strokes of the score areas and of the topics;
     * finally the first topic's answer.
     */
    private void setViewData(int position) {

        // A zero page size would make the scaling divide by zero, so it falls back to 126x177.
        if(B5_WIDTH == 0 || B5_HEIGHT == 0){
            this.B5_WIDTH = Constants.B5_WIDTH;
            this.B5_HEIGHT = Constants.B5_HEIGHT;
        }

        // Before initView or after onDestroyView there is nothing to draw on, so the lists are
        // kept and drawn on a later call.
        if (penDrawView == null) return;

        penDrawView.CleanPaint();    //清除所有题目打钩答案
       for (Map map : topicList) {
            // Each coordinate is a string such as "12,34"; a missing key or a non-numeric part
            // throws here.
            String[] start = map.get("item_coordinate_start").toString().trim().split(",");
            String[] end = map.get("item_coordinate_end").toString().trim().split(",");

            //描画
            int[] startPoint = conversionValue(StringtoInt(start));
            int[] endPoint = conversionValue(StringtoInt(end));

            // Compared by reference with the map at position, so position must be a valid index
            // whenever topicList has items; an empty topicList skips this loop entirely.
            if (map == topicList.get(position)) {
                penDrawView.PaintingOfPic(startPoint[0], startPoint[1],
                        endPoint[0], endPoint[1],
                        StringUtil.getString(map.get("result")),StringUtil.getString(map.get("rect_type")),
                        getResources().getColor(R.color.work_check_text));
            } else {
                penDrawView.PaintingOfPic(startPoint[0], startPoint[1],
                        endPoint[0], endPoint[1],
                        StringUtil.getString(map.get("result")),StringUtil.getString(map.get("rect_type")),-1);
            }
        }


        //描画小题
        penDrawView.cleanscoreList();     //清除所得所有小分值
        for(Map map2 : scoreItemsList){
            String[] start = map2.get("item_coordinate_start").toString().trim().split(",");
            String[] end = map2.get("item_coordinate_end").toString().trim().split(",");

            //描画
            int[] startPoint = conversionValue(StringtoInt(start));
            int[] endPoint = conversionValue(StringtoInt(end));

            penDrawView.PaintingOfScore(startPoint[0], startPoint[1],
                    endPoint[0], endPoint[1],Color.RED,
                    StringUtil.getString(map2.get("discern_result"))+"分");

            // A score area may carry its own strokes as a JSON array of Dot, replayed the same way
            // as the topic strokes in setPoints.
            if(!StringUtil.getString(map2.get("dots")).equals("")){
                Gson gson = new Gson();
                List<Dot> dotList = gson.fromJson(StringUtil.getString(map2.get("dots")), new TypeToken<List<Dot>>() {}.getType());
                for (Dot dot : dotList) {
                    setDotsList(dot);
                }
            }
        }

        setPoints();
        // Every redraw ends by showing the first topic's answer, whichever topic is highlighted.
        getAnswer(0);
    }





    /**
     * 填充radiobutton
     * @param list
     * @param hshRadioGroup
     */
    private void createRadioButton(List<String> list,HSHRadioGroup hshRadioGroup,int radioButton_width,int radioButton_height){
        RadioGroup.LayoutParams rparams;

        // Each button's id is its list index, which the popup's listener uses with fractionArr;
        // the empty StateListDrawable hides the radio circle so only the background shows.
        for (int i = 0; i < list.size(); i++) {
            rparams = new RadioGroup.LayoutParams(getIntValue(radioButton_width), getIntValue(radioButton_height), 1);
            rparams.setMargins(getIntValue(10), getIntValue(25), 0, 0);
            RadioButton radioButton = new RadioButton(getContext());

            radioButton.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);
            radioButton.setText(list.get(i));
            radioButton.setId(i);
            radioButton.setTextSize(16);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            radioButton.setButtonDrawable(new StateListDrawable());

            hshRadioGroup.addView(radioButton, rparams);
        }
    }

    private int getIntValue(int value) {

        // Converts dp to pixels by screen density, e.g. 78 dp becomes 156 px at density 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  //value单位为 DP->所以从后台获取的值当成DP来处理
                value, getResources().getDisplayMetrics());
    }





    /**
     * Each part is trimmed and parsed, so " 12" and "34 " give 12 and 34; a blank or non-numeric
     * part throws NumberFormatException.
     */
    private int[] StringtoInt(String[] data) {
        int[] pointInt = new int[data.length];
        for (int k = 0; k < data.length; k++) {
            pointInt[k] = Integer.parseInt(data[k].trim());
        }

        return pointInt;
    }


    /**
     * 把坐标转换为现在画布的坐标
     *
     * @param data
     * @return
     */
    private int[] conversionValue(int[] data) {
        // The added term is zero, so x and y enter the scaling unchanged.
        int x = data[0] + (int) (0 / 100.0);
        int y = data[1] + (int) (0 / 100.0);

        // Scales page units to canvas pixels, e.g. x 50 with BG_WIDTH 1200 and B5_WIDTH 125 gives
        // (int)(60000/125.0) = 480.
        int a = (int) ((float) (x * BG_WIDTH) / (float) B5_WIDTH);
        int b = (int) ((float) (y * BG_HEIGHT) / (float) B5_HEIGHT);

        return new int[]{a, b};
    }

    /**
     * 描画学生作答坐标,
     * 把dot打印画笔
     * @param dot
     */
    private void setDotsList(Dot dot) {
        // Dots with negative force are ignored.
        pointZ = dot.force;
        int mPageNumber = dot.Counter;
        if (pointZ < 0) return;

        // Whole coordinate plus the fraction in hundredths, e.g. x 12 and fx 50 give 12.5, which
        // is then scaled to the canvas as in conversionValue.
        int tempx = dot.x;
        pointX = dot.fx;
        pointX = (float) (pointX / 100.0);
        pointX = tempx + pointX;

        int tempy = dot.y;
        pointY = dot.fy;
        pointY = (float) (pointY / 100.0);
        pointY = tempy + pointY;

        gpointX = pointX;
        gpointY = pointY;

        pointX = gpointX * BG_WIDTH / (float) B5_WIDTH;
        pointY = gpointY * BG_HEIGHT / (float) B5_HEIGHT;

        // A pressing dot is drawn as type 0 for PEN_DOWN, 1 for PEN_MOVE and 0 for any other type,
        // and its position is remembered. A zero-force dot is drawn only when it is PEN_UP, as
        // type 2; other zero-force dots draw nothing.
        if (pointZ > 0) {
            int t = 0;
            if (dot.type == Dot.DotType.PEN_DOWN) {
                t = 0;
            } else if (dot.type == Dot.DotType.PEN_MOVE) {
                t = 1;
            }
            mov_x = pointX;
            mov_y = pointY;
            saveData(dot.BookID, dot.PageID, pointX, pointY, pointZ,
                    t, 1, 0xFF0000, dot.Counter, dot.angle);
        } else if (dot.type == Dot.DotType.PEN_UP) {
            // A PEN_UP dot with a zero x or y ends the stroke at the last pressed position
            // instead.
            if ((dot.x == 0) || (dot.y == 0)) {
                pointX = mov_x;
                pointY = mov_y;
            }
            saveData(dot.BookID, dot.PageID, pointX, pointY, pointZ,
                    2, 1, 0xFF0000, dot.Counter, dot.angle);
        }
    }

    /**
     *
     * @param bookId
     * @param pageId
     * @param pointX
     * @param pointY
     * @param pointZ
     * @param pressType
     *            0:按下；1:移动；2:抬起
     * @param tiltAngle
     * @param color
     */
    private void saveData(Integer bookId, Integer pageId, float pointX,
                          float pointY, int pointZ, int pressType, int tiltAngle, int color, int counter, int angle) {
        // A drawing failure is printed and that dot is skipped.
        Dots dots = new Dots(bookId, pageId, pointX, pointY, pointZ, pressType, tiltAngle, color, counter, angle);

        try {
            penDrawView.drawPointsOnline(10, dots);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Live dots from the pen take the same scaling and press rules as stored strokes.
     */
    public void drawPointsOnline(Dot dot) {
        setDotsList(dot);
    }

    /**
     * Needs penDrawView, so it can only be called between initView and onDestroyView.
     */
    public void setgPIndex() {
        penDrawView.setgPIndex(-1);
    }

    /**
     * Returns null after onDestroyView.
     */
    public PenDrawView getPenDrawView() {
        return penDrawView;
    }

    public void CleanPenDraw(){

        if(penDrawView != null)
            penDrawView.CleanPaint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is cleared and dropped, the pending Glide callback, setViewData and the
        // edit callbacks skip drawing for the destroyed page.
        if(penDrawView != null){
            penDrawView.CleanPaint();
            penDrawView = null;
        }
    }

}
