/*
 * Shows, for one teaching-assist item passed in as a map, the classes it can go to and whether
 * each one already has it, and toggles that per row. createContentView binds the views and sets up
 * the list and the grade lists. parseParameters then reads teach_assist_id and school_subjects_id
 * from the map, fills the two header labels and makes the first request. Every load goes through
 * LoadData: the parameter, pull-to-refresh, a search tap and each finished add or remove call all
 * use it. The response replaces dataList wholesale in onPostCallback, and the query is built from
 * gradeId, schoolSubjectsId, teach_assist_id and the search box text.
 */
package com.jallevel.teacher.main.distribute.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.core.common.controls.popup.lib.DropDownMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.AssetsUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.SchoolApi;
import com.jallevel.teacher.main.distribute.adapter.AssignClassesAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssignClassesActivity extends DialogActivity {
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
    DropDownMenuAdapter dropDownMenuAdapter;
    List<String> gradeNameList = new ArrayList<String>();
    List<String> gardeIdList = new ArrayList<String>();

    List<Map> dataList = new ArrayList<>();
    @BindView(R.id.page_list_view)
    RecyclerView pageListView;
    AssignClassesAdapter paperAdapter;

    @BindView(R.id.swip_layout)
    SwipeRefreshLayout swipLayout;
    @BindView(R.id.correct_paper_et_search)
    EditText correctPaperEtSearch;
    Map itemMap;
    String gradeId = "";
    String schoolSubjectsId = "";
    String teach_assist_id = "";

    /**
     * Writes to textParentSubject and textParentGrade and, through LoadData and onPostCallback, to
     * paperAdapter, so the views must already be bound by createContentView before this runs.
     */
    @Override
    protected void parseParameters(Object parameter) {
        itemMap = (Map) parameter;
        teach_assist_id = StringUtil.getString(itemMap.get("teach_assist_id"));
        schoolSubjectsId = StringUtil.getString(itemMap.get("school_subjects_id"));
        textParentSubject.setText(StringUtil.getString(itemMap.get("subjects_name")));
        textParentGrade.setText(StringUtil.getString(itemMap.get("name")));
        // This is the first load of this class; createContentView does not request data itself.
        LoadData();
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assign_classes);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        pageListView.setLayoutManager(linearLayout);
        paperAdapter = new AssignClassesAdapter(dataList);
        View emptyView = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) pageListView.getParent(), false);
        paperAdapter.setEmptyView(emptyView);
        pageListView.setAdapter(paperAdapter);
        // A child click toggles the row. An is_distribute of "0" adds the class for this item, and
        // any other value removes it. Both paths reload the whole list on success, so the row's
        // new state comes back from the server instead of being flipped locally.
        paperAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (dataList.get(position).get("is_distribute").equals("0")) {//没分配，分配
                    // addClass takes a list of ids, so the single item id is wrapped in a
                    // one-element list.
                    List<String> teachIds = new ArrayList<String>();
                    teachIds.add(teach_assist_id);
                    SchoolApi.addClass(getContext(), teachIds, StringUtil.getString(dataList.get(position).get("school_class_id")), new OnActionListener() {
                        @Override
                        public void onSuccess(String message, Object data) {
                            LoadData();
                        }
                    });
                } else {//减掉分配
                    SchoolApi.removeClass(getContext(), teach_assist_id, StringUtil.getString(dataList.get(position).get("school_class_id")), new OnActionListener() {
                        @Override
                        public void onSuccess(String message, Object data) {
                            LoadData();
                        }
                    });
                }
            }
        });
        swipLayout.setColorSchemeResources(R.color.common_blue);
        swipLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
    }

    /**
     * Hides the spinner at once rather than when the reply arrives, then reloads with the current
     * filters.
     */
    private void Refresh() {
        swipLayout.setRefreshing(false);
        LoadData();
    }

    /**
     * The search box text is read at call time, so a search tap or refresh picks up whatever has
     * been typed. Only the success path is handled, so a failed request leaves the list as it was.
     */
    private void LoadData() {
        SchoolApi.getDistributeTeachAssistList(getContext(), teach_assist_id, gradeId, schoolSubjectsId, StringUtil.getString(getText(correctPaperEtSearch)), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                onPostCallback(data);
            }
        });
    }

    /**
     * There is no paging here, so each response is taken as the full set of rows for the current
     * filters and replaces the old ones.
     */
    @Override
    protected void onPostCallback(Object data) {
        dataList.clear();
        dataList.addAll((List<Map>) data);
        paperAdapter.notifyDataSetChanged();
    }

    /**
     * Builds parallel name and id lists from the class.grade asset, using p_value as the name and
     * p_key as the id. It then puts "全部" with an empty id at index 0, so index i in one list
     * matches index i in the other. Example: two asset rows give names [全部, n1, n2] and ids ["",
     * k1, k2].
     */
    private void initData() {
        gradeNameList.clear();
        gardeIdList.clear();
        List<Map> list = AssetsUtil.getList("class.grade");
        for (int i = 0; i < list.size(); i++) {
            gradeNameList.add("" + list.get(i).get("p_value"));
            gardeIdList.add("" + list.get(i).get("p_key"));
        }
        gardeIdList.add(0, "");
        gradeNameList.add(0, "全部");
    }

    /**
     * The search button takes the same path as pull-to-refresh.
     */
    @OnClick(R.id.correct_paper_iv_search)
    public void onSearch() {
        Refresh();
    }

    @Override
    protected String getActivityStringTitle() {
        return "分配班级";
    }

}
