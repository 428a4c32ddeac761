/*
 * Shows the teacher's profile page, with avatar, name and phone from Session and rows that open
 * tutorial, common-problem, privacy, agreement and settings screens. It also has a pen entry that
 * the host activity handles. MineFragment_ViewBinding assigns the views. User info is fetched only
 * from onLoadingData, because onActivityCreated does nothing beyond calling super.
 */
package com.jallevel.teacher.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.me.activity.CommonProblemActivity;
import com.jallevel.newyijianpadstu.me.activity.OnPricyActivity;
import com.jallevel.newyijianpadstu.me.activity.SettingActivity;
import com.jallevel.newyijianpadstu.me.activity.UseTutorialActivity;
import com.jallevel.newyijianpadstu.me.activity.UserAgreementActivity;
import com.jallevel.teacher.main.activity.MainActivity;

public class MineFragment extends BaseFragment {

    /**
     * Package-private so MineFragment_ViewBinding can assign them; pendetail is bound here but not
     * read by this class.
     */
    HSHImageView imgMineHeader;
    TextView textMineUsernmae;
    TextView textMinePhone;
    TextView pendetail;

    @Override
    protected int getContentViewId() {
        return R.layout.teach_main_mine_fragment;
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
    }

    /**
     * 初始化数据
     */
    private void initInfo() {
        // The returned value is unused; once user info is available, the header reads avatar, name
        // and phone back from Session.
        Session.getUserInfo(getContext(), new Callback() {
            @Override
            public void onCallback(Object returnValue) {
                setUserInfoView();
            }
        });
    }

    private void setUserInfoView() {
        // Needs the bound views to be set; called only from the user-info callback.
        imgMineHeader.setImagePath(Session.getUserHeadIcon());
        textMineUsernmae.setText(Session.getUserName());
        textMinePhone.setText(Session.getUserPhone());
    }


    public void onUseTutorial() {
        NavigatorUtil.openActivity(getActivity(), UseTutorialActivity.class);
    }

    public void onCommonProblem() {
        NavigatorUtil.openActivity(getActivity(), CommonProblemActivity.class);
    }

    public void onPriacy() {
        NavigatorUtil.openActivity(getActivity(), OnPricyActivity.class);
    }

    public void onAgreement() {
        NavigatorUtil.openActivity(getActivity(), UserAgreementActivity.class);
    }

    public void onSetting() {
        NavigatorUtil.openActivity(getActivity(), SettingActivity.class);
    }

    /**
     * Casts the host to MainActivity, so this fragment must live in MainActivity or the click
     * throws ClassCastException.
     */
    public void onCLickPen() {
        ((MainActivity) getActivity()).jumptoPen();
    }
}
