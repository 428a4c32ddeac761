/*
 * Shows a student's marked work for an assignment or an exam as a pager of page images, a strip of
 * numbered question buttons with result icons, and the selected question's reference answer. The
 * launch parameter picks the mode, whose first request returns the page list; one fragment is
 * built per page, and whenever a page becomes current its questions are fetched and handed to that
 * page's fragment with the page's code size and the display width. pageSelect, ischeck, topicList
 * and listBg are the shared state that the strip, the answer view and the fragments all read, and
 * a response for a page that is no longer current is dropped.
 */
package com.jallevel.newyijianpadstu.correct.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jallevel.newyijianpadstu.bluetooth.Constants;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.adapter.IAdapter;
import com.jallevel.core.common.adapter.ListAdapter;
import com.jallevel.core.common.controls.listview.HSHHorizontalListAdapter;
import com.jallevel.core.common.controls.listview.HSHHorizontalListView;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CorrectApi;
import com.jallevel.newyijianpadstu.correct.adapter.CorrectScoreAdapter;
import com.jallevel.newyijianpadstu.correct.adapter.FragAdapter;
import com.jallevel.newyijianpadstu.correct.fragment.TeacherCheckWorkFragment;
import com.jallevel.newyijianpadstu.main.view.MyViewPager;
import com.zzhoujay.richtext.RichText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批阅详情查看
 */
public class CorrectLookActivity extends DialogActivity implements AdapterView.OnItemClickListener, IAdapter {

    /**
     * Caches one strip cell's number button and result icon so getView avoids repeated
     * findViewById calls.
     */
    private static class ViewHolder {
        RadioButton hshCheckBox = null;
        ImageView ivType = null;
    }

    @BindView(R.id.work_check_hshlv_numble)
    HSHHorizontalListView workCheckworkHshHorizontalListView;
    @BindView(R.id.work_check_image_answer)
    ImageView imageAnswer;
    @BindView(R.id.work_check_viewpage)
    MyViewPager errorBookDetailViewpage;

    FragAdapter adapter;
    @BindView(R.id.work_check_tv_banner_text)
    TextView workCheckworkTvBannerText;
    @BindView(R.id.error_book_detail_tv_correct_answer)
    TextView errorBookDetailTvCorrectAnswer;

    private CorrectScoreAdapter correctScoreAdapter;
    private ListAdapter listAdapter;


    //屏幕尺寸信息
    int mWidth;
    int mHeight;
    /**
     * Makes the layout callback compute page size once only.
     */
    private boolean hasMeasured = false;

    /**
     * 显示画面的宽高
     */
    int BG_WIDTH, BG_HEIGHT;
    /**
     * One TeacherCheckWorkFragment per page, at the same index as its page entry in listBg.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Page descriptions from the mode's first request, each with thumb, page_id, code_width and
     * code_height; getstudentResult replaces the whole list.
     */
    List<Map> listBg = new ArrayList<>();
    /**
     * Questions of the current page; the strip reads this list and the same object is handed to
     * the page fragment.
     */
    List<Map> topicList = new ArrayList<>();
    List<Map> socreList = new ArrayList<>();
    String exam_id;
    /**
     * 当前显示的页
     */
    int pageSelect = 0;
    /**
     * 是否是我发布的作业或者试题，0-发布的作业，1-发布的试题
     */
    int subjectIsCheck = -1;
    String app_task_id;
    /**
     * 画布的宽高
     */
    public static final int A4_IMAGE_HEIGHT = 6912, A4_IMAGE_WIDTH = 4824;
    /**
     * Code size of the current page, defaulting to the B5 constants and replaced by setResult for
     * each page.
     */
    private int PA_WIDTH = Constants.B5_WIDTH, PA_HEIGHT = Constants.B5_HEIGHT;

    private boolean isUpdate = false;
    String school_class_id;

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_correct_look);
        ButterKnife.bind(CorrectLookActivity.this);
        //获取宽高信息
        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //获取坐标点
        Point realSize = new Point();
        // On API 19 and later the real size includes areas used by system decorations; older
        // versions fall back to getSize, which leaves them out.
        if (Build.VERSION.SDK_INT >= 19)
            display.getRealSize(realSize);
        else
            display.getSize(realSize);
        // These are whole-screen pixels, not the pager's own size; the layout callback below sizes
        // pages from them.
        mWidth = realSize.x;
        mHeight = realSize.y;
        // The activity itself supplies the strip cells through its IAdapter getCount and getView,
        // both of which read topicList.
        listAdapter = new ListAdapter();
        listAdapter.setList(topicList);
        listAdapter.setTarget(this);
        listAdapter.setContext(getContext());
        workCheckworkHshHorizontalListView.setAdapter(new HSHHorizontalListAdapter(null, null, listAdapter));
        initViewPage();
        ViewTreeObserver vto2 = errorBookDetailViewpage.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered and fires on every layout pass, so this flag
                // limits the size calculation to the first one.
                if (!hasMeasured) {
                    hasMeasured = true;
                    //优先保证占屏幕宽度80%,若是高度不够,则优先保证高度
                    float xx = mWidth * 0.8f / 1206.0f;
                    BG_HEIGHT = (int) (1728.0f * xx);
                    if (BG_HEIGHT > mHeight - 100) {
                        //高度不够
                        xx = mHeight * 0.7f / 1728.0f;
                        BG_HEIGHT = (int) (1728.0f * xx);
                    }
                    // BG_WIDTH is what setResult later passes to the fragment; it stays 0 until
                    // this first layout has run.
                    BG_WIDTH = (int) (1206.0f * xx);
                    Log.d("shuye", BG_HEIGHT + "  " + BG_WIDTH);
                }

            }
        });

    }


    /**
     * Index in topicList of the selected question, shared by the strip, showAnswer and the
     * fragment's setViewData, and reset to 0 for each new page.
     */
    int ischeck = 0;


    private void getUserExamPageItems() {
        // The page index is captured now so setResult can tell whether the user moved to another
        // page before the response came back.
        final int pageNum = pageSelect;
        //根据传递的参数，判断是我发布的作业还是 我发布的试题
        //1表示试题，0表示作业
        if (subjectIsCheck == 1) {
            // page_id must parse as an int or parseInt throws; exam mode sends exam_id with it,
            // task mode below sends app_task_id.
            int pageId = Integer.parseInt(StringUtil.getString(listBg.get(pageSelect).get("page_id")));
            CorrectApi.getExamDetailsStudent(getContext(), pageId, exam_id, new OnActionListener() {
                @Override
                public void onSuccess(String action, Object object) {
                    // Both modes read the page's question list from the response's "writing"
                    // entry.
                    List<Map> map = (List<Map>) ((Map) object).get("writing");
                    setResult(map, pageNum);
                }
            });
        } else if (subjectIsCheck == 0) {
            int pageId = Integer.parseInt(StringUtil.getString(listBg.get(pageSelect).get("page_id")));
            CorrectApi.getWorkDetailsStudent(getContext(), pageId, app_task_id, new OnActionListener() {
                @Override
                public void onSuccess(String action, Object object) {
                    List<Map> map = (List<Map>) ((Map) object).get("writing");
                    setResult(map, pageNum);
                }
            });
        }
    }

    private void setResult(List<Map> map, int pageNum) {

        // A late response is dropped: a request made on page 0 that arrives after a swipe to page
        // 2 is ignored, so the strip never shows another page's questions.
        if (pageNum != pageSelect) return;
        // topicList is cleared and refilled in place because the strip and fragment work with this
        // same list object.
        topicList.clear();
        topicList.addAll(map);
        // The first question is selected on every new page, which also keeps ischeck a valid index
        // for showAnswer just after.
        ischeck = 0;
        listAdapter.notifyDataSetChanged();
        showAnswer();
        // If either size read from the page entry comes out as 0, both fall back to the B5 pair,
        // so width 0 with a nonzero height still gives the B5 width and height.
        PA_WIDTH = StringUtil.toInt(listBg.get(pageSelect).get("code_width"));
        PA_HEIGHT = StringUtil.toInt(listBg.get(pageSelect).get("code_height"));
        if (PA_WIDTH == 0 || PA_HEIGHT == 0) {
            PA_WIDTH = Constants.B5_WIDTH;
            PA_HEIGHT = Constants.B5_HEIGHT;
        }

        //设置布参数
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setSubjectIsCheck(subjectIsCheck);
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setB5_HEIGHT(PA_HEIGHT);
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setB5_WIDTH(PA_WIDTH);
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setBG_WIDTH(BG_WIDTH);
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setTopicList(topicList);
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setUpdate(isUpdate);


    }

    @Override
    protected void parseParameters(Object parameter) {
        Map map = (Map) parameter;
        // subjectIsCheck must be present as an Integer; a missing value fails on unboxing and
        // another type fails on the cast.
        subjectIsCheck = ((Integer) map.get("subjectIsCheck"));
        // Mode 1 keeps the exam and class ids and loads the exam's pages, mode 0 keeps the task id
        // and loads the task's pages, and any other value loads nothing.
        if (subjectIsCheck == 1) {
            exam_id = StringUtil.getString(map.get("question_exam_id"));
            school_class_id = StringUtil.getString(map.get("school_class_id"));
            getCorrectInfo();
        } else if (subjectIsCheck == 0) {
            app_task_id = StringUtil.getString(map.get("app_task_id"));
            getTaskItemStudentList();
        }
    }

    private void initViewPage() {
        // The pager adapter is given the shared fragments list, which getstudentResult fills later
        // before notifying it.
        adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        errorBookDetailViewpage.setAdapter(adapter);
        errorBookDetailViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //当pageSelect改变时，对应的改变topicList
                pageSelect = position;

                ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setUpdate(isUpdate);
                // pageSelect is updated before the fetch because both the request and the
                // staleness check in setResult read it.
                getUserExamPageItems();

                // The banner is one-based: position 2 of 5 pages shows "3/5".
                workCheckworkTvBannerText.setText((position + 1) + "/" + fragments.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Run before any page exists, this passes 0, which ViewPager raises to its minimum of 1;
        // getstudentResult sets the real count later.
        errorBookDetailViewpage.setOffscreenPageLimit(fragments.size());
    }

    /**
     * 获得批改信息,用于试卷方式
     */
    private void getCorrectInfo() {

        // The exam request returns the page list directly as a list of maps.
        CorrectApi.getCorrectInfo(getContext(), exam_id, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object object) {
                List<Map> map = (List<Map>) object;
                getstudentResult(map);
            }
        });
    }

    /**
     * 获得作业详情
     */
    private void getTaskItemStudentList() {
        CorrectApi.getWorkBgStudent(getContext(), app_task_id, new OnActionListener() {
            @Override
            public void onSuccess(String action, Object object) {
                List<Map> mapList = (List<Map>) object;
                getstudentResult(mapList);

            }
        });
    }

    /**
     * Each entry becomes one fragment built from its thumb, in the same order, so indexes in
     * listBg and fragments line up.
     */
    private void getstudentResult(final List<Map> list) {
        listBg = list;
        // With no pages there is nothing to show, so the screen closes after a message.
        if (listBg.size() == 0) {
            MsgUtil.showMsg(getContext(), "暂无学生批改数据");
            finish();
            return;
        }
        for (Map map : listBg) {
            TeacherCheckWorkFragment fragment = TeacherCheckWorkFragment.newInstance(StringUtil.getString(map.get("thumb")));
            fragments.add(fragment);
        }
        ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setUpdate(true);

        workCheckworkTvBannerText.setText("1/" + fragments.size());
        adapter.notifyDataSetChanged();
        // A limit equal to the page count keeps every page's fragment loaded, so setResult can
        // reach any of them by index.
        errorBookDetailViewpage.setOffscreenPageLimit(fragments.size());
        // Loads the questions of the current page now that its fragment exists.
        getUserExamPageItems();
    }

    /**
     * 重建viewpage中的页面
     */
    private void clenView() {
        // Builds one fresh fragment per page from listBg, drops the old ones from the fragment
        // manager, goes back to page 0 and attaches a new pager adapter before reloading
        // questions.
        fragments.clear();
        for (Map map : listBg) {
            TeacherCheckWorkFragment fragment = TeacherCheckWorkFragment.newInstance(StringUtil.getString(map.get("thumb")));
            fragments.add(fragment);
        }
        workCheckworkTvBannerText.setText("1/" + fragments.size());
        // The old fragments are removed from the manager's records before the new adapter is
        // attached, so the manager no longer lists them when new pages are added.
        claerAdapte();
        // pageSelect is reset before initViewPage and the fetch so both work on the first page.
        pageSelect = 0;
        initViewPage();
        getUserExamPageItems();
    }

    @Override
    protected String getActivityStringTitle() {
        return "详情查看";
    }

    public void gotoWorkDetail() {
        // Any exception while building the extras or opening the report is caught and ignored,
        // leaving the current screen as it is.
        try {
            String url = "";
            Map map = new HashMap();
            // The address depends on mode and user type: type 1 sends the session token, type 0
            // sends the child id, and any other user type leaves the address empty.
            if (subjectIsCheck == 0) {
                if (Session.getUserType() == 1) {
                    url = "http://report.example/stu-statistics/h5/" +
                            "?type=work&token=" + Session.getUserToken() +
                            "&app_task_id=" + app_task_id;
                    map.put("app_task_id", app_task_id);

                } else if (Session.getUserType() == 0) {
                    url = "http://report.example/stu-statistics/h5/" +
                            "?type=work&app_user_id=" + Session.getChildId() +
                            "&app_task_id=" + app_task_id;
                    map.put("app_task_id", app_task_id);
                    map.put("app_user_id", Session.getChildId());

                }
            } else {
                if (Session.getUserType() == 1) {
                    url = "http://report.example/stu-statistics/h5/" +
                            "?type=exam&token=" +
                            Session.getUserToken() + "&question_exam_id=" + exam_id;
                    map.put("question_exam_id", exam_id);

                } else if (Session.getUserType() == 0) {
                    url = "http://report.example/stu-statistics/h5/" +
                            "?type=exam&app_user_id=" + Session.getChildId() +
                            "&question_exam_id=" + exam_id;
                    map.put("question_exam_id", exam_id);

                }
            }
            map.put("url", url);
            // This overwrites any app_user_id put above: the child id for user type 0 and the
            // user's own id for every other type.
            map.put("app_user_id", Session.getUserType() == 0 ? Session.getChildId() : Session.getUserId());
            map.put("subjectIsCheck", subjectIsCheck);
            openActivity(H5reportActivity.class, map);
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 清空Viewpage中的adapte
     */
    public void claerAdapte() {
        // Only acts once a pager adapter has been attached.
        if (errorBookDetailViewpage.getAdapter() != null) {
            // Reflection reaches the runtime manager class's private mAdded list and mActive array
            // by name and empties both; if a field is missing or of another type the exception is
            // printed and the steps after it are skipped.
            Class clazz = getSupportFragmentManager().getClass();

            try {
                Field mAdded = clazz.getDeclaredField("mAdded");
                mAdded.setAccessible(true);
                ArrayList mAddeds = (ArrayList) mAdded.get(getSupportFragmentManager());
                mAddeds.clear();

                Field mActive = clazz.getDeclaredField("mActive");
                mActive.setAccessible(true);
                SparseArray mActives = (SparseArray) mActive.get(getSupportFragmentManager());
                mActives.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The strip has one cell per question of the current page.
     */
    @Override
    public int getCount() {
        return topicList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // A cell is inflated and its holder stored as a tag only when there is no convertView to
        // reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_check_work_subject_item, parent, false);
            viewHolder.hshCheckBox = (RadioButton) view.findViewById(R.id.work_check_hshcb_subject);
            viewHolder.ivType = (ImageView) view.findViewById(R.id.work_check_iv_type);
            // 通过setTag将convertView与viewHolder关联
            view.setTag(viewHolder);
        } else {
            // 通过getTag取出与convertView关联的viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /**
         * 处理对号x号图标
         */
        String result = topicList.get(position).get("result").toString();
        // Result codes map to icons: "0" wrong, "1" right, "2" tick, anything else the doubt icon;
        // each question needs a non-null "result" value, since toString is called on it.
        int type = -1;
        switch (result) {
            case "0":
                type = 1;
                break;
            case "1":
                type = 0;
                break;
            case "2":
                type = 2;
                break;
        }
        switch (type) {
            case 0:
                Glide.with(this).load(R.drawable.ic_homework_right).into(viewHolder.ivType);
                break;
            case 1:
                Glide.with(this).load(R.drawable.ic_homework_wrong).into(viewHolder.ivType);
                break;
            case 2:
                Glide.with(this).load(R.drawable.ic_homework_tick).into(viewHolder.ivType);
                break;

            default:
                Glide.with(this).load(R.drawable.ic_homework_doubt).into(viewHolder.ivType);
                break;
        }

        // Labels are one-based question numbers.
        viewHolder.hshCheckBox.setText((position + 1) + "");
        // Checked state is set on every bind so a reused cell never keeps an old selection.
        if (ischeck == position)
            viewHolder.hshCheckBox.setChecked(true);
        else
            viewHolder.hshCheckBox.setChecked(false);
        // A new listener is set on each bind so it captures this cell's current position.
        viewHolder.hshCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected question does nothing.
                if (ischeck == position) return;
                ischeck = position;
                // The strip is refreshed, the page fragment is told which question to show, and
                // then the answer is updated.
                listAdapter.notifyDataSetChanged();
                ((TeacherCheckWorkFragment) fragments.get(pageSelect)).setViewData(ischeck);
                showAnswer();
            }

        });
        return view;
    }

    /**
     * 刷新答案
     */
    private void showAnswer() {
        // With no questions nothing is rendered and the previous answer text stays in place.
        if(topicList.size()>0){
        String s = "";
        // show_answer_type "1" shows show_answer as text followed by a line break, "2" shows an
        // image whose address StringUtil.getHttp builds from show_answer and the upload/question/
        // folder, and any other type renders empty HTML.
        if (StringUtil.getString(topicList.get(ischeck).get("show_answer_type")).equals("1"))
            s = StringUtil.getString(topicList.get(ischeck).get("show_answer")) + "<br/>";
        else if (StringUtil.getString(topicList.get(ischeck).get("show_answer_type")).equals("2"))
            s = "<p><img src='" +
                    StringUtil.getHttp(topicList.get(ischeck).get("show_answer").toString(),
                            "upload/question/") +
                    "'></p >";
        RichText.fromHtml(s).bind(getContext()).into(errorBookDetailTvCorrectAnswer);
        }
    }

    //选中题目
    public void setMyItemClick(int ischeck) {
        // Lets other code select a question by index: it updates the strip and the answer but,
        // unlike a tap in the strip, does not call setViewData on the fragment; the index should
        // lie within topicList for showAnswer.
        this.ischeck = ischeck;
        listAdapter.notifyDataSetChanged();
        showAnswer();
    }
}
