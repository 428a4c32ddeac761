/*
 * Asks for a name and password for a smart pen whose address the caller passes in, then binds them
 * through CommonApi. On success it shows a toast and closes, returning that address. Leaving by
 * the back key or the back button first asks for confirmation and then finishes without calling
 * closeActivity.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.DialogActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CommonApi;

public class PenInfoActivity extends DialogActivity {

    @BindView(R.id.edit_penname)
    HSHEditText editPenname;
    @BindView(R.id.edit_pwd)
    HSHEditText editPwd;
    @BindView(R.id.btn_save)
    Button btnSave;
    String pendaddress;
    @Override
    protected String getActivityStringTitle() {
        return "设置笔信息";
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pen_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void parseParameters(Object obj) {
        // The caller's parameter must be the pen address string; it is used both in the bind
        // request and as the close result.
        pendaddress = (String) obj;
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // Both fields must be non-empty before any request is sent.
        if(getText(editPenname).equals("")||getText(editPwd).equals("")){
            MsgUtil.showMsg(getContext(),"名称或密码不能为空");
            return;
        }
        CommonApi.bindPen(getContext(), pendaddress,  getText(editPenname), getText(editPwd), new OnActionListener() {
            @Override
            public void onSuccess(String message, Object data) {
                MsgUtil.showToastSuccess(getContext(), "绑定成功！", new Callback() {
                    @Override
                    public void onCallback(Object obj) {
                        closeActivity(pendaddress);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same confirmation path as onBack.
        onBack(null);
    }
    @Override
    protected void onBack(View btn) {
        // The screen finishes only from the confirm callback, so the dialog warns that leaving now
        // means the pen can't be connected.
        MsgUtil.conform(getContext(), "您还未设置好智能笔的信息，现在退出将无法连接该智能", new Callback() {
            @Override
            public void onCallback(Object obj) {
                finish();
            }
        });
    }

}
