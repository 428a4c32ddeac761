/*
 * Shows a task's answer pages in a swipeable pager and, on each page, draws a box per question
 * coloured by its failure rate and labelled fail/total. Setup measures the screen to size every
 * page, then fetches the page list; each page gets an inflated item view holding a PenDrawView
 * whose background is the page image. Selecting a page fetches that page's questions into the
 * shared topicList and, if the reply is still for the selected page, redraws its boxes. Tapping a
 * box with failures fetches the students who got it wrong and lists them in a bottom popup.
 */
package com.jallevel.newyijianpadstu.report.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jallevel.newyijianpadstu.bluetooth.Constants;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.bluetooth.views.PenDrawView;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.newyijianpadstu.report.adapter.ExplainStudentAdapter;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WorkExplainFragment extends BaseFragment {

    @BindView(R.id.work_checkwork_banner)
    ViewPager workCheckworkBanner;
    @BindView(R.id.work_checkwork_tv_banner_text)
    TextView workCheckworkTvBannerText;

    private static final String ARG_PARAM = "param";
    private String app_task_id = "";
    private LayoutInflater inflater;
    ExplainStudentAdapter explainStudentAdapter;
    PopupLayout popupLayoutUserList;
    private String classId = "";

    private boolean hasMeasured = false;
    /**
     * pageview and penDrawViewList are cleared and rebuilt together in the page-list callback, one
     * entry per page, so a pager position indexes both.
     */
    private ArrayList<View> pageview = new ArrayList<>();
    private PagerAdapter pageadapter;
    /**
     * Screen width in pixels and the height that keeps the B5 aspect ratio; page layouts, drawing
     * bitmaps and scaled coordinates all use this size.
     */
    private int BG_WIDTH, BG_HEIGHT;
    private List<PenDrawView> penDrawViewList = new ArrayList<>();
    /**
     * Raw page records from the server; getQuestionList reads page_id from it, so it must be set
     * before any question request.
     */
    private List<Map> mapList;
    private List<Map> pageSizeList = new ArrayList<>();
    /**
     * Index of the selected page; question replies for any other page are dropped.
     */
    private int bgPage = 0;
    private double B5_WIDTH = Constants.B5_WIDTH;
    private double B5_HEIGHT = 176;
    /**
     * The task id goes under ARG_PARAM and the class id under "classId"; onCreate reads both back
     * with the same keys.
     */
    public static WorkExplainFragment newInstance(String app_task_id, String classId) {
        WorkExplainFragment fragment = new WorkExplainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, app_task_id);
        args.putString("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            app_task_id = getArguments().getString(ARG_PARAM);
            classId = getArguments().getString("classId");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.report_form_explain_fragment;
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        initView();
    }

    private void initView() {
        inflater = getLayoutInflater();

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // getRealSize includes the area under on-screen navigation keys, while getSize gives only
        // the usable area.
        if (Build.VERSION.SDK_INT >= 19) {
            // 可能有虚拟按键的情况
            display.getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            display.getSize(outPoint);
        }
        BG_WIDTH = outPoint.x;
        // Height follows the ratio of 176 to B5_WIDTH; e.g. with a ratio of 1.4 and a width of
        // 1600 pixels, BG_HEIGHT is 2240. Both values must be set before initData, which sizes
        // every page with them.
        BG_HEIGHT = (int) ((B5_HEIGHT / B5_WIDTH) * BG_WIDTH);
        initData();
    }

    private void initData() {

        // The adapter serves prebuilt views from pageview instead of creating them: each view is
        // added on instantiate and removed on destroy while pageview keeps it. The view itself is
        // the key, so isViewFromObject checks identity.
        pageadapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageview.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageview.get(position));
                return pageview.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };

        workCheckworkBanner.setAdapter(pageadapter);
        workCheckworkBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                try {
                    // The label is 1-based, e.g. position 2 of 5 pages shows 3/5. bgPage is set
                    // before the request so the reply check in getQuestionList can drop answers
                    // for pages the user has already left.
                    workCheckworkTvBannerText.setText((arg0 + 1) + "/" + pageview.size());
                    bgPage = arg0;
                    getQuestionList(bgPage, new Callback() {
                        @Override
                        public void onCallback(Object data) {
                            if (topicList.size() > 0) {
                                setViewData(bgPage, 0);
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        CorrectApi.getWorkPage(getContext(), app_task_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, final Object data) {
                // Each page map is expected to carry code_width, code_height, thumb and page_id.
                mapList = (List<Map>) data;
                pageview.clear();
                penDrawViewList.clear();
                for (Map na : mapList) {
                    int width = StringUtil.toInt(na.get("code_width"));//宽
                    int height = StringUtil.toInt(na.get("code_height"));//高
                    // Missing or zero page dimensions fall back to the B5 constants, which also
                    // keeps conversionValue from dividing by zero.
                    if (width == 0 || height == 0) {
                        width = Constants.B5_WIDTH;
                        height = Constants.B5_HEIGHT;
                    }
                    Map<String, Object> sizeMap = new HashMap<>();
                    sizeMap.put("code_width", width);
                    sizeMap.put("code_height", height);
                    pageSizeList.add(sizeMap);
                    final PenDrawView penDrawView = new PenDrawView(getContext());
                    // The layout size matches the bitmap size set below, so coordinates scaled to
                    // BG_WIDTH and BG_HEIGHT line up with the view.
                    RelativeLayout.LayoutParams relive = new RelativeLayout.LayoutParams(BG_WIDTH, BG_HEIGHT);
                    relive.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    penDrawView.setUpdate(false);
                    View view = inflater.inflate(R.layout.work_check_work_viewpage_item, null);
                    RelativeLayout  drawlayout = view.findViewById(R.id.drawlayout);

                    penDrawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
                    penDrawView.initDraw(getContext());

                    final String AnsImgUrl = StringUtil.getString(na.get("thumb"));

                    // The draw view is attached only after the page image has loaded, with that
                    // image as its background, so a page whose image never loads shows no boxes.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(AnsImgUrl)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), resource);
                                    penDrawView.setBackground(bmpDraw);
                                    drawlayout.addView(penDrawView, relive);
                                }
                            });
                    penDrawView.setDoubt(false);
                    penDrawView.setOnClickMyCheckbox(new PenDrawView.OnClickMyItem() {
                        @Override
                        public void myItemClick(int position, int whatItem) {
                            // position is used as an index into topicList, which holds the
                            // questions of the page whose reply arrived last. Students are fetched
                            // only for questions with at least one failure, and the popup opens
                            // only if the reply lists someone.
                            if (StringUtil.toInt(topicList.get(position).get("fail_num")) > 0) {
                                CorrectApi.getErrorWorkSubjectItemUsers(getContext(),
                                        StringUtil.getString(topicList.get(position).get("work_book_subject_item_id")), app_task_id, new OnActionListener() {
                                            @Override
                                            public void onSuccess(String msg, Object data) {
                                                List<Map> myList = (List<Map>) data;
                                                if (myList.size() > 0) {
                                                    initUserListPop(myList);
                                                }
                                            }
                                        });
                            }
                        }
                    });
                    penDrawViewList.add(penDrawView);
                    pageview.add(view);
                }
                // Once every page is built, the pager is refreshed and page 1 is labelled and
                // loaded directly, because onPageSelected does not fire for the initial page.
                pageadapter.notifyDataSetChanged();
                workCheckworkTvBannerText.setText("1" + "/" + pageview.size());
                getQuestionList(0, new Callback() {
                    @Override
                    public void onCallback(Object data) {
                        if (topicList.size() > 0) {
                            setViewData(bgPage, 0);
                        }
                    }
                });
            }
        });
    }

    List<Map> topicList = new ArrayList<>();

    /**
     * Pages past the end of mapList are ignored. page_id must be an integer string, or parseInt
     * throws before any request is made.
     */
    private void getQuestionList(final int page, final Callback callback) {
        if (page >= mapList.size()) {
            return;
        }
        final int page_id = Integer.parseInt(StringUtil.getString(mapList.get(page).get("page_id")));
        CorrectApi.getWorkExplanation(getContext(), app_task_id, page_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                // A reply for a page that is no longer selected is discarded so it cannot
                // overwrite topicList for the current page. The list is cleared and refilled in
                // place because the click listeners and setViewData read this same list.
                if (page != bgPage) {
                    return;
                }
                topicList.clear();
                List<Map<String, Object>> mList = new ArrayList<>();
                mList.addAll((List) data);
                topicList.addAll(mList);
                callback.onCallback(null);
            }
        });
    }

    /**
     * Builds a new bottom popup on each call, listing the given students in a four-column grid at
     * 70% of BG_HEIGHT, e.g. 1568 pixels for 2240. The cancel button closes whichever popup was
     * built last, since it reads the field only when clicked.
     */
    private void initUserListPop(List<Map> mlist) {
        View popContentView = View.inflate(getContext(), R.layout.explain_dialog_student, null);
        TextView text_cancel = popContentView.findViewById(R.id.text_cancel);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayoutUserList.dismiss();
            }
        });
        popupLayoutUserList = PopupLayout.init(getContext(), popContentView);
        popupLayoutUserList.setUseRadius(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recy_user_list = popContentView.findViewById(R.id.recy_user_list);
        recy_user_list.setLayoutManager(gridLayoutManager);
        popupLayoutUserList.setHeight((int) (BG_HEIGHT * 0.7), false);
        explainStudentAdapter = new ExplainStudentAdapter(mlist);
        recy_user_list.setAdapter(explainStudentAdapter);
        popupLayoutUserList.show(PopupLayout.POSITION_BOTTOM);
    }

    /**
     * 画矩形框
     */
    private void setViewData(int page, int any) {
        // Earlier paint is cleared first so boxes from a previous question set do not remain on
        // the page.
        penDrawViewList.get(page).CleanPaint();
        // Any exception in the loop, such as a malformed coordinate string or a failed cast, stops
        // drawing the remaining topics of this page.
        try {
            for (Map map : topicList) {
                // Start and end points are "x,y" strings in page-code units and are scaled to
                // screen pixels with this page's stored size.
                String start_str = map.get("item_coordinate_start").toString().trim();
                String end_str = map.get("item_coordinate_end").toString().trim();
                String[] split = start_str.split(",");
                String[] split1 = end_str.split(",");
                int[] start = conversionValue(StringtoInt(split), StringUtil.toInt(pageSizeList.get(page).get("code_width")),
                        StringUtil.toInt(pageSizeList.get(page).get("code_height")));
                int[] end = conversionValue(StringtoInt(split1), StringUtil.toInt(pageSizeList.get(page).get("code_width")),
                        StringUtil.toInt(pageSizeList.get(page).get("code_height")));

                // all_num and fail_num must be stored as Integer objects for these casts to
                // succeed; a missing value counts as 0.
                int all_num = StringUtil.getString(map.get("all_num")).equals("") ? 0 : (int) map.get("all_num");
                int fail_num = StringUtil.getString(map.get("fail_num")).equals("") ? 0 : (int) map.get("fail_num");
                NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                numberFormat.setMaximumFractionDigits(2);//保留两位小数
                // The failure rate is a percentage with at most two decimals, e.g. 2 of 5 gives
                // "40". A 0 of 0 division gives NaN, which becomes "0" so BigDecimal can parse it.
                String result = numberFormat.format((float) fail_num / (float) all_num * 100);
                if (result.equals("NaN")) {
                    result = "0";
                }
                BigDecimal bigDecimal = new BigDecimal(result);
                BigDecimal a = new BigDecimal("60");//判定值
                BigDecimal b = new BigDecimal("30");//判定值
                penDrawViewList.get(page).setrect(start[0], start[1], end[0], end[1]);
                // A rate of 60 or more is drawn red, above 30 and below 60 common_blue, and 30 or
                // less green_deepcolor; e.g. 3/5 = 60 is red and exactly 30 is green.
                if (bigDecimal.compareTo(a) > 0 || bigDecimal.compareTo(a) == 0) {

                    penDrawViewList.get(page).PaintingOfText(start[0], start[1], end[0], end[1],
                            Color.RED, fail_num + "/" + all_num);
                } else if (bigDecimal.compareTo(b) > 0 && bigDecimal.compareTo(a) < 0) {
                    penDrawViewList.get(page).PaintingOfText(start[0], start[1], end[0], end[1],
                            getResources().getColor(R.color.common_blue), fail_num + "/" + all_num);
                } else if (bigDecimal.compareTo(b) < 0 || bigDecimal.compareTo(b) == 0) {
                    penDrawViewList.get(page).PaintingOfText(start[0], start[1], end[0], end[1], getResources().getColor(R.color.green_deepcolor), fail_num + "/" + all_num);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 将字符数组转化为int
     */
    private int[] StringtoInt(String[] st) {
        // Each comma-separated part is trimmed and parsed; a non-numeric part throws
        // NumberFormatException.
        int[] num = new int[st.length];
        for (int i = 0; i < st.length; i++) {
            num[i] = Integer.parseInt(st[i].trim());
        }
        return num;
    }

    /**
     * Scales a point from page-code units to screen pixels: x by BG_WIDTH/BI_WIDTH and y by
     * BG_HEIGHT/BI_HEIGHT. Both percentage offsets evaluate to zero, so no shift is added. E.g.
     * the point 250,700 on a 1000 by 1400 page with a 1600 by 2240 screen gives 400,1120. Only the
     * first two entries of num are read.
     */
    private int[] conversionValue(int[] num, double BI_WIDTH, double BI_HEIGHT) {
        int widthByPercent = (int) (0 / 100.0);
        int heightByPercent = (int) (0 / 100.0);
        return new int[]{(int) ((float) ((num[0] + widthByPercent) * BG_WIDTH) / (float) BI_WIDTH), (int) ((float) ((num[1] + heightByPercent) * BG_HEIGHT) / (float) BI_HEIGHT)};
    }
}
