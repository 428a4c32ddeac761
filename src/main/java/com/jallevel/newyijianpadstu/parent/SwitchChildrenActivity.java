/*
 * Lists the parent's children and lets the parent pick, delete or add one, join one by invite
 * code, or invite a relative. getChildren fetches the list and hands it to the base list through
 * onPostCallback. setView draws each row; for the row matching Session's current child it marks
 * the row selected and copies its invite code into inviteCode. inviteRelative forwards that code,
 * and onBack uses it to decide what to return. Adding, joining or removing a child fetches the
 * list again.
 */
package com.jallevel.newyijianpadstu.parent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.ListActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.core.common.dialogs.HSHAlertDialog;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.StringUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.ParentApi;
import com.jallevel.newyijianpadstu.login.activity.AddChildrenActivity;
import com.jallevel.newyijianpadstu.main.view.EasySwipeMenuLayout;

import java.util.Map;

//切换学生
public class SwitchChildrenActivity extends ListActivity {
    /**
     * Stays empty until the selected child's row is drawn, and is reset when a child is removed so
     * the refetch can set it again.
     */
    private String inviteCode = "";

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_children);
        super.createContentView(savedInstanceState);
        ButterKnife.bind(this);
        // The list is requested once here and again after each add, join or removal.
        getChildren();
    }

    private void getChildren() {
        ParentApi.getChildList(getContext(), new OnActionListener() {
            @Override
            public void onSuccess(String msg, Object result) {
                onPostCallback(result);

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (callback != null) {
            // Here the position indexes the data directly, with no offset of one.
            callback.onCallback(getDataList().get(i));
        }
        finish();
    }


    @Override
    protected void setView(View item, final Map data) {
        final ImageView iSelect = (ImageView) item.findViewById(R.id.item_selected);

        // Row views are reused, so the icon is reset to unselected before the current-child check
        // can mark it again.
        iSelect.setImageResource(R.drawable.ic_home_select_normal);

        final LinearLayout content = (LinearLayout) item.findViewById(R.id.content);
        final TextView right_text = (TextView) item.findViewById(R.id.right_text);
        HSHTextView txtName = (HSHTextView) item.findViewById(R.id.txt_name);
        txtName.setText(StringUtil.getString(data.get("user_name")) + "(" + StringUtil.getString(data.get("user_no")) + ")");
        final EasySwipeMenuLayout childenEasySwipe = (EasySwipeMenuLayout) item.findViewById(R.id.childen_easyswipe);
        // The selected child is found by comparing app_user_id with Session's child id; if several
        // rows match, the last one drawn sets inviteCode.
        if (StringUtil.getTrim(data.get("app_user_id")).equals(Session.getChildId())) {
            iSelect.setImageResource(R.drawable.ic_home_select_selected);
            inviteCode = StringUtil.getTrim(data.get("invite_code"));
        }

        // Tapping the icon or the row content returns this row's map to the caller, as onItemClick
        // does.
        iSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCallback(data);
                }
                finish();
            }
        });

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCallback(data);
                }
                finish();
            }
        });
        // A long press opens the swipe menu to show the delete text; returning true consumes the
        // press so no click follows.
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                childenEasySwipe.handlerSwipeMenu(EasySwipeMenuLayout.State.RIGHTOPEN);
                return true;
            }
        });

        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HSHAlertDialog.showDialog(getContext(), "提示", "是否删除该小孩", "取消", "确定", false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // Both guards run only after confirmation: deletion is refused
                                // when one child or fewer is listed, and when this row is
                                // Session's current child.
                                if (adapter.getList().size() <= 1) {
                                    MsgUtil.showMsg(getContext(), "最后一个小孩无法删除");
                                    dialog.dismiss();
                                    return;
                                }
                                if (Session.getChildId().equals(StringUtil.getTrim(data.get("app_user_id")))) {
                                    MsgUtil.showMsg(getContext(), "不能删除选择中的小孩");
                                    dialog.dismiss();
                                    return;
                                }
                                // The dialog closes right away without waiting for the request; on
                                // success inviteCode is cleared and the list is fetched again.
                                ParentApi.removeChild(getContext(), StringUtil.getString(data.get("app_user_id")), new OnActionListener() {
                                    @Override
                                    public void onSuccess(String msg, Object result) {
                                        inviteCode = "";
                                        getChildren();
                                    }
                                });
                                dialog.dismiss();
                            }
                        }).show();
                // The swipe menu closes as soon as the dialog is shown, whichever button is
                // pressed later.
                childenEasySwipe.handlerSwipeMenu(EasySwipeMenuLayout.State.CLOSE);
            }
        });

    }


    public void addChild() {
        openActivity(AddChildrenActivity.class, new Callback() {
            @Override
            public void onCallback(Object result) {
                getChildren();
            }
        });
    }

    public void inviteRelative() {
        // Passes the current inviteCode, which is still empty if no drawn row matched the selected
        // child.
        openActivity(InviteRelativeActivity.class, inviteCode);
    }

    public void inputInviteCode() {
        openActivity(InputInviteCodeActivity.class, new Callback() {
            @Override
            public void onCallback(Object result) {
                getChildren();
            }
        });
    }

    @Override
    protected void onBack(View view) {
        // With no invite code and an empty list, null is returned. With no code but children
        // listed, the first child is returned, for example when Session's child is not among the
        // listed ones. Otherwise the screen finishes without calling closeActivity.
        if (inviteCode.equals("") && adapter.getCount() == 0) {
            closeActivity(null);
        } else if (inviteCode.equals("") && adapter.getCount() > 0) {
            closeActivity(adapter.getDataItem(0));
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through onBack, so it follows the same three cases.
        onBack(null);
    }

    @Override
    protected String getActivityStringTitle() {
        return "切换孩子";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.children_switch_children_item;
    }

}
