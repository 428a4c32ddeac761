/*
 * Lists exam papers page by page, lets the teacher filter them and select some, then hands the
 * selection to CheckListActivity. Setup runs in order: bind views, build the list with refresh and
 * load-more, build the shared dropdown, load the grade and subject filter lists, then fetch page
 * 1. Changing the grade or subject, searching, or pulling to refresh all go through Refresh, which
 * resets to page 1. loadSeq makes sure only the newest request's response reaches onPostCallback.
 * The selected papers live in paperAdapter.maplist, not in dataList, and the "已选(n)" counter is
 * read from that list.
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

import butterknife.ButterKnife;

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

public class PaperDistributeActivity extends DialogActivity {

    DropDownMenuView dropDownMenu;
    TextView textParentSubject;//科目
    TextView textParentGrade;//年级
    RecyclerView recycler_work_classnote;//pop recycleview

    RecyclerView pageListView;//试卷列表
    SwipeRefreshLayout swipLayout;//试卷刷新
    EditText correctPaperEtSearch;//试卷查找数据
    TextView workErrorbookTvTotal;//已选择试卷数

    /**
     * Backing list of the single dropdown. Each time the dropdown opens, it is refilled with
     * either the grade names or the subject names.
     */
    List<String> popList = new ArrayList<>();
    /**
     * Grade names and grade ids are parallel lists. Index 0 is "全部", paired with an empty id.
     */
    List<String> gradeNameList = new ArrayList<>();
    List<String> gardeIdList = new ArrayList<>();
    //班级
    List<Map> classesList = new ArrayList<>();
    /**
     * Subject names and ids, also parallel, with "全部" and an empty id added at index 0 once
     * loaded.
     */
    List<String> classNameList = new ArrayList<>();
    List<String> classIdList = new ArrayList<>();

    /**
     * Tells which list popList holds: 0 for grades, 1 for subjects.
     */
    int clossesItem = 0;//当前点击那一项
    /**
     * Last chosen positions, used to mark the current choice when the dropdown reopens.
     */
    int subjectIsCheck = 0;//科目选中
    int gardleCheck = 0;//年级选中
    PaperAdapter paperAdapter;//试卷列表

    List<Map> dataList = new ArrayList<>();

    int currentPage = 1;// 当前分页
    int loadSeq = 0;// 最新一次列表请求的序号，更早请求的返回被忽略
    DropDownMenuAdapter dropDownMenuAdapter;

    String gradeId = "";//年级ID
    String schoolSubjectsId = "";//科目ID

    /**
     * Passed as the paper-type argument of every getTeachAssistPage request.
     */
    static String EXAMPAPER = "0";//试卷

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_paper_distribute);
        ButterKnife.bind(this);
        // initView must run before LoadData, because the response handler uses paperAdapter.
        initView();
        createPop();
        initData();
        LoadData(currentPage);
    }

    private void initView() {
        workErrorbookTvTotal.setText("已选(0)");
        workErrorbookTvTotal.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pageListView.setLayoutManager(linearLayoutManager);
        paperAdapter = new PaperAdapter(dataList);
        paperAdapter.setOnClickMyItem(new PaperAdapter.onItemChildClick() {
            @Override
            public void myItemClick(Map position) {
                // The count comes from the adapter's selection map list, so it survives paging and
                // refreshes.
                workErrorbookTvTotal.setText("已选(" + paperAdapter.maplist.size() + ")");
            }
        });
        // Inflated against the list's parent only for layout params, with attachToRoot false; the
        // adapter attaches it.
        View emptyview = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) pageListView.getParent(), false);
        paperAdapter.setEmptyView(emptyview);
        pageListView.setAdapter(paperAdapter);

        paperAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The field is incremented first; onPostCallback reads it to decide whether to
                // append or replace.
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

    private void Refresh() {
        // The spinner stops at once instead of waiting for the response.
        swipLayout.setRefreshing(false);
        currentPage = 1;
        // Load-more stays off while page 1 reloads; onPostCallback turns it back on.
        paperAdapter.setEnableLoadMore(false);
        LoadData(currentPage);
    }

    private void LoadData(int currentPage) {
        // For example, a refresh takes seq 5 and a search then takes seq 6. If 5's response
        // arrives late, 5 != 6 and it is dropped.
        final int seq = ++loadSeq;
        // Pages of 10, using the current grade and subject ids and the search text read at request
        // time.
        SchoolApi.getTeachAssistPage(getContext(), currentPage, 10, EXAMPAPER, gradeId, schoolSubjectsId, StringUtil.getString(getText(correctPaperEtSearch)), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object data) {
                if (seq != loadSeq) {
                    return;
                }
                onPostCallback(data);
            }
        });
    }


    @Override
    protected void onPostCallback(Object object) {

        Map map = (Map) object;
        // Uses the currentPage field, not the parameter: page 1 replaces the rows, later pages are
        // appended and finish the load-more state.
        if (currentPage == 1) {
            dataList.clear();
            dataList.addAll((List) map.get("result"));
            paperAdapter.notifyDataSetChanged();
        } else {

            paperAdapter.addData((List) map.get("result"));
            paperAdapter.loadMoreComplete();
        }
        paperAdapter.setEnableLoadMore(true);

        // When hasNext is false, loadMoreEnd stops further page requests until the next Refresh.
        if (!(boolean) map.get("hasNext")) {
            paperAdapter.loadMoreEnd();
        }
    }


    private void initData() {
        gradeNameList.clear();
        gardeIdList.clear();
        classesList.clear();
        classNameList.clear();
        classIdList.clear();
        // Grades come from the local asset list "class.grade", with p_value as the name and p_key
        // as the id.
        List list = AssetsUtil.getList("class.grade");
        for (int i = 0; i < list.size(); i++) {
            gradeNameList.add(((Map) list.get(i)).get("p_value") + "");
            gardeIdList.add(((Map) list.get(i)).get("p_key") + "");
        }
        // Inserting at index 0 shifts every asset grade by one, so asset entry 0 ends up at
        // dropdown position 1.
        gardeIdList.add(0, "");
        gradeNameList.add(0, "全部");
        // Subjects arrive asynchronously. If the subject dropdown opens first, it shows an empty
        // list.
        CLassesApi.getSubjectsListByTeacher(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                classesList = (List<Map>) result;
                for (Map map : classesList) {
                    classNameList.add(StringUtil.getTrim(map.get("subjects_name")));
                    classIdList.add(StringUtil.getTrim(map.get("school_subjects_id")));
                }
                classIdList.add(0, "");
                classNameList.add(0, "全部");
            }
        });
    }

    private void createPop() {
        dropDownMenu.setopenChangeListenter(new DropDownMenuView.openChange() {
            @Override
            public void setoOpenChange(boolean isOpen) {
            }
        });
        // The dropdown items are laid out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(gridLayoutManager.VERTICAL);
        recycler_work_classnote.setLayoutManager(gridLayoutManager);
        dropDownMenuAdapter = new DropDownMenuAdapter(popList);
        dropDownMenuAdapter.setOnClickMyCheckbox(new DropDownMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int position) {
                // position indexes popList, which mirrors the names of the list chosen by
                // clossesItem, so the same position picks the matching id. For example, position 0
                // gives an empty id with "全部".
                if (clossesItem == 0) {
                    textParentGrade.setText(popList.get(position));
                    gardleCheck = position;
                    gradeId = gardeIdList.get(position);
                } else if (clossesItem == 1) {
                    textParentSubject.setText(popList.get(position));
                    subjectIsCheck = position;
                    schoolSubjectsId = classIdList.get(position);
                }
                // Reloads page 1 with the new filter, then closes the menu.
                Refresh();
                dropDownMenu.close();
            }
        });
        recycler_work_classnote.setAdapter(dropDownMenuAdapter);
    }

    public void onParentSubject() {
        // A second tap while the menu is open just closes it.
        if (!dropDownMenu.isOpen()) {
            clossesItem = 1;
            popList.clear();
            popList.addAll(classNameList);
            // Marks the previously chosen subject in the refilled list.
            dropDownMenuAdapter.ischeck = subjectIsCheck;
            dropDownMenuAdapter.notifyDataSetChanged();
            dropDownMenu.open();
        } else {
            dropDownMenu.close();
        }
    }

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

    public void onSearch() {
        Refresh();
    }


   @Override
    protected String getActivityStringTitle(){
        return "班级试卷分配";
    }

    public void OnClickStart() {
        // Does nothing when no paper is selected.
        if (paperAdapter.maplist.size() > 0){
            openActivity(CheckListActivity.class,paperAdapter.maplist, new Callback() {
                @Override
                public void onCallback(Object result) {
                    // The returned list holds the rows left after removals in CheckListActivity
                    // and becomes the new selection; the count and page 1 are then refreshed.
                    paperAdapter.setMaplist((List)result);
                    workErrorbookTvTotal.setText("已选(" + paperAdapter.maplist.size() + ")");
                    Refresh();
                }
            });
        }
    }

}
