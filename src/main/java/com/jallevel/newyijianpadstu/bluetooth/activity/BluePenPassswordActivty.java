/*
 * Resets the smart pen's password. When the pen address arrives, the screen asks the server to
 * send a verification code and shows the masked phone number that received it. On button press, it
 * validates the form and submits the address, the code and the new password. Success shows a
 * toast, and the screen closes from the toast's callback. onModify reuses the address stored by
 * parseParameters.
 */
package com.jallevel.newyijianpadstu.bluetooth.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.CommonApi;

public class BluePenPassswordActivty extends BaseActivity {
    private String penaddress;
    private String phone;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.txt_password)
    HSHEditText txtPassword;
    @BindView(R.id.txt_code)
    EditText txtCode;

    @Override
    protected String getActivityStringTitle() {
        return "修改智能笔密码";
    }


    @Override
    protected void parseParameters(Object object) {
        // The parameter object must be a String pen address, and any other type makes this cast
        // throw ClassCastException.
        this.penaddress = (String) object;
        CommonApi.getFindPenPasswordCode(getContext(),penaddress, new OnActionListener() {
            @Override
            public void onSuccess(String desc, Object data) {
                // The number shown comes from the session, not from the response. substring(7)
                // needs at least seven characters. For an 11-character number, characters 0–2 and
                // 7–10 stay visible, and the four middle ones are replaced by the literal
                // asterisks.
                phone = Session.getUserPhone();
                String phone1 = phone.substring(0, 3);
                String phone2 = phone.substring(7);
                txtDesc.setText(String.format("验证码已发送到手机%s****%s", phone1, phone2));
            }
        });
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_blue_pen_passsword_activty);
        ButterKnife.bind(this);
        // The typeface is reset so the password field does not fall back to a monospace font, and
        // the transformation method then masks the typed characters.
        txtPassword.setTypeface(Typeface.DEFAULT);
        txtPassword.setTransformationMethod(new PasswordTransformationMethod());
    }


    @OnClick(R.id.btn_edit)
    public void onModify(){
        // The request is sent only when validateAll returns false. A true result returns early,
        // and nothing is posted.
        if (ObjectUtil.validateAll(getContext(), getWindow().getDecorView())) {
            return;
        }
        CommonApi.resetPenPassword(getContext(), penaddress, getText(txtCode),getText(txtPassword), new OnActionListener() {
            @Override
            public void onSuccess(String desc, Object data) {
                // finish runs only from the toast's callback, so the screen stays open until the
                // success message has been handled.
                MsgUtil.showToastSuccess(BluePenPassswordActivty.this.getContext(), "修改密码成功", new Callback() {
                    @Override
                    public void onCallback(Object obj) {
                        BluePenPassswordActivty.this.finish();
                    }
                });
            }
        });

    }
}
