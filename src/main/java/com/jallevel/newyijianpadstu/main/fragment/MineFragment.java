/*
 * Shows the signed-in user's profile and a menu of links to other screens. onLoadingData calls
 * initInfo, whose Session.getUserInfo callback stores the returned map in dataMap and then fills
 * the views through setUserInfoView. The view fields and @OnClick handlers are connected by
 * MineFragment_ViewBinding. The settings and profile-edit screens are opened with a callback that
 * runs initInfo again, so their changes reach this view.
 */
package com.jallevel.newyijianpadstu.main.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.core.common.fragments.BaseFragment;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.me.activity.CommonProblemActivity;
import com.jallevel.newyijianpadstu.me.activity.ModifyInfoActivity;
import com.jallevel.newyijianpadstu.me.activity.OnPayGoldActivity;
import com.jallevel.newyijianpadstu.me.activity.OnPricyActivity;
import com.jallevel.newyijianpadstu.me.activity.SettingActivity;
import com.jallevel.newyijianpadstu.me.activity.StudentClassListActivity;
import com.jallevel.newyijianpadstu.me.activity.UseTutorialActivity;
import com.jallevel.newyijianpadstu.me.activity.UserAgreementActivity;

import java.util.Map;

public class MineFragment extends BaseFragment {
    /**
     * These fields have no annotations here; MineFragment_ViewBinding assigns them by id, which is
     * why they are package-private.
     */
    HSHImageView imgMineHeader;
    //用户名
    TextView textMineUsernmae;
    //手机号
    TextView textMinePhone;
    TextView textMineChild;
    TextView workFragmentTvUsername;
    TextView tvInviteCode;
    LinearLayout layoutVip;
    LinearLayout lineCode;
    /**
     * User info map from the last getUserInfo callback; it is null until that callback runs, and
     * both setUserInfoView and onCopy read invite_code from it.
     */
    Map dataMap;
    boolean initialize;
    int userType;

    @Override
    protected int getContentViewId() {
        return R.layout.main_mine_fragment;
    }
    @Override

    protected void onLoadingData() {
        // This is the fragment's only trigger for the first info load; onActivityCreated adds
        // nothing.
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



    private void initInfo() {
        Session.getUserInfo(getContext(), new Callback() {
            @Override
            public void onCallback(Object obj) {
                // The callback's object must be a Map, or the cast throws before the views are
                // updated.
                dataMap = (Map) obj;
                setUserInfoView();
            }
        });
    }
    private void setUserInfoView() {
        // Type 0 shows the VIP area and type 1 shows the invite code row; any other type shows
        // neither. Both are only made visible here, never hidden again.
        if(Session.getUserType()==0){
            layoutVip.setVisibility(View.VISIBLE);

        }else  if(Session.getUserType()==1) {
            // Only this branch reads dataMap; name, phone and avatar come from Session instead.
            tvInviteCode.setText("我的家长邀请码："+ StringUtil.getString(dataMap.get("invite_code")));
            lineCode.setVisibility(View.VISIBLE);
        }
        // The avatar, name and phone are set on every call whatever the user type.
        imgMineHeader.setImagePath(Session.getUserHeadIcon());
        textMineUsernmae.setText(Session.getUserName());
        textMinePhone.setText(Session.getUserPhone());
    }

    //跳转到我的班级
    @OnClick({R.id.line_mine_my_class})
    public void onOpenMyClass() {
        NavigatorUtil.openActivity(getActivity(), StudentClassListActivity.class);

    }

    //跳转到使用教程界面
    @OnClick({R.id.line_mine_usetutorial})
    public void onUseTutorial() {
        NavigatorUtil.openActivity(getActivity(), UseTutorialActivity.class);

    }
    //跳转到常见问题界面
    @OnClick({R.id.line_mine_commonproblem})
    public void onCommonProblem() {
        NavigatorUtil.openActivity(getActivity(), CommonProblemActivity.class);

    }

    //跳转到隐私条款

    @OnClick({R.id.line_mine_privacy})
    public void onPriacy() {
        NavigatorUtil.openActivity(getActivity(), OnPricyActivity.class);
    }

    @OnClick({R.id.line_mine_use_agreement})
    public void onAgreement() {
        NavigatorUtil.openActivity(getActivity(), UserAgreementActivity.class);
    }
    //跳转到系统设置界面
    @OnClick({R.id.line_mine_setting})
    public void onSetting() {
        // The callback passed here reruns initInfo, reloading both dataMap and the views.
        NavigatorUtil.openActivity(getActivity(), SettingActivity.class, new Callback() {
            @Override
            public void onCallback(Object obj) {
                initInfo();
            }
        });
    }
    //跳转到开通金币界面
    @OnClick({R.id.text_mine_pay})
    public void onPayGold() {
        NavigatorUtil.openActivity(getActivity(), OnPayGoldActivity.class);
    }
    //跳转到修改个人信息界面
    @OnClick({R.id.img_mine_header,R.id.text_mine_usernmae})
    public void onModify() {
        // Both the avatar and the user name are bound to this method, and its callback reloads the
        // profile the same way as onSetting.
        NavigatorUtil.openActivity(getActivity(), ModifyInfoActivity.class, new Callback() {
            @Override
            public void onCallback(Object obj) {
                initInfo();
            }
        });
    }
    @OnClick({R.id.btn_classes_copy})
    public void onCopy() {
        // Copies the invite code from dataMap, the map last loaded by initInfo, so that map must
        // already be set.
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // getTrim formats the invite_code value before it goes into a plain-text clip labelled
        // Label.
        ClipData myClip = ClipData.newPlainText("Label", StringUtil.getTrim(dataMap.get("invite_code")));
        cmb.setPrimaryClip(myClip);
        MsgUtil.showToastSuccess(getContext(), "复制成功！！");
    }

}
