/*
 * Shows a class's marked exam or homework to a teacher. parseParameters chooses exam mode
 * (subjectIsCheck 1) or homework mode (0) and loads the student list and page backgrounds.
 * getstudentResult then builds one TeacherCheckWorkFragment per page in the pager and loads the
 * selected student's answers for the visible page. Choosing a student, by tapping the list or by a
 * pen dot whose page, owner and book ids match the class code list, rebuilds all pages through
 * clenView. Requests read the shared pageSelect and checkWorkStudentAdapter.ischeck, and replies
 * that arrive for a page no longer shown are dropped.
 */
package com.jallevel.teacher.main.correct.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.newyijianpadstu.bluetooth.Constants;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.bluetooth.services.BluetoothLEService;
import com.jallevel.newyijianpadstu.bluetooth.services.SPUtils;
import com.jallevel.newyijianpadstu.correct.adapter.CorrectScoreAdapter;
import com.jallevel.newyijianpadstu.correct.adapter.FragAdapter;
import com.jallevel.newyijianpadstu.main.view.MyViewPager;
import com.jallevel.teacher.main.adapter.CheckWorkStudentAdapter;
import com.jallevel.teacher.main.correct.fragment.TeacherCheckWorkFragment;
import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;
import com.zzhoujay.richtext.RichText;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CorrectLookActivity extends DialogActivity {

    /**
     * Whether pages are in marking mode. onTypeSwitch toggles it, and it is pushed to the current
     * fragment on every page change.
     */
    private boolean isUpdate = false;
    @BindView(R.id.error_book_detail_viewpage)
    MyViewPager errorBookDetailViewpage;//试卷轮播图
    @BindView(R.id.work_checkwork_rc_student_name)
    RecyclerView workCheckworkRcStudentName;//学生横向recy
    @BindView(R.id.all_score)
    TextView allScore;//学生总分
    @BindView(R.id.line_score)
    LinearLayout lineScore;//学生总分的那一行
    @BindView(R.id.recycle_score)
    RecyclerView recycleScore;//学生总分的recyle
    @BindView(R.id.work_checkwork_tv_banner_text)
    TextView workCheckworkTvBannerText;//第几张的页面
    @BindView(R.id.error_book_detail_tv_correct__answer)
    TextView errorBookDetailTvCorrectAnswer;//答案
    @BindView(R.id.image_answer)
    ImageView imageAnswer;

    /**
     * Gate for pen lookups. It is cleared when a dot matches a code entry and set again when the
     * student lookup replies or the pages are rebuilt, so dots that arrive in between are ignored.
     */
    boolean isrep=true;
    boolean isConnected=false;
    boolean isBind=false;
    //临时存储码的区别
    List<Map> codelist=new ArrayList<>();
    /**
     * Holds one fragment per entry of listBg, in the same order; pageSelect indexes both lists.
     */
    List<Fragment> fragments = new ArrayList<>();

    List<Map> studentList = new ArrayList<>();//学生列表
    FragAdapter adapter;//当前页面的adepter
    List<Map> listBg = new ArrayList<>();//试卷背景页列表

    private CheckWorkStudentAdapter checkWorkStudentAdapter;//学生列表adepter

    List<Map> topicList = new ArrayList<>();

    List<Map> socreList = new ArrayList<>();//试卷总分
    private CorrectScoreAdapter correctScoreAdapter;
    String school_student_id;//学生id
    String school_class_id;//班级id
    /**
     * Index of the visible pager page. It is reset to 0 whenever clenView rebuilds the fragments.
     */
    int pageSelect = 0;
    String exam_id;
    String app_task_id;
    /**
     * Stays -1 until parseParameters runs. A value of 1 selects the exam endpoints and the
     * total-score row; 0 selects the homework endpoints.
     */
    int subjectIsCheck = -1;
    /**
     * Pen code-area size for the current page, read from the page's code_width and code_height.
     * Both values fall back to the B5 constants when either one is 0.
     */
    private int PA_WIDTH = Constants.B5_WIDTH;
    private int PA_HEIGHT = Constants.B5_HEIGHT;

    int mWidth, mHeight;

    int BG_WIDTH, BG_HEIGHT;

    private PenCommAgent bleManager;
    private BluetoothLEService mService = null;
    private ServiceConnection mServiceConnection;

    /**
     * Only builds the connection callback; binding happens in initData, which calls this method
     * before bindService.
     */
    private void initService() {
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                mService = ((BluetoothLEService.LocalBinder) service).getService();
                Log.d(TAG, "onServiceConnected mService= " + mService);
                if (!mService.initialize()) {
                    finish();
                }
                // penAddress is set, and the service is bound, only when the saved address is
                // non-empty, so this comparison sees a real string.
                if (!penAddress.equals(""))
                    mService.connect(penAddress);

                // bleManager is assigned only after a connection succeeds, which is why onDestroy
                // checks it for null before disconnecting.
                bleManager = PenCommAgent.GetInstance(getApplication());

                mService.setOnDataReceiveListener(new BluetoothLEService.OnDataReceiveListener() {


                    @Override
                    public void onDataReceive(final Dot dot) {
                        // setDotsList is posted with runOnUiThread so that the flag checks and the
                        // student switch it may trigger run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setDotsList(dot);
                            }
                        });
                    }

                    @Override
                    public void onReceiveOfflineProgress(int nPercent) {
                    }

                    @Override
                    public void onReceivePenType(String type) {

                    }

                    @Override
                    public void onReceivePenLED(int nLEDType) {

                    }

                    @Override
                    public void onOfflineDataNum(int nOfflineNum) {

                    }

                    @Override
                    public void onOfflineDataReceive(Dot dot) {

                    }

                    @Override
                    public void onWriteCmdResult(int state) {

                        // A write result of 0x60 clears isConnected unless the activity is already
                        // finishing; other states change nothing.
                        if (state == 0x60 && !isFinishing()) {
                            isConnected = false;

                        }

                    }

                    @Override
                    public void onFinishedOfflineDown(boolean bResult) {

                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
    }


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // Views must be bound before initView, because getChlid sets layout managers and adapters
        // on the bound RecyclerViews and the pager.
        setContentView(R.layout.teach_activity_correct_look);
        ButterKnife.bind(this);//有ButterKnife
        initView();
        initData();
    }
    Intent gattServiceIntent;
    private String oldenAddress;
    private String penAddress;
    private void initData() {
        initService();
        gattServiceIntent = new Intent(this, BluetoothLEService.class);
        // The pen address is stored per user under userId + "_penAddress". An empty value means no
        // pen, so the service is neither bound nor marked connected.
        oldenAddress = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));//从sp中取笔的地址
        if (!oldenAddress.equals("")) {
            penAddress = oldenAddress;
            isBind = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
            // isConnected becomes true as soon as binding is requested, before any pen has
            // actually connected.
            isConnected = true;
        }
    }
    private void initView() {
        getChlid();
    }

    private void getUserExamPageItems() {
        // Captures the page index now so setResult can discard the reply if the user has moved to
        // another page in the meantime.
        final int pageNum = pageSelect;
        if (subjectIsCheck == 1) {
            // Reads page_id from the visible page in listBg and app_user_id from the selected
            // student, so both lists must be filled and ischeck must be a valid index. A
            // non-numeric page_id makes parseInt throw NumberFormatException.
            CorrectApi.getUserExamPageItems(getContext(),
                    Integer.parseInt(StringUtil.getString(listBg.get(pageSelect).get("page_id"))),
                    StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id")),
                    exam_id, new OnActionListener() {
                        @Override
                        public void onSuccess(String code, Object data) {
                            List<Map> result = (List<Map>) data;
                            setResult(result, pageNum);
                        }
                    });
        } else if (subjectIsCheck == 0) {
            CorrectApi.getTaskUserPageItems(getContext(),
                    Integer.parseInt(StringUtil.getString(listBg.get(pageSelect).get("page_id"))),
                    StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id")),
                    app_task_id, new OnActionListener() {
                        @Override
                        public void onSuccess(String code, Object data) {
                            setResult((List<Map>) data, pageNum);
                        }
                    });

        }

    }
    private void getClassStudentCode(){
        CorrectApi.getClassStudentCode(getContext(),school_class_id, new OnActionListener() {
            @Override
            public void onSuccess(String code, Object data) {
                codelist=(List<Map>)data;
            }
        });
    }
    /**
     * Each code entry is compared on page, owner and book ids. A match clears isrep and asks the
     * server which student owns that pen position on the page.
     */
    private void setDotsList(Dot dot) {
        if (isrep) {
            for(Map map:codelist){
                if(dot.PageID==(int) map.get("page_id")
                        &&dot.OwnerID==(int) map.get("owner_id")
                        &&dot.BookID==(int) map.get("book_id") ){
                        isrep=false;
                    getStudentByCode( dot.x, dot.y, dot.BookID, dot.SectionID, dot.PageID, dot.OwnerID);
                }
            }

        }
    }
    /**
     * On code "0", the returned app_user_id is matched against studentList, and the matching index
     * becomes the selected student. Any other code shows a not-found message. isrep is set again
     * in both cases, so later dots are handled.
     */
    private void getStudentByCode( int x, int y, int bookId, int sectionId, int pageId, int ownerId){
        CorrectApi.getStudentByCode(getContext(), school_class_id, x, y, pageId, bookId, sectionId, ownerId, new OnActionListener() {
            @Override
            public void onSuccess(String code, Object data) {
                if("0".equals(code)){
                    Map map=(Map)data;
                    school_student_id=StringUtil.getString(map.get("app_user_id"));
                    for(int i=0;i<studentList.size();i++){
                        if(StringUtil.getString(studentList.get(i).get("app_user_id")).equals(school_student_id)){
                            gotoNewStudent(i,1);
                        }
                    }
                }else{
                    MsgUtil.showMsg(getContext(),"找不到学生信息！");
                }
                isrep=true;
            }
        });
    }
    /**
     * isRec 1 also scrolls the list so the chosen student sits first. clenView runs before
     * school_student_id is updated, and it rebuilds the pages and reloads answers using the new
     * ischeck.
     */
    private void gotoNewStudent(int position, int isRec) {
        checkWorkStudentAdapter.ischeck = position;
        checkWorkStudentAdapter.notifyDataSetChanged();
        clenView();
        if (isRec == 1) {//点击的学生滚动到第一个
            if (checkWorkStudentAdapter.ischeck != -1) {
                workCheckworkRcStudentName.scrollToPosition(checkWorkStudentAdapter.ischeck);
                LinearLayoutManager manager = (LinearLayoutManager) workCheckworkRcStudentName.getLayoutManager();
                // Offset 0 aligns the chosen item with the start edge, whereas scrollToPosition
                // alone only brings it into view.
                manager.scrollToPositionWithOffset(checkWorkStudentAdapter.ischeck, 0);
            }
        }
        school_student_id=StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id"));
    }

    private void setResult(List<Map> result, int pageNum) {
        // Drops stale replies. For example, a request captured at page 0 that returns after the
        // user swiped to page 2 leaves page 2 untouched.
        if(pageNum!=pageSelect){
            return;
        }
        topicList.clear();
        topicList.addAll(result);
        if (subjectIsCheck == 1) {
            setAllScore();
        } else {
            lineScore.setVisibility(View.GONE);
        }
        PA_WIDTH = StringUtil.toInt(listBg.get(pageSelect).get("code_width"));
        PA_HEIGHT = StringUtil.toInt(listBg.get(pageSelect).get("code_height"));
        // If either size is 0, for example when a page has no code_width, both dimensions fall
        // back to the B5 size so they stay a matching pair.
        if (PA_WIDTH == 0 || PA_HEIGHT == 0) {
            PA_WIDTH = Constants.B5_WIDTH;
            PA_HEIGHT = Constants.B5_HEIGHT;
        }
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setSubjectIsCheck(subjectIsCheck);
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setB5_HEIGHT(PA_HEIGHT);
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setB5_WIDTH(PA_WIDTH);
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setTopicList(topicList);
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setUpdate(this.isUpdate);
        // Score items are requested only after the topic list has been handed to the fragment; in
        // homework mode this call sends nothing.
        getUserExamPageScoreItems();
    }

    /**
     * Fetches the selected student's exam total and per-area scores. The local Map shadows the
     * field socreList, so the field is reached through CorrectLookActivity.this and is cleared and
     * refilled in place.
     */
    public void setAllScore() {
        CorrectApi.getExamAreaScore(getContext(), StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id")),
                exam_id, new OnActionListener() {
                    @Override
                    public void onSuccess(String code, Object data) {
                        Map socreList = (Map) data;
                        allScore.setText(StringUtil.getString(socreList.get("total")));
                        CorrectLookActivity.this.socreList.clear();
                        CorrectLookActivity.this.socreList.addAll((List<Map>) socreList.get("list"));
                        correctScoreAdapter.notifyDataSetChanged();
                    }
                });
    }

    public void getUserExamPageScoreItems() {
        if (subjectIsCheck == 1) {
            final int page = pageSelect;
            CorrectApi.getUserExamPageScoreItems(getContext(), exam_id,
                    StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id")),
                    Integer.parseInt(StringUtil.getString(listBg.get(pageSelect).get("page_id"))),
                    new OnActionListener() {
                        @Override
                        public void onSuccess(String code, Object data) {
                            // Applies the same stale-page check as setResult, using the page
                            // captured when the request was sent.
                            if (page != pageSelect) {
                                return;
                            }
                            List<Map> list = (List<Map>) data;
                            ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setScoreItemsList(list);
                        }
                    });
        }
    }


    @Override
    protected void parseParameters(Object data) {
        Map<String, Object> dataSourceMap = (Map<String, Object>) data;
        // The key must hold an Integer; unboxing a missing value throws.
        subjectIsCheck = (Integer) dataSourceMap.get("subjectIsCheck");//0是作业 1是试卷
        school_class_id = StringUtil.getString(dataSourceMap.get("school_class_id"));//班级id 接下来有用
        if (subjectIsCheck == 1) {//试卷的接口
            exam_id = StringUtil.getString(dataSourceMap.get("question_exam_id"));
            tvTitle.setText("试卷查看");
            getCorrectInfo();
        } else if (subjectIsCheck == 0) {//作业的接口
            app_task_id = StringUtil.getString(dataSourceMap.get("app_task_id"));
            tvTitle.setText("作业查看");
            getTaskItemStudentList();
        }
        // The class's pen code list is loaded in both modes, so a pen dot can select a student in
        // either mode.
        getClassStudentCode();
    }


    /**
     * Sets both RecyclerViews to horizontal and attaches adapters over the still-empty lists,
     * which the network replies fill later. It then prepares the pager.
     */
    private void getChlid() {
        studentList.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager score = new LinearLayoutManager(this);
        score.setOrientation(LinearLayoutManager.HORIZONTAL);
        workCheckworkRcStudentName.setLayoutManager(linearLayoutManager);
        recycleScore.setLayoutManager(score);
        //adepter
        checkWorkStudentAdapter = new CheckWorkStudentAdapter(studentList);
        checkWorkStudentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a child view rebuilds every page through clenView with the new
                // ischeck. Unlike gotoNewStudent, this path leaves school_student_id unchanged.
                checkWorkStudentAdapter.ischeck = position;
                checkWorkStudentAdapter.notifyDataSetChanged();
                clenView();
            }
        });
        workCheckworkRcStudentName.setAdapter(checkWorkStudentAdapter);
        correctScoreAdapter = new CorrectScoreAdapter(socreList);
        recycleScore.setAdapter(correctScoreAdapter);
        initViewPage();//初始化页面
    }

    /**
     * 老师批阅切换
     */
    public void onTypeSwitch(){
        // Flips between marking and viewing and pushes the new mode to the visible page only;
        // other pages receive it when onPageSelected runs. The label reads 批阅 while marking and 查阅
        // otherwise.
        isUpdate = !isUpdate;
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setUpdate(this.isUpdate);
        if (isUpdate) {
            checkOfTeacherSwitch.setText("批阅");
        } else {
            checkOfTeacherSwitch.setText("查阅");
        }

    }
    @BindView(R.id.check_of_teacher_switch)
    TextView checkOfTeacherSwitch; // Teacher交换
    /**
     * 初始化当前页面的方法
     */
    private void initViewPage() {

        // clenView calls this method again, so each rebuild creates a new FragAdapter and adds
        // another page-change listener to the same pager.
        adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        errorBookDetailViewpage.setAdapter(adapter);
        errorBookDetailViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each page change re-sends the marking mode and reloads the selected student's
                // answers for the new page. The banner is 1-based: position 2 of 5 pages reads
                // 3/5.
                pageSelect = position;
                ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setUpdate(isUpdate);
                getUserExamPageItems();
                workCheckworkTvBannerText.setText((position + 1) + "/" + fragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps every page alive by setting the limit to the page count. When getChlid calls this,
        // the list is still empty, and ViewPager then applies its minimum limit.
        errorBookDetailViewpage.setOffscreenPageLimit(fragments.size());


    }


    private void getCorrectInfo() {
        CorrectApi.getCorrectInfo(getContext(), exam_id, school_class_id, new OnActionListener() {
            @Override
            public void onSuccess(String code, Object data) {
                Map<String, Object> map = (Map<String, Object>) data;
                getstudentResult(map);
            }
        });
    }

    /**
     * The exam and homework replies have the same shape (students, exam_score, listbg), and both
     * go through getstudentResult.
     */
    private void getTaskItemStudentList() {
        CorrectApi.getTaskItemStudentList(getContext(), app_task_id, new OnActionListener() {
            @Override
            public void onSuccess(String code, Object data) {
                Map<String, Object> map = (Map<String, Object>) data;
                getstudentResult(map);
            }
        });
    }

    /**
     * Fills the student list and page backgrounds, creates one fragment per page, and loads the
     * answers for page 0. It relies on getChlid having already created checkWorkStudentAdapter and
     * adapter.
     */
    private void getstudentResult(Map<String, Object> map) {
        //学生列表
        studentList.clear();
        studentList.addAll((List<Map>) map.get("students"));
        // exam_score must be a BigDecimal or absent, because any other type fails the cast.
        checkWorkStudentAdapter.setExam_score((BigDecimal) map.get("exam_score"));
        checkWorkStudentAdapter.notifyDataSetChanged();
        //试卷列表
        listBg = (List<Map>) map.get("listbg");
        // With no pages there is nothing to show, so a message is displayed and the activity
        // closes before any fragment is created.
        if(listBg.size()==0){
            MsgUtil.showMsg(getContext(),"暂无批改数据，请稍后");
            finish();
            return;
        }
        for (Map bgPath : listBg) {
            TeacherCheckWorkFragment fm = TeacherCheckWorkFragment.newInstance(StringUtil.getString(bgPath.get("thumb")));
            fragments.add(fm);
        }

        //viewpage处理
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setUpdate(true);
        checkOfTeacherSwitch.setText("查阅");
        workCheckworkTvBannerText.setText("1/" + fragments.size());
        adapter.notifyDataSetChanged();
        getUserExamPageItems();
    }

    /**
     * Rebuilds one new fragment per background and clears the fragment manager's lists. It then
     * resets to page 0, re-enables pen lookups, rebuilds the pager and reloads answers. The reload
     * comes last because getUserExamPageItems reads pageSelect and the new fragments.
     */
    private void clenView() {
        fragments.clear();
        for (Map bgPath : listBg) {
            TeacherCheckWorkFragment fm = TeacherCheckWorkFragment.newInstance(StringUtil.getString(bgPath.get("thumb")));
            fragments.add(fm);
        }
        workCheckworkTvBannerText.setText("1/" + fragments.size());
        claerAdapte();
        pageSelect = 0;
        isrep=true;
        initViewPage();
        getUserExamPageItems();
    }

    public void claerAdapte() {
        // Acts only once the pager has an adapter. It uses reflection to empty the support
        // FragmentManager's private mAdded list and mActive array, so the replaced page fragments
        // are no longer tracked there. Any reflection failure, such as a missing field, is printed
        // and ignored.
        if (errorBookDetailViewpage.getAdapter() != null) {
            try {
                Class c = getSupportFragmentManager().getClass();
                Field f = c.getDeclaredField("mAdded");
                f.setAccessible(true);
                ((java.util.ArrayList<Fragment>) f.get(getSupportFragmentManager())).clear();
                Field f1 = c.getDeclaredField("mActive");
                f1.setAccessible(true);
                ((SparseArray<Fragment>) f1.get(getSupportFragmentManager())).clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showAnswer(Map show) {
        // An empty map leaves the answer view unchanged. Type "1" shows show_answer as text
        // followed by a line break. Type "2" shows an image whose URL StringUtil.getHttp builds
        // from show_answer and "upload/question/". Any other type renders an empty string.
        if (show.size() > 0) {
            String showAnswer = "";
            if (StringUtil.getString(show.get("show_answer_type")).equals("1")) {//文字
                showAnswer = StringUtil.getString(show.get("show_answer")) + "<br/>";//作品答案
            } else if (StringUtil.getString(show.get("show_answer_type")).equals("2")) {//图片
                // Type "2" needs show_answer to be non-null, because toString is called on it
                // directly.
                showAnswer = "<p><img src='"
                        + StringUtil.getHttp(show.get("show_answer").toString(),"upload/question/") + "'>"
                        + "</p >";//作品答案
            }
            RichText.fromHtml(showAnswer).bind(getContext()).into(errorBookDetailTvCorrectAnswer);
        }
    }

    @Override
    protected String getActivityStringTitle() {
        return "试卷查看";
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: disconnect the pen if the service ever connected, unbind if
        // binding was requested, then stop the service and drop the reference.
        super.onDestroy();
        if (bleManager != null) {
            bleManager.disconnect(penAddress);
        }
        if (isBind) {
            unbindService(mServiceConnection);
        }
        if (mService != null) {
            mService.stopSelf();
            mService = null;
        }
        System.gc();
    }
    /**
     * Closes through the base class's closeActivity instead of calling finish directly.
     */
    public void Onback(){
        closeActivity();
    }
}
