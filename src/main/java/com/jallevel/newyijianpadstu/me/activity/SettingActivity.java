/*
 * A settings screen that shows and clears the size of the app's "MyDate" external files folder,
 * keeps a notification on/off choice in ShareUtil, and opens the password, phone and about
 * screens. It can also cancel the account on the server and log out. Click handlers reach it
 * through SettingActivity_ViewBinding, which fills the three view fields; createContentView binds
 * first, then fills the cache label and the switch. The notification choice is stored as the text
 * "true" or "false". When nothing is stored yet, the switch shows the system notification state
 * instead.
 */
package com.jallevel.newyijianpadstu.me.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jallevel.core.common.activity.BaseActivity;
import com.jallevel.core.common.callback.Callback;
import com.jallevel.core.common.net.OnActionListener;
import com.jallevel.core.common.utils.MsgUtil;
import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.api.UserInfoApi;
import com.jallevel.newyijianpadstu.login.activity.LoginActivity;

import java.io.File;
import java.math.BigDecimal;

public class SettingActivity extends BaseActivity {
    TextView textSettCleansize;
    TextView textDeleteUser;
    Switch switch_btn;

    @Override
    protected void createContentView(Bundle savedInstanceState) {

        setContentView(R.layout.mine_sett_activity);
        // Binding must come before initCleanText and the switch code, because textSettCleansize,
        // textDeleteUser and switch_btn stay null until it runs.
        ButterKnife.bind(this);

        initCleanText();

        // A null value means the user has never toggled the switch, so the system setting is
        // shown. Seeding does not write a value, so this fallback repeats on every launch until
        // the first toggle.
        String isOpenNotify = ShareUtil.getValue(getContext(), "is_open_notify", "is_open_notify");
        if (isOpenNotify == null) {
            initNotify();
        } else {
            if ("true".equals(isOpenNotify)) {
                switch_btn.setChecked(true);
            } else {
                switch_btn.setChecked(false);
            }
        }

        // The listener is registered after the initial setChecked calls, so seeding the switch
        // never fires it and never stores a preference; only user toggles persist.
        switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ShareUtil.putValue(getContext(), "is_open_notify", "is_open_notify", "true");
                } else {
                    ShareUtil.putValue(getContext(), "is_open_notify", "is_open_notify", "false");
                }
            }
        });
    }

    /**
     * 检查通知状态
     */
    private void initNotify() {
        // Reflects whether the system lets this app post notifications at all, not any in-app
        // choice.
        boolean isNotificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (isNotificationEnabled) {
            switch_btn.setChecked(true);
        } else {
            switch_btn.setChecked(false);
        }
    }

    /**
     * 初始化清理文本信息
     */
    private void initCleanText() {
        // Any failure while sizing the folder is printed and swallowed, leaving the label with its
        // previous text.
        try {
            // 加下划线
            textDeleteUser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // 获得缓存大小，并显示到界面
            String cacheSize = getTotalCacheSize(getContext());
            textSettCleansize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改密码
     */
    public void onChangePwd() {
        // A phone equal to the empty string leads to a prompt whose callback opens
        // ChangePhoneActivity; any other value, null included, goes straight to
        // ChangePasswordActivity.
        String phone = Session.getUserPhone();
        if ("".equals(phone)) {
            MsgUtil.conform(getContext(), "温馨提示", "您的账号暂未绑定手机号码，请点击确认前往绑定", "取消", "确认", new Callback() {
                @Override
                public void onCallback(Object result) {
                    openActivity(ChangePhoneActivity.class);
                }
            });
        } else {
            openActivity(ChangePasswordActivity.class);
        }
    }

    /**
     * 修改手机号
     */
    public void onChangePhone() {
        openActivity(ChangePhoneActivity.class);
    }

    /**
     * 关于我们
     */
    public void onAboutUs() {
        openActivity(AboutUsActivity.class);
    }

    /**
     * 注销用户，彻底删除账号信息
     */
    public void onDeleteUser() {
        // Two steps: the user confirms, then the server call runs. Only a successful response
        // shows the message and goes through onExit, so a failed cancel keeps the user logged in.
        MsgUtil.conform(getContext(), "温馨提示", "一旦注销，您的账户将无法继续使用，且账户内数据将不可恢复，请谨慎注销！", "取消", "确认", new Callback() {
            @Override
            public void onCallback(Object result) {
                UserInfoApi.cancelUser(getContext(), new OnActionListener() {
                    @Override
                    public void onSuccess(String action, Object result) {
                        MsgUtil.showMsg(getContext(), "注销成功！");
                        onExit();
                    }
                });
            }
        });

    }

    /**
     * 退出登录
     */
    public void onExit() {
        // The stored user session is dropped before navigating, so the login screen starts without
        // the old user.
        Session.remove(Session.SESSION_USER);
        NavigatorUtil.reLaunch(getContext(), LoginActivity.class);
    }

    /**
     * 清空缓存
     */
    public void onClearCache() {
        // The label is recomputed after deleting, so it shows the new size, "0K" once the folder
        // is gone.
        clearAllCache(getContext());
        initCleanText();
    }

    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Only the "MyDate" folder is counted. When external storage is not mounted, the size
        // stays 0 and formats as "0K".
        long cacheSize = 0;
        // 获取到缓存的目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalFilesDir("MyDate"));
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除所有缓存
     */
    public static void clearAllCache(Context context) {
        // deleteDir also removes the "MyDate" directory itself, not just its contents.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalFilesDir("MyDate"));
        }
    }

    /**
     * 删除指定目录及其内容
     */
    private static boolean deleteDir(File dir) {
        // Depth-first: each child is removed before its parent, and the first child that fails
        // stops the walk, leaving the remaining entries in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A directory can only be deleted once it is empty, which is why the children go first.
        return dir.delete();
    }

    /**
     * 获取目录大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // listFiles returns null for a non-directory or on an I/O error. The resulting exception
        // is caught here, so the method returns whatever size it summed before that point.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化字节大小
     */
    public static String getFormatSize(double size) {

        // Divides by 1024 per unit step. For example, 1536 bytes gives 1.5 KB and returns "1.50K",
        // and 5242880 bytes gives 5 MB and returns "5.00M".
        double mKiloByte = 1024;
        double kiloByte = size / mKiloByte;
        // Anything under 1024 bytes, zero included, is reported as "0K" rather than in bytes.
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / mKiloByte;
        if (megaByte < 1) {
            // Going through Double.toString gives BigDecimal the short decimal form of the double,
            // so rounding HALF_UP to two places works on, for example, 1.5 rather than on its full
            // binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / mKiloByte;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / mKiloByte;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // The terabyte branch builds BigDecimal straight from the double, but still rounds to two
        // places before adding "TB".
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    @Override
    protected String getActivityStringTitle() {
        return "设置";
    }
}
