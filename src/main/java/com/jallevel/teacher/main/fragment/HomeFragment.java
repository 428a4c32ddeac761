/*
 * Shows a teacher's home screen with the user's avatar and name, the school name and a
 * pull-to-refresh list of classes, plus entry points for adding a class and for paper and book
 * distribution. HomeFragment_ViewBinding fills in the view fields, and onActivityCreated then
 * builds the list and starts the requests. CLassesApi results go into the shared classesList,
 * which ClassAdapter reads. loadingData runs again after a pull, after returning from
 * AddClassActivity, and on a MessageEvent whose code is 3.
 */
package com.jallevel.teacher.main.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CLassesApi;
import com.jallevel.newyijianpadstu.api.SchoolApi;
import com.jallevel.newyijianpadstu.event.MessageEvent;
import com.jallevel.teacher.main.activity.AddClassActivity;
import com.jallevel.teacher.main.adapter.ClassAdapter;
import com.jallevel.teacher.main.distribute.activity.BookDistributeActivity;
import com.jallevel.teacher.main.distribute.activity.PaperDistributeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    /**
     * Shared by reference with workFragmentAdapter, so it must be changed in place, never
     * reassigned, or the adapter keeps showing the old list.
     */
    List<Map> classesList = new ArrayList<>();
    ClassAdapter workFragmentAdapter;
    /**
     * Package-private so HomeFragment_ViewBinding can assign these fields; they stay null until
     * that binding runs.
     */
    RecyclerView pageListView;
    HSHImageView imgMineHeader;
    TextView textMineUsernmae;
    TextView tvSchoolName;
    SwipeRefreshLayout swipLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.teach_main_home_fragment;
    }

    @Override
    protected void onLoadingData() {
        initInfo();
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container) {
        super.createContentView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initInfo so the adapter exists before any class-list response calls
        // notifyDataSetChanged.
        initView();
        initInfo();
        // The guard stops a second onActivityCreated on the same instance from registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
    }

    /**
     * init數據
     */
    private void initInfo()  {
        // The callback's value is ignored; once user info is loaded, the header reads the avatar
        // and name back from Session.
        Session.getUserInfo(getContext(), new Callback() {
            @Override
            public void onCallback(Object returnValue) {
                setUserInfoView();
            }
        });
    }

    private void setUserInfoView() {
        imgMineHeader.setImagePath(Session.getUserHeadIcon());
        textMineUsernmae.setText(Session.getUserName());
    }

    /**
     * 構建view
     */
    private void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pageListView.setLayoutManager(layoutManager);
        // Inflated against the list's parent only to get matching layout params, with attachToRoot
        // false; it is handed to the adapter as its empty view.
        View view = getLayoutInflater().inflate(R.layout.common_none_data, (ViewGroup) pageListView.getParent(), false);

        workFragmentAdapter = new ClassAdapter(classesList);
        workFragmentAdapter.setEmptyView(view);
        pageListView.setAdapter(workFragmentAdapter);
        loadingData();

        //设置刷新时，动画的颜色，可以设置4个
        swipLayout.setColorSchemeResources(R.color.common_blue);

        swipLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when the request ends, so a slow or
                // failed load never leaves it spinning.
                swipLayout.setRefreshing(false);
                loadingData();
            }
        });

        SchoolApi.getTeacherSchool(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String result, Object dataMap) {
                // Expects dataMap to be a Map; the value under its name key is shown and also
                // cached in Session.
                Map schoolInfoMap = (Map) dataMap;
                String schoolName = StringUtil.getString(schoolInfoMap.get("name"));
                tvSchoolName.setText(schoolName);
                Session.setSchoolName(schoolName);
            }
        });
    }

    /**
     * 刷新數據
     */
    public void loadingData() {

        CLassesApi.getClassList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String result, Object dataList) {
                // Clears and refills the same list so the adapter's reference stays valid; a
                // response with 4 classes replaces whatever was shown with exactly those 4.
                classesList.clear();
                classesList.addAll((List) dataList);
                workFragmentAdapter.notifyDataSetChanged();// 更新數據源,提示UI，需要加載新的Item
            }
        });
    }


    public void onAddClass() {
        // The callback given to NavigatorUtil reloads the list, so a class created in
        // AddClassActivity shows up on return.
        NavigatorUtil.openActivity(getActivity(), AddClassActivity.class, new Callback() {
            @Override
            public void onCallback(Object returnValue) {
                loadingData();
            }
        });
    }


    public void onGotoPaper() {
        NavigatorUtil.openActivity(getContext(), PaperDistributeActivity.class);
    }

    public void onGotoBook() {
        NavigatorUtil.openActivity(getContext(), BookDistributeActivity.class);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getCode() == 3) {
            loadingData();
        }
    }

    private void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register call, so events stop reaching this fragment once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {//判断是否注册了EventBus
            EventBus.getDefault().unregister(this);//注销注册
        }
    }

}
