/*
 * Lists teaching-assist items page by page, filtered by grade, subject and search text, and lets
 * the teacher select several before moving on to CheckListActivity. createContentView binds the
 * views, builds the list and one shared drop-down menu, fills the grade and subject choice lists,
 * and loads page 1. Any filter change goes through Refresh, which resets currentPage to 1, while
 * scrolling to the end raises currentPage and requests the next page. A response reaches
 * onPostCallback only if it belongs to the latest request. The selection is held in
 * PaperAdapter.maplist, and its size is shown in workErrorbookTvTotal.
 */
package com.jallevel.teacher.main.distribute.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.api.SchoolApi;
import com.jallevel.teacher.main.distribute.adapter.PaperAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookDistributeActivity extends DialogActivity {
    static String EXAMBOOK = "1";

    @BindView(R.id.dropDownMenu)
    DropDownMenuView dropDownMenu;
    List<String> popList = new ArrayList<String>();
    @BindView(R.id.text_parent_subject)
    TextView textParentSubject;
    @BindView(R.id.text_parent_grade)
    TextView textParentGrade;
    @BindView(R.id.recycler_work_classnote)
    RecyclerView recycler_work_classnote;

    List<String> gradeNameList = new ArrayList<String>();
    List<String> gardeIdList = new ArrayList<String>();
    List<Map> classesList = new ArrayList<>();
    List<String> classNameList = new ArrayList<String>();
    List<String> classIdList = new ArrayList<String>();

    DropDownMenuAdapter dropDownMenuAdapter;

    List<Map> dataList = new ArrayList<>();
    @BindView(R.id.page_list_view)
    RecyclerView pageListView;
    PaperAdapter paperAdapter;
    /**
     * Read when a drop-down entry is tapped, to decide whether the tap sets the grade filter or
     * the subject filter.
     */
    int clossesItem = 0;//0年级 1课程
    /**
     * Subject-menu index chosen last, restored as the checked row each time the subject menu
     * opens.
     */
    int subjectIsCheck = 0;//1课程
    /**
     * Grade-menu index chosen last, restored as the checked row each time the grade menu opens.
     */
    int gardleCheck = 0;//0年级

    @BindView(R.id.swip_layout)
    SwipeRefreshLayout swipLayout;
    @BindView(R.id.correct_paper_et_search)
    EditText correctPaperEtSearch;
    /**
     * Page 1 means the response replaces the list; any higher page means it is appended.
     */
    int currentPage = 1;
    /**
     * Number of the latest request. A response from an earlier request is ignored.
     */
    int loadSeq = 0;
    String gradeId = "";
    String schoolSubjectsId = "";

    @BindView(R.id.work_errorbook_tv_total)
    TextView workErrorbookTvTotal;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_distribute);
        ButterKnife.bind(this);
        initView();
        createPop();
        initData();
        LoadData(currentPage);
    }

    private void initView() {
        // The count starts at zero and is rewritten from paperAdapter.maplist each time a row is
        // clicked.
        workErrorbookTvTotal.setText("已选(0)");
        workErrorbookTvTotal.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        pageListView.setLayoutManager(linearLayout);
        paperAdapter = new PaperAdapter(dataList);
        paperAdapter.setOnClickMyItem(new PaperAdapter.onItemChildClick() {
            @Override
            public void myItemClick(Map map) {
                workErrorbookTvTotal.setText("已选(" + paperAdapter.maplist.size() + ")");
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) pageListView.getParent(), false);
        paperAdapter.setEmptyView(emptyView);
        pageListView.setAdapter(paperAdapter);
        // Load-more raises currentPage before requesting. disableLoadMoreIfNotFullPage keeps it
        // from firing when the first page does not fill the list.
        paperAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                LoadData(currentPage);
            }
        }, pageListView);
        paperAdapter.disableLoadMoreIfNotFullPage();
        swipLayout.setColorSchemeResources(R.color.common_blue);
        swipLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * Turns load-more off while page 1 is in flight, so a scroll cannot append to the old results;
     * onPostCallback turns it back on.
     */
    private void Refresh() {
        swipLayout.setRefreshing(false);
        currentPage = 1;
        paperAdapter.setEnableLoadMore(false);
        LoadData(currentPage);
    }

    private void LoadData(int currentPage) {
        // Example: a load-more request takes seq 3, then a filter change makes seq 4. If the
        // page-2 reply for seq 3 arrives afterwards, it is dropped. Without that check it would
        // replace the list, because currentPage is already 1, and mix the old filters into the new
        // view.
        final int seq = ++loadSeq;
        SchoolApi.getTeachAssistPage(getContext(), currentPage, 10, EXAMBOOK, gradeId, schoolSubjectsId, StringUtil.getString(getText(correctPaperEtSearch)), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                if (seq != loadSeq) {
                    return;
                }
                onPostCallback(data);
            }
        });
    }

    /**
     * Branches on the field currentPage, not on the page the request asked for, which is why stale
     * replies are filtered out first. Expects a map with result (a list of rows) and hasNext;
     * hasNext false marks the end, so no further page is requested.
     */
    @Override
    protected void onPostCallback(Object data) {
        Map map = (Map) data;
        if (currentPage == 1) {
            dataList.clear();
            dataList.addAll((List<Map>) map.get("result"));
            paperAdapter.notifyDataSetChanged();
        } else {
            paperAdapter.addData((List<Map>) map.get("result"));
            paperAdapter.loadMoreComplete();
        }
        // Re-enabled after every reply to undo the disable in Refresh.
        paperAdapter.setEnableLoadMore(true);
        if (!(Boolean) map.get("hasNext")) {
            paperAdapter.loadMoreEnd();
        }
    }

    /**
     * Grade lists come from the class.grade asset right away, and subject lists come from the
     * server later. Each list gets "全部" with an empty id at index 0, so a menu position indexes
     * the matching id list directly, and position 0 clears that filter.
     */
    private void initData() {
        gradeNameList.clear();
        gardeIdList.clear();
        classesList.clear();
        classNameList.clear();
        classIdList.clear();
        List<Map> list = AssetsUtil.getList("class.grade");
        for (int i = 0; i < list.size(); i++) {
            gradeNameList.add("" + list.get(i).get("p_value"));
            gardeIdList.add("" + list.get(i).get("p_key"));
        }
        gardeIdList.add(0, "");
        gradeNameList.add(0, "全部");
        // Until this reply arrives the subject lists are empty, so opening the subject menu
        // earlier shows no entries.
        CLassesApi.getSubjectsListByTeacher(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                classesList = (List<Map>) data;
                for (Map map : classesList) {
                    classNameList.add(StringUtil.getTrim(map.get("subjects_name")));
                    classIdList.add(StringUtil.getTrim(map.get("school_subjects_id")));
                }
                classIdList.add(0, "");
                classNameList.add(0, "全部");
            }
        });
    }

    @Override
    protected String getActivityStringTitle() {
        return "班级教辅分配";
    }

    /**
     * One drop-down serves both filters. The label click handlers fill popList from the chosen
     * name list and set clossesItem. A tap here writes the position back into the matching label,
     * remembered index and id, then refreshes and closes the menu. Example: grade names [全部, n1,
     * n2] with ids ["", k1, k2]; tapping position 2 shows n2 and sets gradeId to k2.
     */
    private void createPop() {
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean bol) {

            }
        });
        // Choices are laid out in two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(layoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(popList);
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                if (clossesItem == 0) {//年级
                    textParentGrade.setText(popList.get(position));
                    gardleCheck = position;
                    gradeId = gardeIdList.get(position);
                } else if (clossesItem == 1) {//课程
                    textParentSubject.setText(popList.get(position));
                    subjectIsCheck = position;
                    schoolSubjectsId = classIdList.get(position);
                }
                Refresh();
                dropDownMenu.close();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    /**
     * Toggles the menu; while it is open, a tap on either label only closes it and does not switch
     * lists.
     */
    @OnClick(R.id.text_parent_subject)
    public void onParentSubject() {
        if (!dropDownMenu.isOpen()) {
            clossesItem = 1;
            popList.clear();
            popList.addAll(classNameList);
            // Tells the adapter which row to mark as checked before the redraw.
            dropDownMenuAdapter.ischeck = subjectIsCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }


    /**
     * Same as onParentSubject, but for the grade list and grade index.
     */
    @OnClick(R.id.text_parent_grade)
    public void onGradleClick() {
        if (!dropDownMenu.isOpen()) {
            clossesItem = 0;
            popList.clear();
            popList.addAll(gradeNameList);
            dropDownMenuAdapter.ischeck = gardleCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

    @OnClick(R.id.correct_paper_iv_search)
    public void onSearch() {
        Refresh();
    }

    /**
     * Does nothing when nothing is selected. Otherwise CheckListActivity gets the selected maps.
     * The list it returns replaces the selection, the count label is set to its size, and page 1
     * is reloaded.
     */
    @OnClick(R.id.tv_start)
    public void OnClickStart() {
        if (paperAdapter.maplist.size() > 0) {
            openActivity(CheckListActivity.class, paperAdapter.maplist, new Callback() {
                @Override
                public void onCallback(Object data) {
                    paperAdapter.setMaplist((List<Map>) data);
                    workErrorbookTvTotal.setText("已选(" + paperAdapter.maplist.size() + ")");
                    Refresh();
                }
            });
        }

    }
}
