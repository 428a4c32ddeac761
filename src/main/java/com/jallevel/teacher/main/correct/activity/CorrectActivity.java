/*
 * Lets a teacher mark a student's homework or exam with a Bluetooth smart pen. parseParameters
 * picks the mode and loads the students plus one pager fragment per background page, while
 * initData binds BluetoothLEService. Dots reach setDotsList on the UI thread: a dot on a student
 * code area starts a lookup that selects that student, and other dots go into list and onto the
 * current page. Submitting writes list as JSON and uploads it; MyHandler then runs CheckTask on a
 * pool thread to grade each sub-question by OCR of its strokes, and correct() sends the results.
 * clenView resets the dots, fragments and pager state and reloads the task.
 */
package com.jallevel.teacher.main.correct.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.jallevel.newyijianpadstu.bluetooth.Constants;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.callback.onResult;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.tasks.HttpConnectionAsyncTask;
import com.jallevel.core.common.utils.DateUtil;
import com.jallevel.core.common.utils.JSONUtil;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.PermissionUtils;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.bluetooth.activity.SelectedDeviceActivity;
import com.jallevel.newyijianpadstu.bluetooth.model.Dots;
import com.jallevel.newyijianpadstu.bluetooth.services.BluetoothLEService;
import com.jallevel.newyijianpadstu.bluetooth.services.SPUtils;
import com.jallevel.newyijianpadstu.bluetooth.views.PenDrawView;
import com.jallevel.newyijianpadstu.correct.adapter.CorrectScoreAdapter;
import com.jallevel.newyijianpadstu.correct.adapter.FragAdapter;
import com.jallevel.newyijianpadstu.errorbook.utils.ThreadPoolManager;
import com.jallevel.newyijianpadstu.errorbook.utils.ShareUtils;
import com.jallevel.newyijianpadstu.main.view.MyViewPager;
import com.jallevel.teacher.main.adapter.CheckWorkStudentAdapter;
import com.jallevel.teacher.main.correct.fragment.TeacherCheckWorkFragment;
import com.tqltech.tqlpencomm.Dot;
import com.tqltech.tqlpencomm.PenCommAgent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 学生作业批改
 */
public class CorrectActivity extends DialogActivity {

    /**
     * Static, so every instance of this activity shares it. getBookAndPageList filters it by page
     * and book, and clenView empties it after each submission or student switch.
     */
    private static ArrayList<Dots> listDots = new ArrayList<>();

    /**
     * Screen size in pixels, filled by initView. parseParameters copies mWidth into BG_WIDTH, so
     * initView has to run before the parameters are parsed.
     */
    int mWidth, mHeight;

    String exam_id; // 试卷id
    String work_book_id; // 作业的id
    String app_task_id; // 任务的id
    /**
     * Chooses which server calls are made: 1 uses the exam APIs, 0 the homework APIs. It stays -1
     * until parseParameters runs; with any value other than 0 or 1, no task data is loaded.
     */
    int subjectIsCheck = -1; // 0代表的是作业 1 代表试卷
    MyViewPager errorBookDetailViewpage;
    TextView workCheckworkTvBannerText, select_text_refresh;
    RecyclerView workCheckworkRcStudentName, recycleScore;
    ThreadPoolManager threadPoolManager;
    private PenCommAgent bleManager;
    private BluetoothLEService mService = null;
    Intent gattServiceIntent;
    boolean isBind = false;
    private CheckWorkStudentAdapter checkWorkStudentAdapter;
    private CorrectScoreAdapter correctScoreAdapter;
    /**
     * Size of the bitmap that CheckTask renders strokes into. The height keeps the B5 aspect ratio
     * at full screen width: for example, a width of 800 and a height-to-width ratio of 1.5 give
     * 1200.
     */
    int BG_WIDTH, BG_HEIGHT;
    String school_class_id, school_student_id;
    /**
     * Each entry must hold Integer values under page_id, owner_id and book_id, because setDotsList
     * casts them to int to match a dot against the student code areas.
     */
    List<Map> codelist = new ArrayList<>(); // 当前班级的学生码列表
    private ArrayList<View> pageview = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * studentList is cleared and refilled in place rather than replaced, so the adapter created in
     * getChlid keeps working on the same list object.
     */
    List<Map> studentList = new ArrayList<>();
    List<Map> scoreList = new ArrayList<>();
    /**
     * One map per background page. Fragments are built from it in the same order, which lets
     * getIndex use a listBg position as a pager position.
     */
    List<Map> listBg = new ArrayList<>();
    /**
     * Index of the page shown in the pager. setDotsList also uses it to pick the fragment that
     * live dots are drawn on.
     */
    int pageSelect = 0;
    /**
     * True while no student lookup is pending. setDotsList sets it to false when a dot hits a
     * student code; getStudentByCode sets it back. Dots that arrive in between are not recorded.
     */
    boolean isrep = true;
    /**
     * PageID of the last recorded dot. It is reset to 0, so the first dot after a reset has a
     * different PageID and moves the pager to its page.
     */
    int page_id = 0;
    FragAdapter adapter;
    private ServiceConnection mServiceConnection;
    private Timer timer;

    /**
     * Becomes true as soon as a pen address is known, not when the pen actually connects.
     * isOpenSelect does nothing while it is true.
     */
    boolean isConnected = false; // 笔是否绑定
    /**
     * Raw dots written for the current student and not yet submitted. A non-empty list makes
     * gotoNewStudent ask before switching, and startCorrect uploads it.
     */
    private List<Dot> list = new ArrayList<>();
    /**
     * Scratch values for getDotsList. Because they are fields, mov_x and mov_y keep the last drawn
     * position from one call to the next.
     */
    private float pointX, pointY, mov_x, mov_y;
    private int pointZ;
    private float gpointX, gpointY;
    // 原始 B5 尺寸
    private double B5_WIDTH = Constants.B5_WIDTH;
    private double B5_HEIGHT = Constants.B5_HEIGHT;
    /**
     * Captured when the field is initialised, so MyHandler delivers its messages on the thread
     * that constructed the activity, including those posted by CheckTask from a pool thread.
     */
    Looper looper = Looper.myLooper();
    MyHandler myHandler = new MyHandler(looper);
    /**
     * Holds the previously selected student index, so gotoNewStudent can restore that selection
     * when the switch is declined.
     */
    int ischeck = 0;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_correct);
        ButterKnife.bind(this);
        // initView runs before initData, so the pager and student lists exist before the service
        // can deliver any dots.
        checkPermission();
        initView();
        initData();
    }

    private void checkPermission() {
        // Location permission is requested only on API 23 and later. Both result callbacks are
        // empty, so the user's answer does not change what happens next.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1, "5.0之后使用蓝牙需要位置权限", new PermissionUtils.OnPermissionResult() {
                @Override
                public void granted(int requestCode) {

                }

                @Override
                public void denied(int requestCode) {

                }
            });
        }
    }

    /**
     * Reads the pen address saved for the current user. With no saved address the user is prompted
     * to pick a pen; otherwise the service is bound at once with that address.
     */
    private void initData() {
        initService();
        gattServiceIntent = new Intent(this, BluetoothLEService.class);
        // SPUtils.get falls back to "" when nothing is stored, so an empty string means no pen has
        // been saved for this user.
        oldenAddress = StringUtil.getTrim(SPUtils.get(getContext(), Session.getUserId() + "_penAddress", ""));
        if (oldenAddress.equals("")) {
            isOpenSelect(1);
        } else {
            penAddress = oldenAddress;
            isBind = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
            // isConnected is set before the service has connected, so the prompt in isOpenSelect
            // stays hidden unless onWriteCmdResult later clears it.
            isConnected = true;
        }
    }

    private String oldenAddress;

    /**
     * 初始化 蓝牙服务
     */
    private void initService() {
        // Each call builds a new connection object. isOpenSelect depends on this when it rebinds
        // with a newly picked pen address.
        mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                mService = ((BluetoothLEService.LocalBinder) service).getService();
                Log.d(TAG, "onServiceConnected mService= " + mService);

                // When the service fails to initialise, the activity is told to finish.
                if (!mService.initialize()) {
                    finish();
                }
                // penAddress is set before every bindService call in this class, so the service
                // connects to the pen chosen most recently.
                if (!penAddress.equals("")) {
                    mService.connect(penAddress);
                }
                bleManager = PenCommAgent.GetInstance(getApplication());
                mService.setOnDataReceiveListener(new BluetoothLEService.OnDataReceiveListener() {
                    @Override
                    public void onOfflineDataReceive(Dot dot) {
                    }

                    @Override
                    public void onOfflineDataNum(int num) {
                    }

                    @Override
                    public void onDataReceive(final Dot dot) {
                        // setDotsList changes views and shared lists, so each dot is handed over
                        // to the UI thread rather than handled on the callback's thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setDotsList(dot);
                            }
                        });

                    }

                    @Override
                    public void onFinishedOfflineDown(boolean ifFinished) {
                    }

                    @Override
                    public void onReceiveOfflineProgress(int currentIndex) {
                    }

                    @Override
                    public void onReceivePenType(String type) {
                    }

                    @Override
                    public void onReceivePenLED(int value) {
                    }

                    public void onWriteCmdResult(int result) {
                        // On write-command result 0x60, unless the activity is finishing, the pen
                        // is marked unconnected so that isOpenSelect can show its mode-2 prompt
                        // asking whether the pen is switched on.
                        if (result == 0x60 && !isFinishing()){
                            isConnected = false;
                            isOpenSelect(2);
                        }
                    }
                });
            }

            public void onServiceDisconnected(ComponentName componentName) {
                // Set to null so that onDestroy does not stop a service that is no longer
                // connected.
                mService = null;
            }
        };

    }

    private void initView() {
        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // From KITKAT on, getRealSize includes the system bars; older versions use getSize, which
        // leaves them out.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            display.getSize(size);
        } else {
            display.getRealSize(size);
        }
        mWidth = size.x;
        mHeight = size.y;
        getChlid();
    }


    @Override
    protected void parseParameters(Object obj) {
        // The map must hold an Integer under subjectIsCheck; if it is missing, unboxing it throws
        // a NullPointerException.
        Map map = (Map) obj;
        subjectIsCheck = (int) map.get("subjectIsCheck");
        school_class_id = StringUtil.getString(map.get("school_class_id"));
        BG_WIDTH = mWidth;
        // The height follows the B5 ratio for the current width, as shown in the example at
        // BG_WIDTH.
        BG_HEIGHT = (int) (B5_HEIGHT / B5_WIDTH * BG_WIDTH);
        if (subjectIsCheck == 1) {
            tvTitle.setText("试卷批改");
            exam_id = StringUtil.getString(map.get("question_exam_id"));
            getCorrectInfo(); // 获取试卷信息
        } else if (subjectIsCheck == 0) {
            tvTitle.setText("作业批改");
            app_task_id = StringUtil.getString(map.get("app_task_id"));
            work_book_id = StringUtil.getString(map.get("work_book_id"));
            getTaskItemStudentList(); // 获取 作业信息
        }
        // Codes load in both modes. Until the reply arrives, codelist is empty, so no dot can
        // match a student code.
        getClassStudentCode(); // 获取学生码

    }

    /**
     * 查询班级所有学生的码列表
     */
    private void getClassStudentCode() {
        CorrectApi.getClassStudentCode(getContext(), school_class_id, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object result) {
                // The reply replaces the list, and setDotsList reads it on every dot.
                codelist = (List<Map>) result;
            }
        });
    }

    /**
     * Mode 1 is the prompt for when no pen is saved; any other mode tells the user that the saved
     * pen at penAddress seems to be off. Both open the device picker through the dialog callback.
     */
    private void isOpenSelect(int i) {
        if (isConnected) {
            return;
        }
        String leftBtn, rightBtn, msg;
        if (i == 1) {
            leftBtn = "取消";
            rightBtn = "去绑定";
            msg = "请先选择您的智能笔绑定";
        } else {
            leftBtn = "去开启";
            rightBtn = "切换笔";
            msg = "检测到默认智能笔" + penAddress + "暂未开启，请确认智能笔是否打开？";
        }

        MsgUtil.conform(getContext(), "提示", msg, leftBtn
                , rightBtn
                , new Callback() {
                    @Override
                    public void onCallback(Object type) {
                        openActivity(SelectedDeviceActivity.class, new Callback() {
                            @Override
                            public void onCallback(Object obj) {
                                // The picker returns the chosen address. A new connection is built
                                // and bound so that its onServiceConnected connects to that
                                // address.
                                penAddress = obj.toString();
                                isConnected = true;
                                mServiceConnection = null;
                                initService();
                                isBind = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
                            }
                        });
                    }
                });
    }


    /**
     * 获取试卷信息
     */
    private void getCorrectInfo() {
        CorrectApi.getCorrectInfo(getContext(), exam_id, school_class_id, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object result) {
                // The reply must hold students, exam_score (a BigDecimal) and listbg. The first
                // student becomes the default school_student_id.
                Map map = (Map) result;
                studentList.clear();
                studentList.addAll((List<Map>) map.get("students"));
                if (studentList.size() > 0) {
                    school_student_id = StringUtil.getString(studentList.get(0).get("app_user_id"));
                }

                checkWorkStudentAdapter.setExam_score((BigDecimal) map.get("exam_score"));
                checkWorkStudentAdapter.notifyDataSetChanged();
                //添加底图试卷
                listBg = (List<Map>) map.get("listbg");
                // A task without background pages cannot be marked, so the user is told and the
                // activity finishes.
                if (listBg.size() == 0) {
                    MsgUtil.showMsg(getContext(), "该任务底图为空");
                    finish();
                }
                pageview.clear();
                for (Map m : listBg) {
                    // One fragment per page, with the page thumbnail and the width and height of
                    // its code area. fragments is cleared in clenView before a reload, so pages
                    // are not added twice.
                    TeacherCheckWorkFragment teacherCheckWorkFragment = TeacherCheckWorkFragment.newInstance(StringUtil.getString(m.get("thumb")));
                    teacherCheckWorkFragment.setB5_WIDTH(StringUtil.toInt(m.get("code_width")));
                    teacherCheckWorkFragment.setB5_HEIGHT(StringUtil.toInt(m.get("code_height")));
                    fragments.add(teacherCheckWorkFragment);
                }

                // The banner shows 1 of N after loading, e.g. "1/3" for three pages.
                workCheckworkTvBannerText.setText("1" + "/" + fragments.size());
                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * 获取任务的信息和学生信息
     */
    private void getTaskItemStudentList() {
        CorrectApi.getTaskItemStudentList(getContext(), app_task_id, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object result) {
                // Same flow as getCorrectInfo, except homework has no exam_score, and the method
                // returns straight after finish when listbg is empty.
                Map map = (Map) result;
                studentList.clear();
                studentList.addAll((List<Map>) map.get("students"));
                if (studentList.size() > 0) {
                    school_student_id = StringUtil.getString(studentList.get(0).get("app_user_id"));
                }
                checkWorkStudentAdapter.notifyDataSetChanged();
                //添加底图试卷
                listBg = (List<Map>) map.get("listbg");
                if (listBg.size() == 0) {
                    MsgUtil.showMsg(getContext(), "该任务底图为空");
                    finish();
                    return;
                }

                pageview.clear();
                for (Map m : listBg) {
                    TeacherCheckWorkFragment teacherCheckWorkFragment = TeacherCheckWorkFragment.newInstance(StringUtil.getString(m.get("thumb")));
                    teacherCheckWorkFragment.setB5_WIDTH(StringUtil.toInt(m.get("code_width")));
                    teacherCheckWorkFragment.setB5_HEIGHT(StringUtil.toInt(m.get("code_height")));
                    fragments.add(teacherCheckWorkFragment);
                }

                workCheckworkTvBannerText.setText("1" + "/" + fragments.size());
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 开始绘制点
     *
     * @param pageID
     * @param bookID
     * @param view
     */
    public void runPlay(int pageID, int bookID, PenDrawView view) {
        // Hands the dots for this page and book to the view and starts playing them back.
        view.setListDots(getBookAndPageList(pageID, bookID));
        view.play();
    }

    //根据pageID 和 BookID 来 得到一个 view 表示 所有的点都在这个view里面
    public List<Dots> getBookAndPageList(int pageID, int bookID) {
        // Linear scan that keeps the order of listDots. It returns a new list, which is empty when
        // nothing matches.
        List<Dots> dotsList = new ArrayList<>();
        for (Dots d : listDots) {
            if (d.pageID == pageID && d.bookID == bookID) {
                dotsList.add(d);
            }
        }
        return dotsList;
    }


    private void getChlid() {
        studentList.clear();
        // Both lists scroll horizontally, and each needs its own layout manager instance.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        workCheckworkRcStudentName.setLayoutManager(linearLayoutManager);
        recycleScore.setLayoutManager(linearLayoutManager2);
        checkWorkStudentAdapter = new CheckWorkStudentAdapter(studentList);
        checkWorkStudentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a student's child view selects that student; 0 means the list is not
                // scrolled to it.
                gotoNewStudent(position, 0);
            }
        });
        workCheckworkRcStudentName.setAdapter(checkWorkStudentAdapter);
        correctScoreAdapter = new CorrectScoreAdapter(scoreList);
        recycleScore.setAdapter(correctScoreAdapter);
        initViewPage();
    }

    /**
     * @param ischeck        要跳转的学生
     * @param isNotCheckskip ==1代表根据学生码跳转 ==0的时候就是没有获取到学生码跳转
     */
    private void gotoNewStudent(int ischeck, int isNotCheckskip) {
        // Remembers the old selection before it changes, so that the cancel branch of the dialog
        // can restore it.
        this.ischeck = checkWorkStudentAdapter.ischeck;
        checkWorkStudentAdapter.ischeck = ischeck;
        checkWorkStudentAdapter.notifyDataSetChanged();
        // Unsubmitted dots need confirmation. The onSuccess branch drops them and reloads through
        // clenView; onFail restores the old selection and jumps back to the first page.
        if (list.size() > 0) {
            MsgUtil.conform(getContext(), "提示", "该学生数据还未提交，是否不提交切换学生？", new onResult() {
                @Override
                public void onSuccess(Object object) {
                    clenView();
                }

                @Override
                public void onFail(Object object) {
                    checkWorkStudentAdapter.ischeck = CorrectActivity.this.ischeck;
                    checkWorkStudentAdapter.notifyDataSetChanged();
                    errorBookDetailViewpage.setCurrentItem(0,false);
                }
            });
        } else {
            clenView();
        }
        // Only a switch triggered by the pen (mode 1) scrolls the name list so that the chosen
        // student sits at the left edge.
        if (isNotCheckskip == 1) {
            if (checkWorkStudentAdapter.ischeck != -1) {
                workCheckworkRcStudentName.scrollToPosition(checkWorkStudentAdapter.ischeck);
                ((LinearLayoutManager) workCheckworkRcStudentName.getLayoutManager()).scrollToPositionWithOffset(checkWorkStudentAdapter.ischeck, 0);
            }
        }
        // Runs before the dialog is answered, using the index that is selected now. The index must
        // lie within studentList, or get throws.
        school_student_id = StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id"));
    }

    private void initViewPage() {
        // A new adapter is built over the shared fragments list each time, and clenView relies on
        // this after clearing the list.
        adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        errorBookDetailViewpage.setAdapter(adapter);
        errorBookDetailViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {

                pageSelect = arg0;
                // The banner is 1-based: position 0 of 3 shows "1/3".
                workCheckworkTvBannerText.setText((arg0 + 1) + "/" + fragments.size());
            }
        });
        // When this runs with fragments empty, as after clenView clears it, the value passed is 0,
        // which ViewPager raises to its default of 1.
        errorBookDetailViewpage.setOffscreenPageLimit(fragments.size());
    }

    private void setDotsList(Dot mDot) {
        // Each dot is checked against every student code while no lookup is pending. A match
        // starts a lookup and sets isrep to false, so the block below skips this dot and every dot
        // until the lookup's reply sets isrep back.
        if (isrep) {
            for (Map map : codelist) {
                if (mDot.PageID == (int) map.get("page_id") && mDot.OwnerID == (int) map.get("owner_id") && mDot.BookID == (int) map.get("book_id")) {
                    isrep = false;
                    getStudentByCode(mDot.x, mDot.y, mDot.BookID, mDot.SectionID, mDot.PageID, mDot.OwnerID); // 根据点阵坐标 查询所属学生
                }
            }
        }

        // Only dots that pass the student-code check are kept in list, and list is what gets
        // submitted. A dot on a new PageID is recorded but not drawn live; it only flips the pager
        // to that page. While the pages are (re)loading there is no page to draw on, and the dot
        // is dropped.
        if (isrep && !fragments.isEmpty()) {
            list.add(mDot);
            if (mDot.PageID != page_id) {
                page_id = mDot.PageID;
                ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setgPIndex();
                // Example: for listBg page_ids 101, 102 and 103, a dot on page 102 selects pager
                // index 1.
                pageSelect = getIndex();
                errorBookDetailViewpage.setCurrentItem(pageSelect, false);
            } else {
                ((TeacherCheckWorkFragment) fragments.get(pageSelect)).drawPointsOnline(mDot);
            }
        }


    }

    /**
     * Returns the first listBg position whose page_id equals page_id, or 0 when none matches. Each
     * page_id must parse as an int, or parseInt throws.
     */
    private int getIndex() {
        int index = 0;
        for (int i = 0; i < listBg.size(); i++) {
            int pageid = Integer.parseInt(StringUtil.getString(listBg.get(i).get("page_id")));
            if (page_id == pageid) {
                index = i;
                break;
            }
        }
        return index;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pen is disconnected and queued handler messages are removed, so no queued upload or
        // submit step runs after teardown.
        if (bleManager != null) {
            bleManager.disconnect(penAddress);
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (list != null) {
            list.clear();
        }
        // isBind records the result of the last bindService call, so unbinding is tried only when
        // that call succeeded.
        if (isBind) {
            unbindService(mServiceConnection);
        }
        if (mService != null) {
            mService.stopSelf();
            mService = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        System.gc();
    }

    /**
     * 根据点阵坐标查询所属学生
     **/
    private void getStudentByCode(int x, int y, int bookID, int sectionId, int pageID, int ownerId) {
        // The server maps the dot's coordinates and page identity in this class to a student.
        // Action "0" means found: every studentList entry with that app_user_id is selected as a
        // pen-triggered switch.
        CorrectApi.getStudentByCode(getContext(), school_class_id, x, y,
                pageID, bookID, sectionId, ownerId, new OnActionListener() {
                    @Override
                    public void onSuccess(String action, Object result) {
                        try {
                            if ("0".equals(action)) {
                                Map map = (Map) result;
                                school_student_id = StringUtil.getString(map.get("app_user_id")); // 返回学生id
                                for (int i = 0; i < studentList.size(); i++) {
                                    if (StringUtil.getString(studentList.get(i).get("app_user_id")).equals(school_student_id)) {
                                        gotoNewStudent(i, 1);
                                    }
                                }
                            } else {
                                MsgUtil.showMsg(getContext(), "找不到学生信息！");
                            }
                            // isrep is reset only when the body finishes without an exception; an
                            // exception thrown earlier is swallowed and leaves isrep false.
                            isrep = true;
                        } catch (Exception e) {

                        }
                    }
                });
    }

    @Override
    protected void onBack(View view) {
        // The toolbar back, Onback and the system back key all end in closeActivity.
        closeActivity();
    }

    public void Onback() {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        onBack(null);
    }

    /**
     * 小题提交
     * 先查看小题是否已批改 已批改就弹框提示
     */
    public void OnSub() {
        // Asks the server whether the selected student is already marked, then lets showCorrectHit
        // decide whether to warn before marking again.
        if (subjectIsCheck == 1) { // 试卷
            CorrectApi.correctPaperRecord(getContext(), exam_id,
                    school_class_id, StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id")
                    ), new OnActionListener() {
                        @Override
                        public void onSuccess(String action, Object result) {
                            showCorrectHit(result);
                        }
                    });
        } else { //作业
            CorrectApi.correctWorkRecord(getContext(), work_book_id,
                    school_class_id, StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id")), app_task_id,
                    new OnActionListener() {
                        @Override
                        public void onSuccess(String action, Object result) {
                            showCorrectHit(result);
                        }
                    });
        }
    }

    /**
     * 提示是否批改的弹框
     *
     * @param objectResult
     */
    private void showCorrectHit(Object objectResult) {
        // The reply "1" means the student is already marked, so the user must confirm overwriting;
        // any other reply starts marking at once.
        String result = StringUtil.getString(objectResult); // 1：已批改
        if (result.equals("1")) {
            MsgUtil.conform(getContext(), "温馨提示", "该学生已批改，再次批改提交，会覆盖该学生之前的批改结果，是否继续？", "取消", "确认",
                    new Callback() {
                        @Override
                        public void onCallback(Object object) {
                            startCorrect();
                        }
                    });
        } else {
            startCorrect();
        }
    }

    /**
     * 开始批改 或者 直接自动成功
     */
    private void startCorrect() {
        // With dots, they are serialised, written to a file and uploaded, and the rest of the
        // submission continues through MyHandler.
        if (list != null && list.size() > 0) {
            writeTxtToFile(JSONUtil.toJSONString(list));
        } else { // 笔尖没在上面画直接给满分
            if (subjectIsCheck == 1) {
                CorrectApi.fullMark(getContext(), school_class_id,
                        StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id")), exam_id,
                        new OnActionListener() {
                            @Override
                            public void onSuccess(String action, Object result) {
                                MsgUtil.showMsg(getContext(), "提交成功！");
                                clenView();
                            }
                        });
            } else if (subjectIsCheck == 0) {
                // The homework full-mark call takes a different argument order from the exam one:
                // work book, student, class, then task.
                CorrectApi.fullMark(getContext(), work_book_id, StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id")),
                        school_class_id, app_task_id, new OnActionListener() {
                            @Override
                            public void onSuccess(String action, Object result) {
                                MsgUtil.showMsg(getContext(), "提交成功！");
                                clenView();
                            }
                        });
            }
        }

    }

    /**
     * 将对应的笔画 写到 txt文档中
     *
     * @param jsonString
     */
    public String writeTxtToFile(String jsonString) {
        // 存放文件的目录
        String dataPath = getContext().getExternalFilesDir("MyDate").getAbsolutePath() + "/";
        // 存放的文件名称
        String fileName = Session.getUserId() + "_text_" + DateUtil.getDatetimeString() + ".txt";
        //拼接写入文件路径
        String filenameTimeline = dataPath + fileName;
        try {
            File file = new File(filenameTimeline);
            // Creates the parent folders and an empty file when they are missing; FileOutputStream
            // then replaces any existing content.
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fos, "utf-8");
            BufferedWriter bf = new BufferedWriter(writer);
            bf.write(jsonString);
            bf.flush();
            bf.close();
            // The upload starts only after the file has been written and closed. If any step
            // throws, the error is logged, nothing is uploaded, and the file name is still
            // returned.
            uploadBaseMap(filenameTimeline);
        } catch (Exception e) {
            Log.e("error:", e + "");
        }

        return fileName;
    }

    /**
     * Set by the upload callback and read by correct(), so it must hold a value before the arg1 ==
     * 3 message is handled.
     */
    private String pathlist; // 上传到服务器之后返回的文本路径

    private void uploadBaseMap(String filenameTimeline) {
        try {
            // The file is uploaded under "app". The progress callbacks are empty; only success and
            // error matter here.
            new HttpConnectionAsyncTask().uploadFile("app", filenameTimeline, new HttpConnectionAsyncTask.OnProgressListener() {
                @Override
                public void onProgress(Integer index) {

                }

                @Override
                public void onIndexProgress(Integer index, Integer file_index, Integer total_index) {

                }

                @Override
                public void onSuccess(String result) {
                    // The reply is JSON whose relPath names the stored file. An empty path counts
                    // as a failed upload.
                    Map map = JSONUtil.parseJSONToMap(result);
                    pathlist = StringUtil.getString(map.get("relPath")); // 上传到服务器之后返回的文本路径
                    if (!StringUtil.isNull(pathlist)) {
                        // Posting message 2 to myHandler moves the next step onto the handler's
                        // thread, where CheckTask is started.
                        Message message = myHandler.obtainMessage();
                        message.arg1 = 2;
                        message.sendToTarget();
                    } else {
                        MsgUtil.showMsg(getContext(), "上传失败，请稍后重试");
                    }


                }

                @Override
                public void onError(String result) {
                    MsgUtil.showMsg(getContext(), "上传失败，请稍后重试");
                }


            });

        } catch (Exception ex) {
            MsgUtil.showToastFailure(getContext(), "操作失败");
        }
    }

    /**
     * 提交数据到后台
     *
     * @param lists
     */
    private void correct(List<Map> lists) {
        // Sends the selected student, class, uploaded path and per-sub-question results to the
        // exam or homework API. On success the view is reset for the next student.
        if (subjectIsCheck == 1) {
            CorrectApi.getCorrectContext(getContext(),
                    StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id")), school_class_id
                    , pathlist, exam_id, lists, new OnActionListener() {
                        @Override
                        public void onSuccess(String action, Object result) {
                            MsgUtil.showMsg(getContext(), "提交成功！");
                            clenView();
                        }
                    });
        } else {
            CorrectApi.submitWork(getContext(), app_task_id, work_book_id, school_class_id,
                    StringUtil.getString(studentList.get(checkWorkStudentAdapter.ischeck).get("app_user_id")), pathlist, lists, new OnActionListener() {
                        @Override
                        public void onSuccess(String action, Object result) {
                            MsgUtil.showMsg(getContext(), "提交成功！");
                            clenView();
                        }
                    });
        }

    }

    /**
     * 提交完毕刷新页面 清空笔迹后重新展示
     */
    private void clenView() {
        // Drops all dots and page fragments and resets the pager state and isrep, then reloads the
        // same task, so the pages are rebuilt empty for the next student.
        list.clear();
        listDots.clear();
        fragments.clear();
        // fragments is empty here, so the banner reads "1/0" until the reload finishes.
        workCheckworkTvBannerText.setText("1" + "/" + fragments.size());
        // The manager's cached fragments are cleared before a new adapter is attached, so the
        // pager does not get back fragments of the earlier pages.
        claerAdapte();
        pageSelect = 0;
        page_id = 0;
        isrep = true;
        initViewPage();
        if (subjectIsCheck == 1) { // 试卷
            getCorrectInfo(); // 获取试卷信息
        } else if (subjectIsCheck == 0) { // 作业
            getTaskItemStudentList(); // 获取 作业信息
        }

    }

    public void claerAdapte() {
        // Works only when the pager has an adapter. Through reflection it reads the private mAdded
        // (ArrayList) and mActive (SparseArray) fields of the manager's runtime class; if either
        // is missing or of another type, the exception is printed and nothing more is cleared.
        if (errorBookDetailViewpage.getAdapter() != null) {
            // 清空FragmentManager中缓存Fragment的mAdded和mActive集合
            FragmentManager fragmentManager = getSupportFragmentManager();
            Class fragmentManagerClass;
            fragmentManagerClass = fragmentManager.getClass();
            try {
                Field mAddField = fragmentManagerClass.getDeclaredField("mAdded");
                mAddField.setAccessible(true);
                ArrayList arrayList = (ArrayList) mAddField.get(getSupportFragmentManager());
                arrayList.clear();

                Field mActiveField = fragmentManagerClass.getDeclaredField("mActive");
                mActiveField.setAccessible(true);
                SparseArray sparseArray = (SparseArray) mActiveField.get(getSupportFragmentManager());
                sparseArray.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 保存笔地址
    private String penAddress;

    @Override
    protected String getActivityStringTitle() {
        return "作业批改";
    }


    /**
     * Runs on a pool thread. For every sub-question area of each page it keeps the strokes that
     * fall mostly inside the area, renders them, reads them with Tesseract, and posts the results
     * to myHandler as message 3.
     */
    private class CheckTask implements Runnable {
        List<Map> listBg = new ArrayList<>();
        List<Dot> sellList = new ArrayList<>();

        /**
         * Must be called before run; otherwise both lists stay empty and an empty result list is
         * posted.
         */
        public void setData(List<Map> tables, List<Dot> sellList) {
            this.listBg = tables;
            this.sellList = sellList;
        }

        @Override
        public void run() {
            List<Map> mapList = new ArrayList<>();
            for (int i = 0; i < listBg.size(); i++) {
                // Each page map must hold a subject_item list; an empty list means the page has no
                // sub-questions to mark.
                List<Map> subject_item = (List<Map>) listBg.get(i).get("subject_item");
                if (subject_item.size() > 0) { // 代表该页有 需要批改的小题
                    for (Map map : subject_item) {
                        // Corners are stored as "x,y" strings; for example "120,340" gives startX
                        // 120 and startY 340.
                        String[] item_coordinate_startStrings = StringUtil.getTrim(map.get("item_coordinate_start")).split(",");
                        String[] item_coordinate_endStrings = StringUtil.getTrim(map.get("item_coordinate_end")).split(",");
                        int smallnum_startX = Integer.parseInt(item_coordinate_startStrings[0]),
                                smallnum_startY = Integer.parseInt(item_coordinate_startStrings[1]),
                                smallnum_endX = Integer.parseInt(item_coordinate_endStrings[0]),
                                smallnum_endY = Integer.parseInt(item_coordinate_endStrings[1]);
                        // touchX and touchY collect the comma-separated coordinates of the current
                        // stroke, list_title_id collects its dots, and finally_list_title_id keeps
                        // the dots of every accepted stroke.
                        String touchX = "", touchY = "";
                        List<Dot> list_title_id = new ArrayList<>();
                        List<Dot> finally_list_title_id = new ArrayList<>();
                        // Dots are matched by the item's page_id, subject_id as BookID, and
                        // press_id as OwnerID.
                        for (Dot dot : getPageList(Integer.parseInt(StringUtil.getString(map.get("page_id"))),
                                Integer.parseInt(StringUtil.getString(map.get("subject_id"))), Integer.parseInt(StringUtil.getString(map.get("press_id"))))) {
                            list_title_id.add(dot);
                            switch (dot.type) {
                                // After a pen-up the buffers are empty, so the first coordinate of
                                // the stroke starts the string.
                                case PEN_DOWN:
                                    touchX = touchX + dot.x;
                                    touchY = touchY + dot.y;
                                    break;
                                case PEN_MOVE:
                                    touchX = touchX.isEmpty() ? "" + dot.x : touchX + "," + dot.x;
                                    touchY = touchY.isEmpty() ? "" + dot.y : touchY + "," + dot.y;
                                    break;
                                // Pen-up ends the stroke: it is judged, kept or dropped, and the
                                // buffers are reset. Dots after the last pen-up are never judged.
                                case PEN_UP:
                                    touchX = touchX.isEmpty() ? "" + dot.x : touchX + "," + dot.x;
                                    touchY = touchY.isEmpty() ? "" + dot.y : touchY + "," + dot.y;
                                    if (JudgingStrokes(touchX, touchY, smallnum_startX, smallnum_startY, smallnum_endX, smallnum_endY)) {
                                        finally_list_title_id.addAll(list_title_id);
                                    }
                                    list_title_id.clear();
                                    touchX = "";
                                    touchY = "";
                                    break;
                            }
                        }
                        Map map1 = new HashMap();
                        // The result key depends on the mode, matching the exam or homework submit
                        // call in correct().
                        if (subjectIsCheck == 1) { // 试卷
                            map1.put("question_subject_item_id", map.get("question_subject_item_id"));
                        } else {// 作业
                            map1.put("work_book_subject_item_id", map.get("work_book_subject_item_id"));
                        }
                        // Accepted strokes are drawn at BG_WIDTH × BG_HEIGHT and read with
                        // Tesseract's "eng" data found under the app's external files directory.
                        // Text containing "V" gives 1 and text containing "X" without "V" gives 0;
                        // any other text, or no strokes at all, gives 1.
                        if (finally_list_title_id.size() > 0) {
                            PenDrawView penDrawView = new PenDrawView(getContext());
                            penDrawView.setBitmapSize(BG_WIDTH, BG_HEIGHT);
                            penDrawView.initDraw(getContext());
                            penDrawView.setListDots(getDotsList(finally_list_title_id));
                            penDrawView.play();
                            Bitmap bitmap = ShareUtils.noneViewBitmap(penDrawView, BG_WIDTH, BG_HEIGHT);
                            // A new engine is created for each sub-question and released with
                            // end() once its text has been read.
                            TessBaseAPI baseAPI = new TessBaseAPI();
                            String path = getContext().getExternalFilesDir(null).getAbsolutePath() + "/";
                            baseAPI.init(path, "eng");
                            baseAPI.setImage(bitmap);
                            String content = baseAPI.getUTF8Text();
                            baseAPI.end();
                            if (content.contains("V")) {
                                map1.put("result", "1");
                            } else if (content.contains("X")) {
                                map1.put("result", "0");
                            } else {
                                map1.put("result", "1");
                            }
                        } else {
                            map1.put("result", "1");
                        }
                        mapList.add(map1);
                    }
                }
            }
            // The results go back to the handler's thread, where correct() submits them.
            Message message = myHandler.obtainMessage();
            message.arg1 = 3;
            message.obj = mapList;
            message.sendToTarget();
        }

        // 笔画的大多数点是否落在小题区域内
        private boolean JudgingStrokes(String touchX, String touchY, int smallnum_startX, int smallnum_startY,
                                       int smallnum_endX, int smallnum_endY) {
            // Each coordinate strictly inside the range adds 1 and each one outside subtracts 1.
            // For example, x values 10, 50 and 60 against the range 40 to 100 give -1 + 1 + 1 = 1.
            // The stroke is accepted when both axis totals are 0 or more, so a tie counts as
            // inside.
            String str_touchX[] = touchX.split(",");
            String str_touchY[] = touchY.split(",");
            int x_1 = 0;
            for (String xx_ : str_touchX) {
                if (Double.parseDouble(xx_) > smallnum_startX && Double.parseDouble(xx_) < smallnum_endX) {
                    x_1 += 1;
                } else {
                    x_1 -= 1;
                }
            }

            int y_1 = 0;
            for (String yy_ : str_touchY) {
                if (Double.parseDouble(yy_) > smallnum_startY && Double.parseDouble(yy_) < smallnum_endY) {
                    y_1 += 1;
                } else {
                    y_1 -= 1;
                }
            }
            if (x_1 >= 0 && y_1 >= 0) { // x ,y 坐标都 ++ 了 就说明在范围之内
                return true;
            }
            return false;
        }


        private List<Dot> getPageList(int pid, int bid, int oid) {
            // Filters sellList while keeping its order, and returns a new list that may be empty.
            List<Dot> sel_list = new ArrayList<>();
            for (Dot sell : sellList) {
                if (sell.PageID == pid && sell.BookID == bid && sell.OwnerID == oid) {
                    sel_list.add(sell);
                }
            }
            return sel_list;
        }


        private List<Dots> getDotsList(List<Dot> sellList) {
            List<Dots> list = new ArrayList<>();
            for (Dot mdot : sellList) {
                {
                    // Dots with negative force are skipped. The position is the whole coordinate
                    // plus the fraction part divided by 100, scaled from B5 units to the bitmap:
                    // for example x 10 with fx 50 gives 10.5, and with BG_WIDTH 1000 and B5_WIDTH
                    // 200 that becomes 52.5.
                    pointZ = mdot.force;
                    if (pointZ < 0) {
                        continue;
                    }
                    pointX = mdot.x;
                    gpointX = mdot.fx;
                    gpointX = (float) (gpointX / 100.0);
                    pointX += gpointX;
                    pointY = mdot.y;
                    gpointY = mdot.fy;
                    gpointY = (float) (gpointY / 100.0);
                    pointY += gpointY;
                    pointX *= BG_WIDTH;
                    pointY *= BG_HEIGHT;
                    pointX = pointX / (float) B5_WIDTH;
                    pointY = pointY / (float) B5_HEIGHT;

                    // A dot with positive force is drawn as type 0 for a pen-down and 1 for a
                    // pen-move; any other type with positive force keeps 0. A zero-force dot is
                    // kept only when it is a pen-up.
                    if (pointZ > 0) {
                        int mt = 0;
                        if (mdot.type == Dot.DotType.PEN_DOWN) {
                            mt = 0;
                        } else if (mdot.type == Dot.DotType.PEN_MOVE) {
                            mt = 1;
                        }
                        mov_x = pointX;
                        mov_y = pointY;
                        list.add(new Dots(mdot.BookID, mdot.PageID, pointX, pointY, pointZ, mt, 1, 0xff0000, mdot.Counter, mdot.angle));
                    } else if (mdot.type == Dot.DotType.PEN_UP) {
                        // A pen-up with a zero x or y reuses the last drawn position, so the
                        // stroke does not end at the origin.
                        if (mdot.x == 0 || mdot.y == 0) {
                            pointX = mov_x;
                            pointY = mov_y;
                        }
                        // Every dot gets the same fixed third-to-last and second-to-last values.
                        // The point fields are cleared after a pen-up.
                        list.add(new Dots(mdot.BookID, mdot.PageID, pointX, pointY, pointZ, 2, 1, 0xff0000, mdot.Counter, mdot.angle));
                        pointX = 0;
                        pointY = 0;
                    }
                }
            }
            return list;
        }

        private Bitmap createBitmap(ViewGroup view, int width, int height) {
            // Measures the view at exactly width × height and lays it out, then draws it onto a
            // white RGB_565 bitmap that is as wide as the laid-out view.
            int widthMeasure = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
            int heightMeasure = View.MeasureSpec.makeMeasureSpec(height,
                    View.MeasureSpec.EXACTLY);
            view.measure(widthMeasure, heightMeasure);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            view.layout(0, 0, w, h);

            int childCount = view.getChildCount();
            int childHeight = 0;
            // build bitmap
            for (int i = 0; i < childCount; i++) {
                childHeight = view.getChildAt(i).getHeight();
            }
            Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), height,
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(mBitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return mBitmap;
        }
    }

    //主要是上传数据到服务器用的
    class MyHandler extends Handler {
        /**
         * Bound to the looper passed in, which is the activity's construction thread as set at the
         * field.
         */
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            //上传之后返回路径
            if (msg.arg1 == 2) {
                // A new pool manager is created for each submission; CheckTask reads listBg and
                // a copy of list, as the pen may add dots to list while it runs.
                threadPoolManager = ThreadPoolManager.newInstance();
                CorrectActivity.CheckTask ticket = new CheckTask();
                ticket.setData(listBg, new ArrayList<>(list));
                threadPoolManager.addExecuteTask(ticket);
            } else if (msg.arg1 == 1) {
                try {
                    Map map = JSONUtil.parseJSONToMap(msg.obj.toString());
                    studentList.clear();
                    studentList.addAll((List<Map>) map.get("students"));
                    if (subjectIsCheck == 1) {
                        checkWorkStudentAdapter.setExam_score((BigDecimal) map.get("exam_score"));
                    }
                    checkWorkStudentAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            } else if (msg.arg1 == 3) { // 提交答案
                // The results CheckTask posted, one map per sub-question.
                List<Map> lists = (List<Map>) msg.obj;
                correct(lists);
            }
        }

    }
}
