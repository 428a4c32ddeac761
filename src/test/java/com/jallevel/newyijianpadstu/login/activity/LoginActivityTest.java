/*
 * Drives LoginActivity against the test server. Each login sets the flag_is_first preference,
 * builds a fresh screen, picks the student or teacher radio, types the credentials and waits for a
 * started screen or a toast. For successful logins, opened() then builds the started screen from
 * its intent so a failing setup fails the test. This covers student, parent with and without a
 * child, and teacher accounts. Other tests cover refusals, the privacy popup appearing only until
 * agreed, and the register and forget links.
 */
package com.jallevel.newyijianpadstu.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.jallevel.core.common.utils.Session;
import com.jallevel.core.common.utils.ShareUtil;
import com.jallevel.newyijianpadstu.R;
import com.jallevel.newyijianpadstu.ServerTestBase;
import com.jallevel.newyijianpadstu.me.activity.OnPricyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Login: the privacy popup and the routing by user type. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LoginActivityTest extends ServerTestBase {

    /**
     * Clears the session user and current child so a login left by an earlier test cannot steer
     * the routing of this one.
     */
    @Before
    public void setUp() {
        Session.remove(Session.SESSION_USER);
        Session.remove(Session.CURRENT_CHILD);
    }

    /** Types the account, picks the radio, clicks login and waits for a screen or a toast. */
    private Activity login(String userNo, String password, boolean student) throws Exception {
        // flag_is_first is set before the screen is built; privacyAgreeIsAskedOnce leaves it alone
        // and is the test that meets the privacy popup.
        ShareUtil.putValue(RuntimeEnvironment.getApplication(), "flag_is_first", "flag_is_first", "true");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) activity.findViewById(student ? R.id.radio_student : R.id.radio_teacher)).setChecked(true);
        ((EditText) activity.findViewById(R.id.txt_phone)).setText(userNo);
        ((EditText) activity.findViewById(R.id.txt_password)).setText(password);
        // Reset so the wait below cannot pass on a toast from an earlier login in the same test,
        // as happens in refusals.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_login).performClick();
        // peek leaves the intent in place, so opened() can still take it with
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** The screen the login opened; checks that it really starts. */
    private Class<?> opened(Activity activity) {
        // Taking the intent consumes it; the login screen must already be finishing when a screen
        // was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        // Building and idling the target with the very intent the login sent makes a crash in its
        // setup fail the test.
        Robolectric.buildActivity(classOf(intent), intent).setup();
        idle();
        return classOf(intent);
    }

    /**
     * Clicks the view, lets queued work run and returns the class of the screen it started; if
     * nothing was started the null intent fails inside classOf.
     */
    private static Class<?> clicked(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Loads the intent's component class as an Activity subclass so tests can compare classes; a
     * name that cannot load becomes an assertion failure.
     */
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void studentOpensStudentMain() throws Exception {
        assertEquals(com.jallevel.newyijianpadstu.main.activity.MainActivity.class, opened(login("student1", "123456", true)));
    }

    @Test
    public void parentWithChildOpensStudentMainWithThatChild() throws Exception {
        // A parent logs in with the student radio checked, and the session's current child must
        // then be app user 2001.
        Activity activity = login("parent1", "123456", true);
        assertEquals(com.jallevel.newyijianpadstu.main.activity.MainActivity.class, opened(activity));
        assertEquals("2001", String.valueOf(((Map) Session.get(Session.CURRENT_CHILD)).get("app_user_id")));
    }

    @Test
    public void parentWithoutChildOpensNoChild() throws Exception {
        assertEquals(NoChildActivity.class, opened(login("parent2", "123456", true)));
    }

    @Test
    public void teacherOpensTeacherMain() throws Exception {
        assertEquals(com.jallevel.teacher.main.activity.MainActivity.class, opened(login("teacher1", "123456", false)));
    }

    @Test
    public void refusals() throws Exception {
        // Each login builds a new screen and resets toasts, so every assert sees only its own
        // login's message.
        Activity activity = login("student1", "wrong", true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        login("", "123456", true);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        // A student account with the teacher radio is refused by role, and that login screen must
        // stay open.
        activity = login("student1", "123456", false);
        assertEquals("登录失败，身份错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void privacyAgreeIsAskedOnce() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        Spanned text = (Spanned) ((TextView) popup.findViewById(R.id.tv_alert_content)).getText();
        // The clickable span over characters 32 to 38 of the popup text is invoked directly with a
        // null view and must start OnPricyActivity.
        text.getSpans(32, 38, ClickableSpan.class)[0].onClick(null);
        assertEquals(OnPricyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Agreeing closes the popup but must not finish the login screen.
        popup.findViewById(R.id.btn_alert_ok).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertFalse(activity.isFinishing());
        // After the dialog record is reset, a second LoginActivity must show no dialog, so the
        // agreement was kept.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registerAndForgetOpenTheirScreens() {
        // The register button opens RegisterActivity with the student radio and
        // TeacherRegisterActivity with the teacher radio; the forget link is checked with the
        // teacher radio still on.
        ShareUtil.putValue(RuntimeEnvironment.getApplication(), "flag_is_first", "flag_is_first", "true");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.radio_student)).setChecked(true);
        assertEquals(RegisterActivity.class, clicked(activity, R.id.btn_register));
        ((RadioButton) activity.findViewById(R.id.radio_teacher)).setChecked(true);
        assertEquals(TeacherRegisterActivity.class, clicked(activity, R.id.btn_register));
        assertEquals(ForgetPasswordActivity.class, clicked(activity, R.id.txt_forget_pwd));
    }
}
