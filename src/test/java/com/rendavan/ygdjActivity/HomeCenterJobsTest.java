/*
 * Drives the user home screen, the city picker, the personal centre with update check and APK
 * download, the chat screen, and the article, life-tips and gallery screens through Robolectric
 * against the local test backend. Helpers carry the shared setup: login writes user type and name
 * into UserInfo, and locateAt sets or clears the ygdj.location.* properties that supply the
 * location result. follow turns the last started intent into a running activity. Responses arrive
 * asynchronously, so rows and dialogText wait through TestBackend.waitFor, which idles the main
 * looper until the condition holds or the time runs out.
 */
package com.rendavan.ygdjActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.rendavan.TestBackend;
import com.rendavan.activity.DownLoadActivity;
import com.rendavan.http.HttpValues;
import com.rendavan.toolss.UserInfo;
import com.sdses.ygdj.android.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The employer home, the city picker, the personal centre with the update check and download, the chat
 * bot, and the article and image screens, run against the backend stand-in. The location stand-in's fix comes
 * from the ygdj.location.* settings (cleared after each test).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCenterJobsTest {

    /**
     * Starts the backend once per class, before any app class reads the server settings.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Clears the location properties after every test, so one test's location result cannot reach
     * the next.
     */
    @After
    public void noFix() {
        locateAt(null, null);
    }

    /**
     * "1" logs in as usertype "user" under the "username" key; any other value logs in as "waiter"
     * under "waitername".
     */
    static void login(String main, String name) {
        UserInfo u = UserInfo.getInstance();
        u.setObject(RuntimeEnvironment.getApplication(), "usertype", main.equals("1") ? "user" : "waiter");
        u.setObject(RuntimeEnvironment.getApplication(), main.equals("1") ? "username" : "waitername", name);
    }

    /**
     * A null city clears both properties and ignores adcode; otherwise both are set together.
     */
    static void locateAt(String city, String adcode) {
        if (city == null) {
            System.clearProperty("ygdj.location.city");
            System.clearProperty("ygdj.location.adcode");
        } else {
            System.setProperty("ygdj.location.city", city);
            System.setProperty("ygdj.location.adcode", adcode);
        }
    }

    /**
     * Consumes the next started intent from the shadow, asserts its target class, and builds that
     * activity from the same intent so its extras arrive.
     */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().visible().get();
    }

    /**
     * Waits up to 10 s for at least atLeast items, then measures and lays out the list at
     * 1080x4000. Without the layout, findViewHolderForAdapterPosition would return null for the
     * rows.
     */
    static RecyclerView rows(Activity a, int atLeast) throws Exception {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        assertTrue(TestBackend.waitFor(() -> rv.getAdapter().getItemCount() >= atLeast, 10000));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * Reads the R.id.text view of the holder at adapter position i; the list must already be laid
     * out, as rows does.
     */
    static String rowText(RecyclerView rv, int i) {
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits up to 10 s until the latest dialog is showing with a non-empty message.
     */
    static String dialogText() throws Exception {
        assertTrue(TestBackend.waitFor(() -> message() != null && !message().isEmpty(), 10000));
        return message();
    }

    /**
     * Null when there is no dialog, it is not showing, or it has no message view.
     */
    static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /**
     * Idles the looper after the click so work posted by the button handler runs before the caller
     * asserts.
     */
    static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Follows the next started screen into WebViewActivity; the page it loads, as the server serves it. */
    static String page(Activity from) throws Exception {
        // Downloads the loaded address itself to return the served body; the "\\A" delimiter makes
        // Scanner return the whole stream as a single token.
        WebViewActivity web = follow(from, WebViewActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    static void pullToRefresh(Activity a) throws Exception {
        // Reads the layout's private refresh listener and calls it directly, the same path a pull
        // gesture takes, without simulating touches.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.refresh_layout))).onRefresh();
    }

    /**
     * Logs in as the user and sets the location before the activity is built, so the home screen
     * sees that location on its first request.
     */
    static UserMainActivity home(String city, String adcode) {
        login("1", "13800000001");
        locateAt(city, adcode);
        return Robolectric.buildActivity(UserMainActivity.class).setup().visible().get();
    }

    @Test
    public void homeShowsBannerNewsAndLocatedCityMatchedOnFourDigits() throws Exception {
        // Located adcode "370102" ends up saved as city_code "370100", the city whose code shares
        // the first four digits 3701. The banner has 5 pages; news shows 3 rows before the pull to
        // refresh and 4 after, with the Jinan article at row 1 opening its page.
        UserMainActivity home = home("济南市", "370102");
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_guide_content)).getChildAt(0);
        assertEquals(5, banner.getAdapter().getCount());
        RecyclerView news = rows(home, 3);
        assertTrue(TestBackend.waitFor(() -> "370100".equals(SPUtils.getInstance().getString("city_code")), 10000));
        assertEquals("济南市", SPUtils.getInstance().getString("city_name"));
        assertEquals("济南市", text(home, R.id.main_address));
        assertEquals(3, news.getAdapter().getItemCount());
        pullToRefresh(home);
        news = rows(home, 4);
        assertEquals("济南市家政服务信用体系建设启动", rowText(news, 1));
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(page(home).contains("济南市将为家政服务员建立信用档案"));
    }

    @Test
    public void homeClosedBeforeFixOrCityListSavesNoCity() throws Exception {
        login("1", "13800000001");
        locateAt("济南市", "370102");
        // The latch holds the citys.json request inside an interceptor until both home screens
        // have been destroyed.
        CountDownLatch closed = new CountDownLatch(1);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            try {
                if (chain.request().url().encodedPath().endsWith("citys.json")) closed.await(); // the city list is slow
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            // The first instance is destroyed right after create, before any location result; the
            // second reaches resume and is destroyed while the city list is still held.
            Robolectric.buildActivity(UserMainActivity.class).create().destroy(); // before the fix
            Robolectric.buildActivity(UserMainActivity.class).setup().pause().stop().destroy(); // before the city list
            // After releasing the request, the test waits until the dispatcher has no running or
            // queued calls and then idles, so any late callback has run; city_code still "" shows
            // that neither destroyed screen saved a city.
            closed.countDown();
            Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
            assertTrue(TestBackend.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0, 10000));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", SPUtils.getInstance().getString("city_code"));
        } finally {
            // Puts back the original client so later tests do not carry the interceptor.
            OkGo.getInstance().setOkHttpClient(client);
        }
    }

    @Test
    public void locatedCityOtherThanSavedAsksToSwitch() throws Exception {
        // A saved city that differs from the located one makes the home ask about switching; the
        // positive button saves 370100, updates the address and reloads the Jinan news.
        SPUtils.getInstance().put("city_name", "青岛市");
        SPUtils.getInstance().put("city_code", "370200");
        UserMainActivity home = home("济南市", "370100");
        assertEquals("是否切换至该城市？", dialogText());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("370100", SPUtils.getInstance().getString("city_code"));
        assertEquals("济南市", text(home, R.id.main_address));
        assertEquals("济南市家政服务信用体系建设启动", rowText(rows(home, 4), 1));
    }

    @Test
    public void pickedCitySavedAndHomeReloads() throws Exception {
        UserMainActivity home = home("青岛市", "370202"); // first fix: saved without asking
        // Waits for the located city to appear before opening the picker from the address view.
        assertTrue(TestBackend.waitFor(() -> "青岛市".equals(text(home, R.id.main_address)), 10000));
        home.findViewById(R.id.main_address).performClick();
        SelectorAddressActivity picker = follow(home, SelectorAddressActivity.class);
        RecyclerView rv = picker.findViewById(R.id.recycler_view);
        // 27 rows here, matching the 27 slots the side bar is divided into.
        assertTrue(TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 27, 10000));
        View bar = picker.findViewById(R.id.side_bar);
        // The touch lands in the middle of slot index 10: with a bar height of 2700, y = 10.5 *
        // 2700 / 27 = 1050.
        float y = (10 + 0.5f) * bar.getHeight() / 27; // "J", 11th of 定位 A..Z
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // On touch down the letter overlay shows J; on release the list scrolls so the J header is
        // the first visible row, with Jinan right after it.
        assertEquals("J", text(picker, R.id.dialog));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("J", rowText(rv, first));
        assertEquals("济南市", rowText(rv, first + 1));
        rv.findViewHolderForAdapterPosition(first + 1).itemView.performClick();
        // Picking a city closes the picker, saves its code, and the home screen shows it and
        // reloads its news.
        assertTrue(picker.isFinishing());
        assertEquals("370100", SPUtils.getInstance().getString("city_code"));
        assertEquals("济南市", text(home, R.id.main_address));
        assertEquals("济南市家政服务信用体系建设启动", rowText(rows(home, 4), 1));
    }

    @Test
    public void failedLocationRetries() throws Exception {
        // With no location result nothing is saved. The picker's row 1 then shows the retry text,
        // and after permissions are granted and a location is set, tapping that row locates again
        // and shows Qingdao. Tapping Qingdao saves 370200 and closes the picker.
        UserMainActivity home = home(null, null);
        rows(home, 3);
        assertEquals("", SPUtils.getInstance().getString("city_code"));
        home.findViewById(R.id.main_address).performClick();
        SelectorAddressActivity picker = follow(home, SelectorAddressActivity.class);
        RecyclerView rv = rows(picker, 20);
        assertEquals("定位失败，点击重试", rowText(rv, 1).trim());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        locateAt("青岛市", "370202");
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rv = rows(picker, 20);
        assertEquals("青岛市", rowText(rv, 1).trim());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("370200", SPUtils.getInstance().getString("city_code"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void centerShowsVersionAndLogsOut() throws Exception {
        // For a user account the centre shows V1.0 and hides the resume row. Confirming logout
        // clears "main", starts MainSelectActivity, and finishes both the centre and the home
        // screen.
        UserMainActivity home = home(null, null);
        home.findViewById(R.id.main_center).performClick();
        CenterActivity center = follow(home, CenterActivity.class);
        assertEquals("V1.0", text(center, R.id.tv_version));
        assertEquals(View.GONE, center.findViewById(R.id.rl_resume).getVisibility());
        center.findViewById(R.id.btn_quit).performClick();
        assertEquals("是否注销当前账号", dialogText());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", UserInfo.getInstance().objectForKey(center, "main"));
        assertEquals(MainSelectActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertTrue(center.isFinishing() && home.isFinishing());
    }

    @Test
    public void waiterCenterOpensResume() throws Exception {
        // A waiter with "main" and extra "type" set to "0" gets no logout button. The resume row
        // opens a web page only after a server round trip, hence the wait on
        // peekNextStartedActivity.
        login("0", "13900000001");
        UserInfo.getInstance().setObject(RuntimeEnvironment.getApplication(), "main", "0");
        CenterActivity center = Robolectric.buildActivity(CenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CenterActivity.class).putExtra("type", "0")).setup().visible().get();
        assertEquals(View.GONE, center.findViewById(R.id.btn_quit).getVisibility());
        center.findViewById(R.id.rl_resume).performClick();
        assertTrue(TestBackend.waitFor(() -> shadowOf(center).peekNextStartedActivity() != null, 10000));
        assertTrue(page(center).contains("王芳的简历"));
    }

    /** The server offers version 2.0 (seed); the app's own version is set here. */
    static CenterActivity checkUpdate(String appVersion) throws Exception {
        // Overwrites versionName in Robolectric's package info before the home screen is built, so
        // the centre shows "V" + appVersion and the update check compares it with the server's
        // 2.0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = appVersion;
        UserMainActivity home = home(null, null);
        home.findViewById(R.id.main_center).performClick();
        CenterActivity center = follow(home, CenterActivity.class);
        assertEquals("V" + appVersion, text(center, R.id.tv_version));
        center.findViewById(R.id.rl_update).performClick();
        return center;
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        // 1.9.9 is below 2.0, so a confirmation is offered. DownLoadActivity stores ygdj_2.0.apk
        // in the external files directory; it has to match HttpValues.appMd5 before the install
        // intent with the APK MIME type is started.
        CenterActivity center = checkUpdate("1.9.9");
        assertEquals("确认更新到版本V2.0吗？", dialogText());
        assertEquals("确定", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        DownLoadActivity down = follow(center, DownLoadActivity.class);
        assertTrue(TestBackend.waitFor(() -> shadowOf(down).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(down).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(down.getExternalFilesDir(null), "ygdj_2.0.apk");
        assertEquals(HttpValues.appMd5, CenterActivity.getFileMD5(apk));
        // The progress dialog helper, called from a worker thread, hands back the dialog it shows.
        AlertDialog[] progress = new AlertDialog[1];
        Thread worker = new Thread(() -> progress[0] = center.alertProgress(center, "正在检查更新..."));
        worker.start();
        // Waits up to 5 s for the worker thread to return the dialog it showed.
        assertTrue(TestBackend.waitFor(() -> !worker.isAlive(), 5000));
        assertTrue(progress[0].isShowing());
        progress[0].dismiss();
    }

    @Test
    public void sameOrNewerAppVersionAndBadMd5AreRefused() throws Exception {
        // "10" is refused as well. A plain string comparison would put "10" below "2.0" and offer
        // an update, so its refusal shows the versions are compared as numbers.
        for (String v : new String[]{"2.0", "2.1", "10"}) {
            checkUpdate(v);
            assertEquals("当前已是最新版本,无需更新", dialogText());
        }
        CenterActivity center = checkUpdate("1.0");
        dialogText();
        press(AlertDialog.BUTTON_POSITIVE);
        // The expected MD5 is replaced after the update is accepted but before DownLoadActivity is
        // built. The download then fails the check: an error dialog shows, no install intent is
        // started, and the file is removed.
        HttpValues.appMd5 = "0123456789abcdef0123456789abcdef";
        DownLoadActivity down = follow(center, DownLoadActivity.class);
        assertEquals("安装包校验失败，请重新下载", dialogText());
        assertEquals(null, shadowOf(down).getNextStartedActivity());
        assertFalse(new File(down.getExternalFilesDir(null), "ygdj_2.0.apk").exists());
    }

    /**
     * Opens the chat as a logged-in user with extra type "1".
     */
    static IntelligentConsultationActivity chat() {
        login("1", "13800000001");
        return Robolectric.buildActivity(IntelligentConsultationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntelligentConsultationActivity.class).putExtra("type", "1")).setup().visible().get();
    }

    static void ask(Activity chat, String q) {
        ((EditText) chat.findViewById(R.id.edit_text)).setText(q);
        chat.findViewById(R.id.btn).performClick();
    }

    /**
     * Reads view id inside the holder at position i; row 0 is the newest message.
     */
    static String chatRow(RecyclerView rv, int i, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void chatAnswersSuggestsAndCopies() throws Exception {
        // The chat starts with 1 row, and each question adds its own row and the reply: 3 rows
        // after one question, 5 after the second, 7 after the suggestion is asked. The reply
        // always sits at row 0 and the question at row 1.
        IntelligentConsultationActivity chat = chat();
        ask(chat, "如何预约月嫂？");
        RecyclerView rv = rows(chat, 3);
        assertTrue(chatRow(rv, 0, R.id.chat_sms).startsWith("在首页点击“机构查询”"));
        ask(chat, "月嫂");
        rv = rows(chat, 5);
        TextView list = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_sms_list);
        assertTrue(list.getText().toString().contains("2. 月嫂的服务内容有哪些"));
        ((Spanned) list.getText()).getSpans(0, list.length(), ClickableSpan.class)[1].onClick(list);
        rv = rows(chat, 7);
        assertEquals("月嫂的服务内容有哪些", chatRow(rv, 1, R.id.chat_sms));
        assertTrue(chatRow(rv, 0, R.id.chat_sms).startsWith("月嫂主要负责新生儿护理"));
        // A long press opens a menu whose first item copies the message text to the clipboard.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(chatRow(rv, 0, R.id.chat_sms), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void chatFailedSendRetriesAndEmptyQuestionIgnored() throws Exception {
        IntelligentConsultationActivity chat = chat();
        // A whitespace-only question is ignored: after about 300 ms the list still holds only the
        // opening row.
        ask(chat, "   ");
        // A condition that never holds turns waitFor into a plain 300 ms loop that idles the
        // looper.
        TestBackend.waitFor(() -> false, 300);
        assertEquals(1, rows(chat, 1).getAdapter().getItemCount());
        String bot = System.getProperty("ygdj.chatbot");
        // Port 1 on localhost has no server, so the send fails and the question row shows its
        // error icon; the original address is restored in finally.
        System.setProperty("ygdj.chatbot", "http://127.0.0.1:1/api/query");
        try {
            ask(chat, "忘记密码怎么办");
            RecyclerView rv = rows(chat, 2);
            assertTrue(TestBackend.waitFor(() -> rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_sms_error).getVisibility() == View.VISIBLE, 10000));
        } finally {
            System.setProperty("ygdj.chatbot", bot);
        }
        // Tapping the error icon sends again. The count goes from 2 to 3, not 4, so the question
        // row is reused rather than duplicated, and its error icon is hidden.
        rows(chat, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_sms_error).performClick();
        RecyclerView rv = rows(chat, 3);
        assertEquals("忘记密码怎么办", chatRow(rv, 1, R.id.chat_sms));
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_sms_error).getVisibility());
        assertTrue(chatRow(rv, 0, R.id.chat_sms).startsWith("在登录页点击“忘记密码”"));
    }

    @Test
    public void lifeSenseRowOpensItsPage() throws Exception {
        // The life-tips entry opens a list whose row 1 opens its article page.
        UserMainActivity home = home(null, null);
        home.findViewById(R.id.user_shcs).performClick();
        LifeSenseActivity life = follow(home, LifeSenseActivity.class);
        RecyclerView rv = rows(life, 3);
        assertEquals("结婚登记需要准备的材料", rowText(rv, 1));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(page(life).contains("双方户口本、身份证、近期二寸合照。"));
    }

    @Test
    public void messageRowOpensItsPage() throws Exception {
        login("1", "13800000001");
        // The news screen lists articles; tapping row 1 loads that article's page.
        MessageActivity news = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        assertEquals("资讯", text(news, R.id.tv_mainTitle));
        RecyclerView rv = rows(news, 2);
        assertEquals("产后饮食指南", rowText(rv, 1));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(page(news).contains("产后一周以清淡易消化为主"));
    }

    /**
     * Builds a fresh gallery, sends down, move and up events by dy pixels on the first page's
     * view, and reports whether the screen started finishing.
     */
    static boolean touch(int dy) {
        ImageActivity gallery = Robolectric.buildActivity(ImageActivity.class).setup().visible().get();
        ViewPager pager = (ViewPager) ((ViewGroup) gallery.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        View photo = pager.getChildAt(0);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
        return gallery.isFinishing();
    }

    @Test
    public void galleryLeavesOnTapOrDrag() {
        // A tap (0) and a long drag (400) both close the gallery; a short drag of 30 pixels does
        // not.
        assertTrue(touch(0));
        assertTrue(touch(400));
        assertFalse(touch(30));
    }
}
