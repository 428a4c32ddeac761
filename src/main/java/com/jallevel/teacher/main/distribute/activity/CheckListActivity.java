/*
 * Shows the papers selected in the previous screen and lets the teacher assign them all to one
 * class. parseParameters fills dataList with the rows passed in. Tapping a row's child view
 * removes that row. A popup lists the classes loaded from CLassesApi, and picking one sends every
 * remaining row's teach_assist_id to SchoolApi.addClass. Leaving the screen, by either back path,
 * hands the trimmed dataList back to the caller through closeActivity. parseParameters calls
 * checkListAdapter, so it must run after initView has built the adapter.
 */
package com.jallevel.teacher.main.distribute.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.controls.popup.lib.DropDownMoreMenuAdapter;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.api.SchoolApi;
import com.jallevel.newyijianpadstu.main.view.PopupLayout;
import com.jallevel.teacher.main.distribute.adapter.CheckListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckListActivity extends DialogActivity {

    /**
     * Filled by ButterKnife.bind from R.id.page_list_view before initView runs.
     */
    RecyclerView pageListView;
    /**
     * Selected paper rows, given to checkListAdapter; every change here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    List<Map> dataList = new ArrayList<>();
    CheckListAdapter checkListAdapter;//试卷列表
    PopupLayout popupLayout;
    //popMenu
    List<String> classNameList = new ArrayList<>();
    DropDownMoreMenuAdapter classAdapter;//班级适配器
    List<Map> classMapList = new ArrayList<>();//班级数据

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_list);
        // Binding must come before initView, which uses pageListView.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pageListView.setLayoutManager(linearLayoutManager);
        checkListAdapter = new CheckListAdapter(dataList);
        checkListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes by adapter position. For example, with three papers, a tap in the second
                // row removes index 1 and leaves two rows. The removal is kept and is part of what
                // onBack returns.
                dataList.remove(position);
                checkListAdapter.notifyDataSetChanged();
            }
        });
        pageListView.setAdapter(checkListAdapter);
        // Builds the popup once here; OnClickStart only shows it.
        initClassPop("请选择分配班级");
    }

    private void initClassPop(String title) {
        View popup_view = View.inflate(getContext(), R.layout.work_classnote_activity_detail_popwindow, null);
        popupLayout = PopupLayout.init(getContext(), popup_view);
        popupLayout.setUseRadius(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        ((TextView) popup_view.findViewById(R.id.text_class_title)).setText(title);
        RecyclerView recycler_work_classnote = (RecyclerView) popup_view.findViewById(R.id.recycler_work_classnote);
        recycler_work_classnote.setLayoutManager(linearLayoutManager);
        ((TextView) popup_view.findViewById(R.id.text_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupLayout.hide();
            }
        });
        classAdapter = new DropDownMoreMenuAdapter(classNameList);
        recycler_work_classnote.setAdapter(classAdapter);
        // The class list arrives asynchronously. Until then the popup list is empty, and the names
        // are appended in the order of the returned maps.
        CLassesApi.getClassList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                classMapList = (List<Map>) result;
                for (Map map : classMapList) {
                    classNameList.add(StringUtil.getTrim(map.get("name")));
                }
                classAdapter.notifyDataSetChanged();
            }
        });

        classAdapter.setOnClickMyCheckbox(new DropDownMoreMenuAdapter.OnClickMyCheckbox() {
            @Override
            public void myCheckBoxClick(int ischeck) {
                // The ids are collected at click time, so rows removed before a class is chosen
                // are not assigned.
                List<String> idList = new ArrayList<>();
                for (Map map : dataList) {
                    idList.add(StringUtil.getString(map.get("teach_assist_id")));
                }
                // ischeck is the popup position and indexes classMapList directly, because
                // classNameList was built from it in the same order.
                SchoolApi.addClass(getContext(), idList, StringUtil.getString(classMapList.get(ischeck).get("school_class_id")), new OnActionListener() {
                    @Override
                    public void onSuccess(String msg, Object result) {
                        MsgUtil.showToastSuccess(getContext(), "分配成功！");
                    }
                });
            }
        });
    }

   @Override
    protected String getActivityStringTitle(){
        return "班级试卷分配";
    }

    @Override
    protected void parseParameters(Object object) {
        // The existing list is refilled rather than replaced, so the adapter keeps the list it was
        // built with.
        dataList.clear();
        dataList.addAll((List) object);
        checkListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Sends the hardware back key through onBack, so both back paths return the list.
        onBack(null);
    }

    @Override
    protected void onBack(View view) {
        // Returns the current, possibly trimmed, rows to the caller; PaperDistributeActivity uses
        // them as its new selection.
        closeActivity(dataList);
    }

    public void OnClickStart() {
        // Guarded because the popup exists only after initView.
        if (popupLayout != null) {
            popupLayout.show();
        }
    }
}
