/*
 * Shows a student report page in a WebView, filtered by subject, report cycle (week or month),
 * work or exam type and an optional date range. Subjects arrive from CLassesApi, and a successful
 * reply fills the subject lists, shows the first subject and starts the first page load. One
 * drop-down list serves both the subject menu and the cycle menu, and clossesItem records which
 * one is open so that a pick updates the right index. A side drawer holds the type and date-range
 * radio groups and the date pickers. Its confirm button rebuilds the page address from all current
 * choices through loadUrl.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.HSHShardPopupWindow;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StatisticsFragment extends BaseFragment {
    TextView textParentSubject;
    TextView textParentClasses;
    DropDownMenuView dropDownMenu;

    RecyclerView recycler_work_classnote;
    DrawerLayout drawError;
    HSHRadioGroup raDiogroupWrongTime;//work or exam
    TextView errorBookStartTime;//开始时间选择器
    TextView errorBookEndTime;//结束时间选择器

    HSHRadioGroup raDiogroupTime;//时间选择
    WebView mWebView;
    protected ProgressBar pb;

    /**
     * Report-cycle labels, index-aligned with arrTimeString so that gardleCheck picks both the
     * shown label and the sent value.
     */
    List<String> gradeNameList = new ArrayList<>();//报表周期

    /**
     * classNameList and classIdList are filled together in getSubjectsList, so one index gives a
     * subject's name and its id; subjectIsCheck indexes both.
     */
    List<String> classNameList = new ArrayList<>();//课程
    List<String> classIdList = new ArrayList<>();//课程
    /**
     * Holds whatever list the open drop-down shows; it is cleared and refilled each time a menu
     * opens, and the adapter keeps this same list object.
     */
    List<String> popList = new ArrayList<>();
    DropDownMenuAdapter dropDownMenuAdapter;
    /**
     * Both selection indexes start at 0, matching the first subject and the first cycle shown at
     * start-up.
     */
    int subjectIsCheck = 0;
    int gardleCheck = 0;
    protected HSHShardPopupWindow shard;
    private List listSubject = new ArrayList();
    /**
     * 0 while the subject menu is open, 1 while the cycle menu is open.
     */
    int clossesItem = 0;

    String arrTime[] = {"周报表", "月报表"};
    /**
     * Parallel to arrTime: picking "月报表" at index 1 sends date_type=month.
     */
    String arrTimeString[] = {"week", "month"};
    String arrtype[] = {"作业", "试卷"};

    /**
     * Order fixes the radio ids 0, 1 and 2 that the time listener switches on.
     */
    String arrTimeType[] = {"全部", "一周内", "一月内"};

    String begin_date = "";
    String end_date = "";

    /**
     * Sent as the report type; radio changes only update this field, and it is read at the next
     * page load.
     */
    String type = "work";

    @Override
    protected int getContentViewId() {
        return R.layout.statistics_image_fragment;
    }

    @Override
    protected void onLoadingData() {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
        // The success callback uses dropDownMenuAdapter and mWebView, which are created in the
        // steps below, so it relies on being delivered after this method returns.
        getSubjectsList();
        gradeNameList.addAll(Arrays.asList(arrTime));
        // Shows index 0 ("周报表") to match the default gardleCheck of 0.
        textParentClasses.setText(gradeNameList.get(0));

        createClassNamePop();

        initRadioButto();
        initWebview();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        mWebView = (WebView) contentView.findViewById(R.id.webview);
        pb = (ProgressBar) contentView.findViewById(R.id.pb);
        // WebChromeClient reports progress from 0 to 100, so this maximum makes the bar fill
        // exactly once a page is done.
        pb.setMax(100);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is only pushed while the bar is visible; onPageStarted makes it visible
                // and onPageFinished hides it.
                if (pb != null && pb.getVisibility() == View.VISIBLE) {
                    pb.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new CustomWebViewClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);   //设置WebView是否使用js，默认是false
        settings.setSupportZoom(false);//设置是否支持缩放
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(false);//设置WebView是否使用其内置的变焦机制，
        // 该机制集合屏幕缩放控件使用，默认是false，不使用内置变焦
        settings.setLightTouchEnabled(true);
        mWebView.setHapticFeedbackEnabled(false);
        // Set last so setUserVisibleHint only reacts once the web view is configured.
        isPrepared = true;
    }

    class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only a hidden bar is shown and reset to 0; a bar that is already visible keeps its
            // current progress.
            if (pb != null && pb.getVisibility() == View.GONE) {
                pb.setVisibility(View.VISIBLE);
                pb.setProgress(0);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (pb != null && pb.getVisibility() == View.VISIBLE) {
                pb.setVisibility(View.GONE);
            }
            // Hides the bar first so a failed load does not leave it on screen, then tells the
            // user to check the network.
            MsgUtil.showMsg(getActivity(), "获取网页失败,请检查你的网络");
        }
    }

    private void initRadioButto() {
        // The type group gets ids 0 ("作业") and 1 ("试卷"), and the time group gets ids 0 to 2, which
        // are the values the two switches below test.
        createRadioButton(Arrays.asList(arrtype), raDiogroupWrongTime);
        createRadioButton(Arrays.asList(arrTimeType), raDiogroupTime);

        raDiogroupTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button ids equal list indexes, so for example "一月内" at index 2 has id 2 and
                // fills a 30-day range ending at the current time; id 0 clears both dates.
                switch (group.getCheckedRadioButtonId()) {
                    case 0:
                        errorBookStartTime.setText("");
                        errorBookEndTime.setText("");
                        break;
                    case 1:
                        errorBookStartTime.setText(DateUtil.getOldDate(-7));
                        errorBookEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                    case 2:
                        errorBookStartTime.setText(DateUtil.getOldDate(-30));
                        errorBookEndTime.setText(DateUtil.getCurrentTime().toString());
                        break;
                }
            }
        });
        raDiogroupWrongTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only stores the type; the page reloads on the drawer's confirm button or on a
                // drop-down pick.
                switch (group.getCheckedRadioButtonId()) {
                    case 0:
                        type = "work";
                        break;
                    case 1:
                        type = "exam";
                        break;
                }
            }
        });


        // The listeners were registered after the first buttons were checked, so they did not fire
        // for the defaults; these lines set the state that "作业" and "全部" stand for.
        type = "work";
        errorBookStartTime.setText("");
        errorBookEndTime.setText("");
    }



    /**
     * Each name becomes a button whose id is its list index, sized 99 by 30 dp with left and top
     * margins; only the first is checked.
     */
    private void createRadioButton(List<String> names, HSHRadioGroup radioGroup) {
        for (int i = 0; i < names.size(); i++) {
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(getIntValue(99),
                    getIntValue(30));

            lp.setMargins(getIntValue(10), getIntValue(25), 0, 0);

            RadioButton rb = new RadioButton(getContext()); //动态生成单选按钮
            rb.setBackgroundResource(R.drawable.work_classnote_radiobutton_background);//设置背景图片
            rb.setText(names.get(i));
            rb.setId(i);
            rb.setGravity(Gravity.CENTER);
            rb.setTextColor(getResources().getColorStateList(R.color.radiobutton_textcolor));
            // An empty StateListDrawable removes the default radio circle, so only the background
            // drawable marks the checked state.
            rb.setButtonDrawable(new StateListDrawable());

            if (i == 0) {
                rb.setChecked(true);
            }
            radioGroup.addView(rb, lp);
        }

    }

    /**
     * Converts dp to pixels for this screen; at a density of 2.0, 99 dp gives 198 px, and the cast
     * truncates any fraction.
     */
    private int getIntValue(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    //获取科目
    private void getSubjectsList() {
        CLassesApi.getSubjectsList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String requestURL, Object object) {
                // The reply is read as a list of maps; string concatenation turns a missing key
                // into the text "null" instead of failing.
                listSubject = (List) object;
                for (int i = 0; i < listSubject.size(); i++) {
                    classNameList.add(((Map) listSubject.get(i)).get("name") + "");
                    classIdList.add(((Map) listSubject.get(i)).get("school_subjects_id") + "");
                }
                // With no subjects nothing is shown and no page is loaded, so loadUrl is never
                // reached from here with an empty classIdList.
                if (classNameList.isEmpty()) {
                    return;
                }
                textParentSubject.setText(classNameList.get(0));
                dropDownMenuAdapter.notifyDataSetChanged();
                loadUrl(type);

            }
        });
    }

    /**
     * Builds the report address from the current choices. User type 1 sends the session token and
     * type 0 sends the child id. Both require classIdList to hold index subjectIsCheck. For
     * example, type "exam" with gardleCheck 1 sends type=exam&date_type=month.
     */
    private void loadUrl(String type) {

        String s = "";
        // If either date field is empty, no date range is sent and only the cycle applies.
        if (errorBookStartTime.getText().equals("")||errorBookEndTime.getText().equals("")){
            if (Session.getUserType() == 1) {
                s = "http://reports.example/stu-report/h5/?type=" + type + "&date_type=" + arrTimeString[gardleCheck] + "&token=" + Session.getUserToken()
                        + "&school_subjects_id=" + classIdList.get(subjectIsCheck);

            } else if (Session.getUserType() == 0) {
                s = "http://reports.example/stu-report/h5/?type=" + type + "&date_type=" + arrTimeString[gardleCheck] + "&app_user_id=" + Session.getChildId()
                        + "&school_subjects_id=" + classIdList.get(subjectIsCheck);
            }

        }
        else if (!(errorBookStartTime.getText().equals("")||errorBookEndTime.getText().equals(""))){
            if (Session.getUserType() == 1) {
                s = "http://reports.example/stu-report/h5/?type=" + type + "&date_type=" + arrTimeString[gardleCheck] + "&token=" + Session.getUserToken()
                        + "&school_subjects_id=" + classIdList.get(subjectIsCheck) + "&begin_date=" + errorBookStartTime.getText() + "&end_date=" + errorBookEndTime.getText();

            } else if (Session.getUserType() == 0) {
                s = "http://reports.example/stu-report/h5/?type=" + type + "&date_type=" + arrTimeString[gardleCheck] + "&app_user_id=" + Session.getChildId()
                        + "&school_subjects_id=" + classIdList.get(subjectIsCheck) + "&begin_date=" + errorBookStartTime.getText() + "&end_date=" + errorBookEndTime.getText();
            }

        }
        mWebView.loadUrl(s);
    }

    private void createClassNamePop() {
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isopen) {
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The drop-down is shown as a vertical list.
        recycler_work_classnote.setLayoutManager(linearLayoutManager);

        dropDownMenuAdapter = new DropDownMenuAdapter(popList);
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // clossesItem tells which menu is open, so the same position updates either the
                // subject or the cycle selection.
                if (clossesItem == 0) {
                    textParentSubject.setText(popList.get(position));
                    subjectIsCheck = position;
                } else if (clossesItem == 1) {
                    textParentClasses.setText(popList.get(position));
                    gardleCheck = position;
                }
                // The page reloads with the new choice before the menu closes.
                loadUrl(type);
                dropDownMenu.close();


            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);

    }

    public void onTeacherDropDownMenu() {

        // Acts as a toggle. Opening fills popList with subjects and sets the adapter's ischeck so
        // the current subject is marked.
        if (!dropDownMenu.isOpen()) {
            clossesItem = 0;
            popList.clear();
            popList.addAll(classNameList);
            dropDownMenuAdapter.ischeck = subjectIsCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();

        }
    }

    public void onGradleClick() {

        // Same toggle as the subject menu, but it fills popList with the report cycles and marks
        // gardleCheck.
        if (!dropDownMenu.isOpen()) {
            clossesItem = 1;
            popList.clear();
            popList.addAll(gradeNameList);
            dropDownMenuAdapter.ischeck = gardleCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();

        }
    }

    public void onClassNameClick() {
        // The filter drawer slides in from the end edge.
        drawError.openDrawer(Gravity.END);
    }

    public void onTimeChoose(TextView v) {
        // Both date fields share this handler; 0 picks the start date and 1 picks the end date.
        switch (v.getId()) {
            case R.id.error_book_starttime:
                setDateTime(0);

                break;
            case R.id.error_book_endtime:
                setDateTime(1);
                break;
        }
    }

    public void onDrawBtnClick(View v) {
        // Confirm reloads with the drawer's current type and dates. Cancel only closes the drawer,
        // and any changes made there stay in the fields, so the next load still uses them.
        switch (v.getId()) {
            case R.id.error_book_btn_determine:
                loadUrl(type);
                drawError.closeDrawer(Gravity.END);
                break;
            case R.id.error_book_btn_cancel:
                drawError.closeDrawer(Gravity.END);
                break;
        }
    }

    private void setDateTime(int i) {
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The start date can be picked at any time. It is written both to begin_date and
                // to the visible field that loadUrl reads.
                if (i == 0) {
                    begin_date = DateUtil.getDateString(date);
                    errorBookStartTime.setText(DateUtil.getDateString(date));
                } else if (i == 1) {
                    // An end date is refused until a start date exists.
                    if (TextUtils.isEmpty(errorBookStartTime.getText())) {
                        MsgUtil.showMsg(getContext(), "请先选择开始时间");
                        return;
                    }
                    end_date = DateUtil.getDateString(date);
                    errorBookEndTime.setText(DateUtil.getDateString(date));
                }
                // Runs after either pick; when compare_date returns 1 for start versus end, the
                // end field is cleared. A new start date later than the current end therefore also
                // clears the end.
                if (DateUtil.compare_date(errorBookStartTime.getText().toString(), errorBookEndTime.getText().toString()) == 1) {
                    MsgUtil.showMsg(getContext(), "结束时间不得小于开始时间");
                    errorBookEndTime.setText("");

                }

            }
        }).build();
        pvTime.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading only starts after initWebview has set isPrepared and the page is visible to the
        // user.
        if (isPrepared && isVisibleToUser) {
            onLoadingData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment's pause and resume to the WebView so its work follows the screen's
        // state.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebView can be null here, since the binding's unbind sets it to null.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
