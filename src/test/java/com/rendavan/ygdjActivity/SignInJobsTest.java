/*
 * Drives the sign-in screens end to end under Robolectric against a TestBackend that is started
 * once for the class, acting as a user would. Each path goes from the launcher and a role button
 * into password login, face login, registration or password reset. The tests assert on toasts, on
 * started intents and on values saved through UserInfo. Every screen is opened through open(),
 * which records its controller so that closeScreens can tear it down after each test. next()
 * follows the intent a screen started, polling for up to ten seconds. Face checks are driven by
 * choosing an image before the liveness screen opens, and SMS codes are read from captured
 * standard output.
 */
package com.rendavan.ygdjActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendavan.TestBackend;
import com.rendavan.toolss.UserInfo;
import com.rendavan.view.CodeRandom;
import com.sdses.ygdj.android.R;
import com.sensetime.liveness.silent.SilentLivenessActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Signing in from the launcher against the backend stand-in: password and face login, registration, reset. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInJobsTest {

    /**
     * liveness() appends the face name and ".jpg", so "stranger" gives
     * "stubs/server/faces/stranger.jpg".
     */
    private static final String FACES = "stubs/server/faces/";
    /**
     * These are the controllers of the screens opened in the current test, kept so that each one
     * can be paused, stopped and destroyed afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test, so every test in the class talks to the same backend.
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Clears the face chosen by liveness() so that it does not carry into the next test.
        System.clearProperty("ygdj.liveness.image");
    }

    // ---- helpers: screens as a user meets them ----

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test touches them.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Waits until the screen starts another one, checks which, and opens it. */
    private <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // peek leaves the intent queued for the following getNextStartedActivity, which removes
        // it. If nothing starts within 10000 ms the assertion fails instead of hanging.
        assertTrue(TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 10000));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Launcher, then the role button. */
    private MainSelectActivity launcher(boolean employer) {
        // Uses the intent the package manager builds for launching this app.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainSelectActivity a = open(MainSelectActivity.class, main);
        // clickText returns false when no view shows the role text, so the test fails here.
        assertTrue(clickText(a.getWindow().getDecorView(), employer ? "我是用户（雇主）" : "我是服务人员"));
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing this text (for the views the layout wires with android:onClick). */
    private static boolean clickText(View v, String text) {
        // The search is depth-first and stops at the first TextView whose text matches, so buttons
        // match as well. A leaf that matches nothing gives false.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitToast(String text) throws Exception {
        // The expected text doubles as the failure message, so a timeout names the toast that
        // never appeared.
        assertTrue(text, TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills the login form (captcha as drawn) and taps 登录. */
    private static void login(LoginActivity a, String phone, String password) {
        type(a, R.id.et_userName, phone);
        type(a, R.id.et_password, password);
        // Types the code CodeRandom last generated, upper-cased, so the captcha check passes
        // without reading the image.
        type(a, R.id.et_yzm, CodeRandom.getInstance().getCode().toUpperCase());
        click(a, R.id.btn_login);
    }

    /** The stand-in prints each SMS code to its log, as no phone exists here. */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    /**
     * Standard output is captured only while the code is requested, and it is restored in finally
     * even if the wait fails.
     */
    private static String smsTo(RegisterActivity a, String phone) throws Exception {
        PrintStream out = System.out;
        System.setOut(new PrintStream(LOG, true, "UTF-8"));
        try {
            type(a, R.id.et_phone, phone);
            click(a, R.id.btn_send_code);
            waitToast("验证码已发送");
        } finally {
            System.setOut(out);
        }
        // LOG is never cleared, so it can hold several codes for one phone; the loop keeps the
        // last match, the newest one. For example, with "SMS to X: 验证码 111111" followed by "SMS to
        // X: 验证码 222222", the method returns 222222.
        Matcher m = Pattern.compile("SMS to " + phone + ": 验证码 (\\d{6})").matcher(LOG.toString("UTF-8"));
        String code = null;
        while (m.find()) code = m.group(1);
        assertNotNull(code);
        return code;
    }

    /** Runs the liveness stand-in the screen starts, with this face, and hands its result back. */
    private void liveness(Activity a, String face) throws Exception {
        // The face must be chosen before the liveness screen is opened below.
        System.setProperty("ygdj.liveness.image", FACES + face + ".jpg");
        assertTrue(TestBackend.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000));
        assertEquals(SilentLivenessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivityForResult pops one request each call, so the loop drains the queue
        // and keeps the newest request.
        ShadowActivity.IntentForResult req = null, r;
        while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) req = r;
        // The liveness screen runs with the request's intent. Its result code and data are then
        // handed back through receiveResult, as if the request had returned to the screen.
        Activity live = open(SilentLivenessActivity.class, req.intent);
        shadowOf(a).receiveResult(req.intent, shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
    }

    /** From the launcher through 注册账号 or 忘记密码 to the SMS check passed for this phone. */
    private RegisterActivity smsChecked(boolean employer, String link, String phone) throws Exception {
        // The same path serves registration and reset; the link text picks which one, and the
        // caller follows the screen that btn_next starts.
        LoginActivity login = next(launcher(employer), LoginActivity.class);
        assertTrue(clickText(login.getWindow().getDecorView(), link));
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.et_code, smsTo(reg, phone));
        click(reg, R.id.btn_next);
        return reg;
    }

    // ---- tests ----

    @Test
    public void passwordLoginOpensHome() throws Exception {
        LoginActivity a = next(launcher(true), LoginActivity.class);
        // The title shows the role chosen at the launcher: "用户" for employer, "服务人员" for waiter.
        assertEquals("用户", text(a, R.id.tv_mainTitle));
        login(a, "13800000002", "abc12345");
        next(a, UserMainActivity.class);
        // After login the phone is saved as the username and the face flag is set.
        assertEquals("13800000002", UserInfo.getInstance().objectForKey(a, "username"));
        assertTrue(UserInfo.getInstance().booleanForKey(a, "userface"));
        // A freshly built LoginActivity prefills the saved phone.
        assertEquals("13800000002", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.et_userName));
    }

    @Test
    public void loginRefusesIncompleteShortPhoneWrongCaptchaAndWrongPassword() throws Exception {
        LoginActivity a = next(launcher(false), LoginActivity.class);
        assertEquals("服务人员", text(a, R.id.tv_mainTitle));
        type(a, R.id.et_userName, "13900000002");
        // With only the phone filled in, the incomplete-form toast appears at once, without a
        // backend wait.
        click(a, R.id.btn_login);
        assertEquals("请将登录信息填写完整", ShadowToast.getTextOfLatestToast());
        // The ten-digit phone is refused before anything is sent.
        login(a, "1390000000", "waiter02");
        assertEquals("手机号码不正确,请检查", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_userName, "13900000002");
        type(a, R.id.et_password, "waiter02");
        // The captcha is refused next.
        type(a, R.id.et_yzm, "0000");
        click(a, R.id.btn_login);
        assertEquals("校验码输入不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        // Only the wrong password reaches the backend, so this toast is awaited.
        login(a, "13900000002", "waiter03");
        waitToast("密码错误，请重新输入");
        assertNull(shadowOf(a).getNextStartedActivity());
        // A failed login leaves the stored waiter name empty.
        assertEquals("", UserInfo.getInstance().objectForKey(a, "waitername"));
    }

    @Test
    public void faceLoginComparesLivePhotoWithStoredOne() throws Exception {
        // With a waiter name and face flag already stored, the waiter button leads to
        // FaceLoginActivity instead of LoginActivity.
        UserInfo.getInstance().setObject(RuntimeEnvironment.getApplication(), "waitername", "13900000003");
        UserInfo.getInstance().setObject(RuntimeEnvironment.getApplication(), "waiterface", true);
        FaceLoginActivity a = next(launcher(false), FaceLoginActivity.class);
        assertEquals("服务人员", text(a, R.id.tv_mainTitle));
        // The stored face photo is shown as a non-empty bitmap.
        assertTrue(((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_login_face)).getDrawable()).getBitmap().getWidth() > 0);

        click(a, R.id.btn_login);
        // A stranger's face fails the comparison and starts no screen; the face named after the
        // phone then passes.
        liveness(a, "stranger");
        waitToast("人脸比对失败，请重试或使用密码登录");
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a, R.id.btn_login);
        liveness(a, "13900000003");
        next(a, WaiterMainActivity.class);
    }

    @Test
    public void employerRegistersThenLogsIn() throws Exception {
        String phone = "13800005501";
        UserIDVerbActivity verb = next(smsChecked(true, "注册账号", phone), UserIDVerbActivity.class);
        type(verb, R.id.et_user_id2, "11010519491231002X");
        type(verb, R.id.et_user_name, "新雇主");
        type(verb, R.id.et_user_password, "pass5501");
        type(verb, R.id.et_user_qrmm, "pass5501");
        click(verb, R.id.btn_next);
        liveness(verb, "13800000001");
        waitToast("注册成功");
        next(verb, MainSelectActivity.class);
        assertEquals(phone, UserInfo.getInstance().objectForKey(verb, "username"));

        // Clearing the face flag makes the employer button lead to LoginActivity, which next()
        // checks.
        UserInfo.getInstance().setObject(verb, "userface", false);
        LoginActivity a = next(launcher(true), LoginActivity.class);
        login(a, phone, "pass5501");
        next(a, UserMainActivity.class);
    }

    @Test
    public void waiterRegistersThroughNetworkIdThenLogsIn() throws Exception {
        String phone = "13900000011";
        WaiterRegisterActivity reg = next(smsChecked(false, "注册账号", phone), WaiterRegisterActivity.class);
        // Once the SMS check passes, these fields are already filled in before anything is typed.
        assertEquals("370105199205064529", text(reg, R.id.et_waiter_id2));
        assertEquals("马丽", text(reg, R.id.et_waiter_name));
        assertEquals("2035-06-01", text(reg, R.id.tv_endDate));
        assertEquals("济南阳光家政服务有限公司", text(reg, R.id.tv_orgid));
        type(reg, R.id.et_waiter_password, "mali0011");
        type(reg, R.id.et_waiter_qrmm, "mali0011");
        click(reg, R.id.tv_orgid);
        // The organisation list is awaited, skipping the ProgressDialog, which is also an
        // AlertDialog and so also shows up as the latest dialog.
        assertTrue(TestBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 10000));
        // Picks the second list entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("泉城母婴护理中心", text(reg, R.id.tv_orgid));
        click(reg, R.id.btn_register);
        liveness(reg, "13900000008");
        waitToast("注册成功");
        next(reg, MainSelectActivity.class);
        assertEquals(phone, UserInfo.getInstance().objectForKey(reg, "waitername"));

        UserInfo.getInstance().setObject(reg, "waiterface", false);
        LoginActivity a = next(launcher(false), LoginActivity.class);
        login(a, phone, "mali0011");
        next(a, WaiterMainActivity.class);
    }

    @Test
    public void passwordResetReplacesOldPassword() throws Exception {
        String phone = "13900000007";
        SetPasswordActivity set = next(smsChecked(false, "忘记密码", phone), SetPasswordActivity.class);
        assertEquals("重置密码", text(set, R.id.setpass_mainTitle));
        type(set, R.id.et_password, "wuxia777");
        type(set, R.id.et_qrmm, "wuxia778");
        click(set, R.id.btn_register);
        // The password mismatch is caught on the screen, so the toast appears without waiting.
        assertEquals("请确保两次输入密码一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_qrmm, "wuxia777");
        click(set, R.id.btn_register);
        waitToast("重置密码成功");

        next(set, MainSelectActivity.class);
        LoginActivity a = next(launcher(false), LoginActivity.class);
        // The old password is refused after the reset.
        login(a, phone, "123456");
        waitToast("密码错误，请重新输入");
        login(a, phone, "wuxia777");
        next(a, WaiterMainActivity.class);
    }

    @Test
    public void registrationRefusesWrongSmsCodeBadIdAndMismatchedPasswords() throws Exception {
        LoginActivity login = next(launcher(true), LoginActivity.class);
        assertTrue(clickText(login.getWindow().getDecorView(), "注册账号"));
        RegisterActivity reg = next(login, RegisterActivity.class);
        String code = smsTo(reg, "13800005502");
        // Adding one modulo a million and zero-padding keeps six digits and always differs from
        // the real code; for example, 999999 becomes 000000.
        type(reg, R.id.et_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(reg, R.id.btn_next);
        waitToast("短信验证码错误");
        type(reg, R.id.et_code, code);
        click(reg, R.id.btn_next);

        UserIDVerbActivity verb = next(reg, UserIDVerbActivity.class);
        // This ID number is refused; the next one is accepted, and then the mismatched
        // confirmation is caught.
        type(verb, R.id.et_user_id2, "110105194912310021");
        type(verb, R.id.et_user_name, "新雇主");
        type(verb, R.id.et_user_password, "pass5502");
        type(verb, R.id.et_user_qrmm, "pass5502");
        click(verb, R.id.btn_next);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(verb, R.id.et_user_id2, "11010519491231002X");
        type(verb, R.id.et_user_qrmm, "pass5503");
        click(verb, R.id.btn_next);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // No screen is started while either check fails.
        assertNull(shadowOf(verb).getNextStartedActivity());
    }
}
