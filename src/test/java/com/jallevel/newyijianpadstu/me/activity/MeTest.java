/*
 * Exercises the screens reached from the main screen's "me" tab against the test server of
 * ServerTestBase, on a landscape tablet screen configuration. Each test logs in a fixture user, or
 * one made by newParent or newStudent, then opens the main screen with mine. It reaches a screen
 * with open, which clicks a view and follows to the started activity. The checks combine what the
 * screens show, toasts and dialogs, session and shared-preference values, and server state read
 * back with post. Covers settings, password and phone changes, logout, account removal, profile
 * editing, the coin page, classes, help pages and pen binding.
 */
package com.jallevel.newyijianpadstu.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.jallevel.core.common.utils.NavigatorUtil;
import com.jallevel.core.common.utils.ObjectUtil;
import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.login.activity.LoginActivity;
import com.jallevel.newyijianpadstu.main.activity.MainActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The "me" page's screens: settings and the account, profile, coins, classes, help pages. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MeTest extends ServerTestBase {

    /** A new student: a new parent's child, logged in as itself (it has no phone). */
    static void newStudent(String parentPhone) throws Exception {
        newParent(parentPhone, "小新");
        // The child's user_no comes from the CURRENT_CHILD map that newParent leaves in the
        // session. Logging in with it makes the child the session user.
        login((String) ((Map) Session.get(Session.CURRENT_CHILD)).get("user_no"));
    }

    /** The main screen on its "me" tab, the user's name shown. */
    static MainActivity mine() throws Exception {
        // setup drives the activity through create, start and resume, so its views exist before
        // the tab button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_my).performClick();
        TextView name = main.findViewById(R.id.text_mine_usernmae);
        // A non-empty name shows the profile has loaded, so later checks see server data.
        waitUntil(() -> name.getText().length() > 0);
        return main;
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> cls) throws InterruptedException {
        click(from, id);
        // follow gets the activity that made the click and the expected class, and returns the
        // activity of that class.
        return follow(from, cls);
    }

    @Test
    public void settingsMeasureAndClearTheCacheKeepTheSwitchAndShowAboutUs() throws Exception {
        // Reporting external storage as mounted makes sure getExternalFilesDir yields a directory
        // the cache size can include.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login("parent1");
        MainActivity main = mine();
        File file = new File(main.getExternalFilesDir("MyDate"), "a.pdf");
        Files.write(file.toPath(), new byte[2048]);
        SettingActivity setting = open(main, R.id.line_mine_setting, SettingActivity.class);
        // The 2048-byte file is measured as 2048 / 1024 = 2.00 K.
        assertEquals("2.00K", text(setting, R.id.text_sett_cleansize));
        setting.findViewById(R.id.line_sett_clean).performClick();
        // Cleaning deletes the file and the label drops to 0K.
        assertEquals("0K", text(setting, R.id.text_sett_cleansize));
        assertFalse(file.exists());

        Switch notify = setting.findViewById(R.id.switch_btn);
        // Notifications start switched on for this user.
        assertTrue(notify.isChecked());
        notify.performClick();
        // Turning the switch off stores the string false in shared preferences under that key.
        assertEquals("false", ShareUtil.getValue(setting, "is_open_notify", "is_open_notify"));

        open(setting, R.id.line_sett_update_phone, ChangePhoneActivity.class);
        AboutUsActivity about = open(setting, R.id.line_sett_aboutus, AboutUsActivity.class);
        assertEquals("版本 1.0", text(about, R.id.txt_version));
    }

    @Test
    public void changesThePasswordFromSettings() throws Exception {
        newParent("13900770011");
        SettingActivity setting = open(mine(), R.id.line_mine_setting, SettingActivity.class);
        ChangePasswordActivity change = open(setting, R.id.line_sett_changepwd, ChangePasswordActivity.class);
        type(change, R.id.txt_old_password, "654321");
        type(change, R.id.txt_password, "abc123");
        // The repeated password differs, which is caught locally, so its toast is checked without
        // waiting.
        type(change, R.id.txt_password_again, "abc124");
        change.findViewById(R.id.btn_edit).performClick();
        assertEquals("两次输入的新密码不一致！", ShadowToast.getTextOfLatestToast());
        type(change, R.id.txt_password_again, "abc123");
        change.findViewById(R.id.btn_edit).performClick();
        // With matching new passwords the request reaches the server, which rejects the old
        // password; the toast comes asynchronously.
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(change, R.id.txt_old_password, "123456");
        change.findViewById(R.id.btn_edit).performClick();
        // On success the test waits until no toast text is reported and calls toastGone, then
        // checks that the screen is finishing.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() == null);
        toastGone();
        assertTrue(change.isFinishing());
        // post fails with an AssertionError when the server refuses, as the account-removal test
        // relies on. So this login alone proves the new password is in force.
        post("user/login", Map.of("user_no", "13900770011", "password", "abc123"));
    }

    @Test
    public void anAccountWithoutPhoneIsLedToBindOne() throws Exception {
        newStudent("13900770012");
        SettingActivity setting = open(mine(), R.id.line_mine_setting, SettingActivity.class);
        setting.findViewById(R.id.line_sett_changepwd).performClick();
        // The account has no phone, so changing the password first opens a dialog. Confirming it
        // leads to ChangePhoneActivity.
        clickOk();
        ChangePhoneActivity change = follow(setting, ChangePhoneActivity.class);
        type(change, R.id.txt_phone, "13900770013");
        change.findViewById(R.id.btn_code).performClick();
        // The stub server publishes each SMS code in a system property keyed by phone number, and
        // the test types that code.
        waitUntil(() -> System.getProperty("stubserver.sms.13900770013") != null);
        type(change, R.id.txt_code, System.getProperty("stubserver.sms.13900770013"));
        change.findViewById(R.id.btn_edit).performClick();
        // The new phone reaches the session first; the server's copy is checked after the screen
        // closes.
        waitUntil(() -> "13900770013".equals(Session.getUserPhone()));
        toastGone();
        assertTrue(change.isFinishing());
        assertEquals("13900770013", ((Map) post("user/get", Map.of())).get("phone"));
    }

    @Test
    public void logOutGoesBackToLogin() throws Exception {
        login("parent1");
        SettingActivity setting = open(mine(), R.id.line_mine_setting, SettingActivity.class);
        setting.findViewById(R.id.btn_exit).performClick();
        // Logging out clears the session user before the login screen starts.
        assertNull(Session.get(Session.SESSION_USER));
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flag is masked out of the flags, so the check holds whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void cancellingTheAccountDeletesItAndGoesBackToLogin() throws Exception {
        newParent("13900770014");
        SettingActivity setting = open(mine(), R.id.line_mine_setting, SettingActivity.class);
        setting.findViewById(R.id.text_delete_user).performClick();
        clickOk();
        waitUntil(() -> "注销成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // After removal, logging in with the account's credentials fails inside post.
        assertThrows(AssertionError.class, () -> post("user/login", Map.of("user_no", "13900770014", "password", "123456")));
    }

    @Test
    public void editsNameAndAvatarFromTheMePage() throws Exception {
        newParent("13900770015");
        MainActivity main = mine();
        ModifyInfoActivity modify = open(main, R.id.img_mine_header, ModifyInfoActivity.class);
        View form = modify.getWindow().getDecorView();
        Map<String, Object> values = new HashMap<>();
        // ObjectUtil.setPropertyValue reads the form's fields into values. The read is repeated
        // until the loaded user name appears.
        waitUntil(() -> {
            ObjectUtil.setPropertyValue(form, values);
            return "家长0015".equals(values.get("user_name"));
        });
        modify.findViewById(R.id.header_icon).performClick();
        // The header click opens a choice dialog, and confirming it starts the album picker
        // checked below.
        clickOk();
        File picked = new File(modify.getCacheDir(), "picked.png");
        // A small file is written to act as the picked image.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent album = shadowOf(modify).getNextStartedActivityForResult().intent;
        // The album result hands back the file URI, and the screen then starts a UCrop crop.
        shadowOf(modify).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        Intent crop = shadowOf(modify).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test copies the picked file to the crop's output path and returns that URI, as a
        // finished crop would.
        Files.copy(picked.toPath(), new File(out.getPath()).toPath());
        shadowOf(modify).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // The dialog shown while the cropped image is handled must close before the form is
        // edited.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // ObjectUtil.setControlValue writes the new name into the form's user_name field.
        ObjectUtil.setControlValue(form, Map.of("user_name", "王新名"));
        modify.findViewById(R.id.btn_edit).performClick();
        TextView shown = main.findViewById(R.id.text_mine_usernmae);
        waitUntil(() -> "王新名".equals(shown.getText().toString()));
        assertTrue(modify.isFinishing());
        // The uploaded avatar path is stored in the session under the upload/paper/ prefix.
        assertTrue(Session.getUserHeadIcon(), Session.getUserHeadIcon().startsWith("upload/paper/"));
    }

    @Test
    public void payPageListsPackagesButPayingIsOff() throws Exception {
        login("parent1");
        MainActivity main = mine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_vip).getVisibility());
        OnPayGoldActivity pay = open(main, R.id.text_mine_pay, OnPayGoldActivity.class);
        RecyclerView grid = pay.findViewById(R.id.mine_become_vip_hsh_listview);
        // The package grid fills asynchronously with three items.
        waitUntil(() -> grid.getChildCount() == 3);
        assertEquals("¥:45元", ((TextView) grid.getChildAt(1).findViewById(R.id.mine_become_vip_tv_money)).getText().toString());
        pay.findViewById(R.id.mine_become_vip_btn_purchase_vip).performClick();
        // Buying before choosing a package gives no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        grid.getChildAt(1).findViewById(R.id.mine_become_vip_fl).performClick();
        idle();
        // The chosen package gets the gold gradient background; the drawable's resource id is read
        // from its shadow.
        assertEquals(R.drawable.shape_gradient_gold_radius_5,
                shadowOf(grid.getChildAt(1).findViewById(R.id.mine_become_vip_fl).getBackground()).getCreatedFromResId());
        CheckedTextView wechat = pay.findViewById(R.id.mine_become_vip_wechat);
        CheckedTextView alipay = pay.findViewById(R.id.mine_become_vip_alipay);
        alipay.performClick();
        idle();
        assertTrue(alipay.isChecked());
        // The payment choices are exclusive, so checking Alipay unchecks WeChat.
        assertFalse(wechat.isChecked());
        pay.findViewById(R.id.mine_become_vip_btn_purchase_vip).performClick();
        // With a package and a payment method chosen, buying only shows the trial toast.
        assertEquals("试用版本，充值已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinsAndQuitsAClassByInviteCode() throws Exception {
        newStudent("13900770016");
        StudentClassListActivity classes = open(mine(), R.id.line_mine_my_class, StudentClassListActivity.class);
        ListView list = list(classes);
        // A new student has no classes, so the empty view shows.
        waitUntil(() -> classes.findViewById(R.id.none_data_view).getVisibility() == View.VISIBLE);

        classes.findViewById(R.id.tv_add_class).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.txt_student_no)).setText("nope");
        // An unknown code is refused by the server with a toast, and the same dialog is used again
        // below.
        input.findViewById(R.id.btn_determine).performClick();
        waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The add button is clicked again, and the test keeps writing into the first dialog it
        // found.
        classes.findViewById(R.id.tv_add_class).performClick();
        ((EditText) input.findViewById(R.id.txt_student_no)).setText("M10201");
        input.findViewById(R.id.btn_determine).performClick();
        // A valid code leads to a confirmation AlertDialog before joining.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        clickOk();
        waitUntil(() -> list.getChildCount() == 3);
        // In the joined list, the row's detail button reads as a quit button.
        assertEquals("退出班级", ((TextView) list.getChildAt(1).findViewById(R.id.btn_classes_detail)).getText().toString());

        list.getChildAt(1).findViewById(R.id.btn_classes_detail).performClick();
        clickOk();
        // Quitting after confirmation empties the list, and the empty view shows again.
        waitUntil(() -> classes.findViewById(R.id.none_data_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void helpPagesFromTheMePage() throws Exception {
        login("parent1");
        MainActivity main = mine();
        CommonProblemActivity problems = open(main, R.id.line_mine_commonproblem, CommonProblemActivity.class);
        ListView list = list(problems);
        // The list fills asynchronously, and child 1 holds the first question.
        waitUntil(() -> list.getChildCount() == 4);
        View row = list.getChildAt(1);
        assertEquals("如何绑定智能笔？", ((TextView) row.findViewById(R.id.text_item_title)).getText().toString());
        TextView answer = row.findViewById(R.id.text_item_content);
        assertEquals(View.GONE, answer.getVisibility());
        row.findViewById(R.id.line_item).performClick();
        // Clicking a question's row shows its answer, which starts hidden.
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().toString().startsWith("打开智能笔"));

        assertEquals("使用教程", text(open(main, R.id.line_mine_usetutorial, UseTutorialActivity.class), R.id.core_tv_title));
        // Each policy screen loads its fixed page into its WebView, read through Robolectric's
        // shadow.
        assertEquals("http://policy.example/privacy-policy/h5/",
                shadowOf((WebView) open(main, R.id.line_mine_privacy, OnPricyActivity.class).findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("http://agreement.example/user-agreement/h5/",
                shadowOf((WebView) open(main, R.id.line_mine_use_agreement, UserAgreementActivity.class).findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void namesAndBindsANewPenAndHandsItsAddressBack() throws Exception {
        // login returns the user map, whose app_user_id is compared with the server's binding
        // below.
        Map user = login("teacher1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> bound = new ArrayList<>();
        // The pen's address is passed as data, and every value the screen hands back is collected
        // in bound.
        NavigatorUtil.openActivity(host, PenInfoActivity.class, "AA:BB:CC:00:77:01", bound::add);
        PenInfoActivity pen = follow(host, PenInfoActivity.class);
        pen.findViewById(R.id.btn_save).performClick();
        // Saving with empty name and password is refused locally with a toast.
        assertEquals("名称或密码不能为空", ShadowToast.getTextOfLatestToast());
        type(pen, R.id.edit_penname, "我的笔");
        type(pen, R.id.edit_pwd, "1234");
        idle();
        pen.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() == null);
        toastGone();
        // A successful save hands the address back exactly once.
        assertEquals(List.of("AA:BB:CC:00:77:01"), bound);
        // The server now binds this pen address to the logged-in user.
        assertEquals(user.get("app_user_id"), ((Map) post("pen/validate_pen_bind", Map.of("pen_address", "AA:BB:CC:00:77:01"))).get("bind_user_id"));

        NavigatorUtil.openActivity(host, PenInfoActivity.class, "AA:BB:CC:00:77:02", bound::add);
        pen = follow(host, PenInfoActivity.class);
        // Backing out asks for confirmation. Confirming finishes the screen without binding, so
        // bound keeps its single entry.
        pen.onBackPressed();
        clickOk();
        assertTrue(pen.isFinishing());
        assertEquals(1, bound.size());
    }
}
