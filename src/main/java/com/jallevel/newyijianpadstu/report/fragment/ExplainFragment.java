/*
 * Shows an exam's pages in a ViewPager, each page a PenDrawView drawn over its thumbnail, with a
 * box and a colored wrong/total count for each question item. initView measures the screen and
 * sizes the pages. initData then builds the pager and fetches the page list. Item data for a page
 * comes from getExplain into the shared topicList, first for page 0 and again on every page
 * change, and setViewData draws it on that page. Tapping an item that has failures fetches a user
 * list and shows it in a bottom popup.
 */
package com.jallevel.newyijianpadstu.report.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.zzhoujay.richtext.RichText;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 讲解
 */
public class ExplainFragment extends BaseFragment {
    private static final String ARG_PARAM = "param";
    private String question_exam_id = "";
    private String classId = "";

    private PagerAdapter pageadapter;
    /**
     * Prebuilt page views that the pager adapter serves directly; index i here matches index i of
     * penDrawViewList, pageSizeList and mapList.
     */
    private ArrayList<View> pageview = new ArrayList<>();
    private List<PenDrawView> penDrawViewList = new ArrayList<>();
    /**
     * Page records from getExamPage. getQuestionList reads page_id from them, so they must be
     * loaded before any page is queried.
     */
    private List<Map> mapList;
    /**
     * Per-page code_width and code_height, used by setViewData to scale item coordinates; filled
     * in the same order as pageview.
     */
    private List<Map> pageSizeList = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Index of the page on screen; getQuestionList drops replies for any other page.
     */
    private int bgPage = 0;
    /**
     * Drawn page size in pixels, set in the layout callback; zero means it is not computed yet.
     */
    private int BG_HEIGHT;
    private int BG_WIDTH;

    public static final int A4_IMAGE_WIDTH = 4824;//原图片宽度  暂时定
    public static final int A4_IMAGE_HEIGHT = 6912;//原图片高度

    /**
     * Real screen size in pixels written by initView; static, so every instance shares it.
     */
    public static float mWidth, mHeight;//手机分辨率的宽度，高度  全局

    @BindView(R.id.work_checkwork_banner)
    ViewPager workCheckworkBanner;
    @BindView(R.id.work_checkwork_tv_banner_text)
    TextView workCheckworkTvBannerText;

    public ExplainFragment() {

    }

    /**
     * param1 is the exam id, stored under ARG_PARAM; classId goes under its own key.
     */
    public static ExplainFragment newInstance(String param1, String classId) {
        ExplainFragment fragment = new ExplainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param1);
        args.putString("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question_exam_id = getArguments().getString(ARG_PARAM);
            classId = getArguments().getString("classId");
        }
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        initView();
    }

    /**
     * Records the screen size, then computes the page size once and builds the pager. On KitKat
     * and later getRealSize includes the system bars; earlier versions get only the usable area.
     */
    private void initView() {
        inflater = getLayoutInflater();
        WindowManager systemService = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = systemService.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        mWidth = point.x;
        mHeight = point.y;

        // The listener is never removed and fires on every layout pass, so hasMeasured limits
        // sizing and initData to a single run.
        if (BG_HEIGHT == 0) {
            workCheckworkBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!hasMeasured) {
                        hasMeasured = true;
                        // Scales a 1206x1728 page to the screen width. If that page is taller than
                        // the screen height less 100 px, it scales to 70% of the screen height
                        // instead. Example: on 1920x1200 the ratio is 1.592 and the height 2751,
                        // which is too tall, so the ratio becomes 840/1728 ≈ 0.486, giving a
                        // height of about 840 and a width of 586.
                        float ratio = mWidth * 1f / 1206;//1206为页面原始宽度，暂定
                        BG_HEIGHT = (int) (1728 * ratio);
                        if (BG_HEIGHT <= (mHeight - 100)) {
                            BG_WIDTH = (int) (1206 * ratio);
                        } else {
                            ratio = mHeight * 0.7f / 1728;
                            BG_HEIGHT = (int) (1728 * ratio);
                            BG_WIDTH = (int) (1206 * ratio);
                        }
                        initData();
                    }
                }
            });
        } else {
            // Sizes are already known, so the pager is built at once.
            initData();
        }

    }


    /**
     * Must run after BG_WIDTH and BG_HEIGHT are set, because every page view is sized with them.
     */
    private void initData() {
        // Each page object is its own prebuilt view, so isViewFromObject compares identity and
        // destroyItem only detaches the view without discarding it.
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
            public void onPageSelected(final int position) {
                // Updates the 1-based counter, makes the new page current and reloads its items. A
                // reply for this page arrives only while bgPage still equals it, so the redraw
                // targets the right view; any exception here is ignored.
                try {
                    workCheckworkTvBannerText.setText(position + 1 + "/" + pageview.size());
                    bgPage = position;
                    getQuestionList(bgPage, new Callback() {
                        @Override
                        public void onCallback(Object arg) {
                            // With no items, setViewData is skipped and the page is not cleared.
                            if (topicList.size() > 0) {
                                setViewData(bgPage, 0);
                            }
                        }
                    });
                } catch (Exception err) {
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });


        //获取试卷数量
        CorrectApi.getExamPage(getContext(), question_exam_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Rebuilds one page per returned record after emptying pageview and
                // penDrawViewList.
                mapList = (List<Map>) data;
                pageview.clear();
                penDrawViewList.clear();
                for (Map map : mapList) {
                    int w = StringUtil.toInt(map.get("code_width"));
                    int h = StringUtil.toInt(map.get("code_height"));
                    // A zero or missing size on either axis replaces both with the B5 constants.
                    if (w == 0 || h == 0) {
                        w = Constants.B5_WIDTH;
                        h = Constants.B5_HEIGHT;
                    }
                    Map map2 = new HashMap();
                    map2.put("code_width", w);
                    map2.put("code_height", h);
                    pageSizeList.add(map2);

                    // Each page is a BG_WIDTH x BG_HEIGHT PenDrawView, centered horizontally in
                    // the item layout's drawlayout.
                    final PenDrawView penDrawView = new PenDrawView(getContext());
                    RelativeLayout.LayoutParams BG_rlp = new RelativeLayout.LayoutParams(BG_WIDTH,
                           BG_HEIGHT);
                    BG_rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    penDrawView.setUpdate(false);

                    View view = inflater.inflate(R.layout.work_check_work_viewpage_item, null);
                    RelativeLayout layout = view.findViewById(R.id.drawlayout);
                    penDrawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
                    penDrawView.initDraw(getContext());

                    String thumbUrl = StringUtil.getString(map.get("thumb"));
                    // The thumbnail loads asynchronously and becomes the view background when
                    // ready, so a page can show blank until then.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(thumbUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                            penDrawView.setBackground(drawable);
                        }
                    });

                    penDrawView.setDoubt(false);

                    penDrawView.setOnClickMyCheckbox(new PenDrawView.OnClickMyItem() {
                        @Override
                        public void myItemClick(final int position, int itemId) {
                            // position is used as an index into the current topicList. Only items
                            // with a positive fail_num query the server, and the popup opens only
                            // when the returned user list is non-empty.
                            if (StringUtil.toInt(topicList.get(position).get("fail_num")) > 0) {
                                CorrectApi.getErrorSubjectItemUsers(getContext(), StringUtil.getString(topicList.get(position).get("question_subject_item_id")), classId, new OnActionListener() {
                                    @Override
                                    public void onSuccess(String msg, Object data) {
                                        List<Map> mapList1 = (List<Map>) data;
                                        if (mapList1.size() > 0) {
                                            initUserListPop(mapList1);
                                        }
                                    }
                                });
                            }
                        }
                    });

                    // Added in step with pageview, so each list's index i refers to the same page.
                    penDrawViewList.add(penDrawView);
                    layout.addView(penDrawView, BG_rlp);
                    pageview.add(view);
                }
                pageadapter.notifyDataSetChanged();
                // The counter starts at 1/N. Page 0's items are requested directly because
                // ViewPager does not call onPageSelected for the initial page.
                workCheckworkTvBannerText.setText("1" + "/" + pageview.size());

                getQuestionList(0, new Callback() {
                    @Override
                    public void onCallback(Object arg) {
                        if (topicList.size() > 0) {
                            // bgPage is still 0 unless the user has swiped, and in that case
                            // getQuestionList has already dropped this reply.
                            setViewData(bgPage, 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Items of the page loaded most recently; getQuestionList replaces them in place, and
     * setViewData and the item click handler read them.
     */
    List<Map> topicList = new ArrayList<>();

    /**
     * Requests item data for the page at position using its page_id, which must parse as an int. A
     * position past the page list returns without calling back. A reply that arrives after the
     * user has moved to another page is dropped, so topicList only takes items for the current
     * page.
     */
    private void getQuestionList(final int position, final Callback callback) {
        if (position >= mapList.size()) {
            return;
        }
        int page_id = Integer.parseInt(StringUtil.getString(mapList.get(position).get("page_id")));
        CorrectApi.getExplain(getContext(), question_exam_id, classId, page_id, new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                if (position != bgPage) {
                    return;
                }
                topicList.clear();
                topicList.addAll((List<Map>) data);
                callback.onCallback(null);
            }
        });
    }

    /**
     * Set on the first layout pass so that sizing and initData run only once.
     */
    private boolean hasMeasured = false;

    ExplainStudentAdapter explainStudentAdapter;
    PopupLayout popupLayoutUserList;

    /**
     * Builds a new bottom popup on each call. It lists the given students four per row in a
     * vertical grid, at 70% of the screen height. The cancel text dismisses whichever popup
     * popupLayoutUserList holds.
     */
    private void initUserListPop(List<Map> students) {
        View itemView = View.inflate(getContext(), R.layout.explain_dialog_student, null);
        TextView textCancel = itemView.findViewById(R.id.text_cancel);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayoutUserList.dismiss();
            }
        });
        popupLayoutUserList = PopupLayout.init(getContext(), itemView);
        popupLayoutUserList.setUseRadius(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recycUserList = itemView.findViewById(R.id.recy_user_list);
        recycUserList.setLayoutManager(gridLayoutManager);

        popupLayoutUserList.setHeight((int) (mHeight * 0.7), false);
        explainStudentAdapter = new ExplainStudentAdapter(students);
        recycUserList.setAdapter(explainStudentAdapter);
        popupLayoutUserList.show(PopupLayout.POSITION_BOTTOM);
    }

    private void setViewData(int id, int pageNum) {
        // Clears earlier marks so that only the current topicList is drawn on page id.
        penDrawViewList.get(id).CleanPaint();
        for (Map data : topicList) {
            // Coordinates are "x,y" strings; only the first two numbers of each are used.
            final String beginPointXY_Str = data.get("item_coordinate_start").toString().trim();
            String endPointXY_Str = data.get("item_coordinate_end").toString().trim();
            String[] beginPointXY_Local_Str = beginPointXY_Str.split(",");
            String[] endPointXY_Local_Str = endPointXY_Str.split(",");
            int[] beginPointXY_int = StringtoInt(beginPointXY_Local_Str);
            int[] endPointXY_int = StringtoInt(endPointXY_Local_Str);
            // Scales both corners from the page's code size to view pixels using the same page's
            // entry in pageSizeList.
            beginPointXY_int = conversionValue(beginPointXY_int, StringUtil.toInt(pageSizeList.get(id).get("code_width")), StringUtil.toInt(pageSizeList.get(id).get("code_height")));
            endPointXY_int = conversionValue(endPointXY_int, StringUtil.toInt(pageSizeList.get(id).get("code_width")), StringUtil.toInt(pageSizeList.get(id).get("code_height")));
            int error_sum, error;
            // all_num must be an Integer; a missing fail_num counts as 0.
            error_sum = (Integer) data.get("all_num");
            if (data.get("fail_num") != null) {
                error = (Integer) data.get("fail_num");
            } else {
                error = 0;
            }
            // The US locale keeps a dot as the decimal separator so BigDecimal can parse the text.
            // At most two decimals are kept: for example, 2 wrong of 3 formats as 66.67.
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(2); /** * 设置保留的小数位 */
            String resultPercentage = numberFormat.format((float) error / (float) error_sum * 100f);
            // An all_num of 0 makes the division NaN, which is treated as 0 percent.
            if (resultPercentage.equals("NaN")) {
                resultPercentage = "0";
            }
            BigDecimal big_percentage = new BigDecimal(resultPercentage);
            BigDecimal big_line_1 = new BigDecimal("70");
            BigDecimal big_line_2 = new BigDecimal("50");
            penDrawViewList.get(id).setrect(beginPointXY_int[0], beginPointXY_int[1], endPointXY_int[0], endPointXY_int[1]);
            // At or above 70 percent the label is red; for example, 3/4 gives 75.
            if (big_percentage.compareTo(big_line_1) > 0 || big_percentage.compareTo(big_line_1) == 0) {
                penDrawViewList.get(id).PaintingOfText(beginPointXY_int[0], beginPointXY_int[1], endPointXY_int[0], endPointXY_int[1], Color.RED, error + "/" + error_sum);
            } else {
                // Strictly between 50 and 70 uses common_blue; 50 or less, such as 1/2, uses
                // green_deepcolor.
                if (big_percentage.compareTo(big_line_2) > 0 && big_percentage.compareTo(big_line_1) < 0) {
                    penDrawViewList.get(id).PaintingOfText(beginPointXY_int[0], beginPointXY_int[1], endPointXY_int[0], endPointXY_int[1], getResources().getColor(R.color.common_blue), error + "/" + error_sum);
                } else if (big_percentage.compareTo(big_line_2) < 0 || big_percentage.compareTo(big_line_2) == 0) {
                    penDrawViewList.get(id).PaintingOfText(beginPointXY_int[0], beginPointXY_int[1], endPointXY_int[0], endPointXY_int[1], getResources().getColor(R.color.green_deepcolor), error + "/" + error_sum);
                }
            }
        }
    }

    /**
     * String类型数组转换成int类型数组
     */
    private int[] StringtoInt(String[] arrStr) {
        int[] arrInt = new int[arrStr.length];
        for (int i = 0; i < arrStr.length; i++) {
            // Each part is trimmed, so " 12" parses as 12; a part that is not numeric throws
            // NumberFormatException.
            arrInt[i] = Integer.parseInt(arrStr[i].trim());
        }
        return arrInt;
    }


    /**
     * 转换相同坐标 到展示页面
     */
    private int[] conversionValue(int[] position_local, int w_code, int h_code) {
        // The offset is always 0, so each axis is only scaled: x times BG_WIDTH over w_code, y
        // times BG_HEIGHT over h_code. Example: point (1000, 2000) on a 2000x3000 code page drawn
        // at 586x840 becomes (293, 560). The product is computed as an int before division, and
        // the results are truncated.
        int std_p_l2 = (int) (0 / 100f);//下边距   错误  不用边距

        float XnMin = (float) ((position_local[0] + std_p_l2) * BG_WIDTH) / (float) w_code;

        float YnMin = (float) ((position_local[1] + std_p_l2) * BG_HEIGHT) / (float) h_code;
        return new int[]{(int) XnMin, (int) YnMin};
    }

    @Override
    protected int getContentViewId() {
        return R.layout.report_form_explain_fragment;
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    public void onDestroy() {
        RichText.recycle();
        super.onDestroy();
    }
}
