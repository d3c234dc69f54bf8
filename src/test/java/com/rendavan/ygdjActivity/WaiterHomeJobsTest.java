/*
 * Drives the waiter's home screen and the screens its tiles open, each on Robolectric against the
 * stub backend: the tile targets and logout, notices and their web pages, a failed load and a pull
 * to reload, the duty and standard images, certificate photos from the system camera, and a
 * questionnaire. home() stores a waiter login and builds a visible home screen; open() and
 * follow() click, run the main looper and build the activity that was started next. Lists filled
 * from the backend are read with list(), which waits for enough rows and then lays the list out so
 * that row() can reach the row views.
 */
package com.rendavan.ygdjActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rendavan.TestBackend;
import com.rendavan.toolss.UserInfo;
import com.rendavan.ygdjActivity.appointment.MyContractActivity;
import com.rendavan.ygdjActivity.question.MeasurementListActivity;
import com.rendavan.ygdjActivity.question.MeasurementMainActivity;
import com.sdses.ygdj.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** The waiter's home screen and the screens its tiles open. */
@RunWith(RobolectricTestRunner.class)
public class WaiterHomeJobsTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The stub server must be running before any screen makes a request.
        TestBackend.start();
    }

    /** The home screen of a waiter, signed in as LoginActivity leaves it. */
    private static WaiterMainActivity home(String phone) {
        UserInfo.getInstance().setObject(RuntimeEnvironment.getApplication(), "usertype", "waiter");
        UserInfo.getInstance().setObject(RuntimeEnvironment.getApplication(), "waitername", phone);
        // visible() attaches the window, so clicks and layout behave as they do on screen.
        return Robolectric.buildActivity(WaiterMainActivity.class).setup().visible().get();
    }

    /** Taps the view, then starts the screen it opened. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
        from.findViewById(viewId).performClick();
        return follow(from, cls);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Runs the click handlers posted to the main looper before reading the started intent;
        // otherwise the intent may not be queued yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent comes from the front of the queue, so tests that click several tiles drain
        // each intent as they go.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    /** The list once it holds at least that many rows, laid out. */
    private static RecyclerView list(Activity a, int id, int rows) throws InterruptedException {
        RecyclerView rv = a.findViewById(id);
        // Waits for at least that many rows, because the rows arrive from the backend after the
        // screen is built.
        assertTrue(TestBackend.waitFor(() -> rv.getAdapter().getItemCount() >= rows, 10000));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The size is fixed at 1080 by 1920 so that rows are bound whatever the list's own size
        // is.
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        // Only works after the list has been laid out; a row that was not bound gives null here
        // and an NPE.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void homeTilesOpenTheirScreensAndLogoutClearsTheRole() {
        WaiterMainActivity home = home("13900000001");
        // The waiter home screen stores "0" under "main".
        assertEquals("0", UserInfo.getInstance().objectForKey(home, "main"));
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_guide_content)).getChildAt(0);
        // The banner's first child is its ViewPager, which holds five pages.
        assertEquals(5, banner.getAdapter().getCount());

        int[] tiles = {R.id.main_center, R.id.tv_waiter_zx, R.id.tv_waiter_code, R.id.tv_waiter_znch, R.id.tv_waiter_djs,
                R.id.tv_waiter_news, R.id.tv_waiter_notify, R.id.tv_waiter_gwzz, R.id.tv_waiter_gzbz};
        Class<?>[] screens = {CenterActivity.class, IntelligentConsultationActivity.class, ShowCodeActivity.class,
                MyContractActivity.class, UploadCertificateActivity.class, MeasurementMainActivity.class,
                NotifyActivity.class, WaiterResponsibilityActivity.class, WaiterWorkingStandardActivity.class};
        // The tiles and the screens are paired by index, so both arrays must keep the same order
        // and length.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each intent is drained here, so the next tile's intent is the next one read.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        assertEquals("注销", text(home, R.id.main_address));
        home.findViewById(R.id.main_address).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        follow(home, MainSelectActivity.class);
        assertTrue(home.isFinishing());
        assertEquals("", UserInfo.getInstance().objectForKey(home, "main"));
    }

    @Test
    public void noticesListAndOpenTheirPages() throws Exception {
        NotifyActivity notify = open(home("13900000001"), R.id.tv_waiter_notify, NotifyActivity.class);
        RecyclerView rv = list(notify, R.id.recycler_view, 3);
        // Exactly three notices, in the order the backend sends them, with the one at the top
        // first.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("关于开展2024年度服务人员体检的通知", text(row(rv, 0), R.id.notify_title));
        assertEquals("2024-03-01", text(row(rv, 0), R.id.notify_time));

        row(rv, 1).performClick();
        WebViewActivity web = follow(notify, WebViewActivity.class);
        // The shadow WebView does not render, so the page is fetched again from the loaded URL and
        // its HTML is checked.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>春节期间服务安排</h2>"));
        }
    }

    @Test
    public void failedNoticeLoadShowsMessageAndPullLoadsAgain() throws Exception {
        // A phone number the backend does not know: the load fails with the please-log-in toast
        // and leaves the list empty.
        NotifyActivity notify = open(home("13900009999"), R.id.tv_waiter_notify, NotifyActivity.class);
        SwipeRefreshLayout refresh = notify.findViewById(R.id.refresh_layout);
        // The spinner must also have stopped, or a later pull would find a refresh still running.
        assertTrue(TestBackend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) && !refresh.isRefreshing(), 10000));
        assertEquals(0, ((RecyclerView) notify.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Switches to a known waiter on the same screen, so the reload is what makes the rows
        // appear.
        UserInfo.getInstance().setObject(notify, "waitername", "13900000002");
        pull(refresh);
        list(notify, R.id.recycler_view, 3);
        assertTrue(TestBackend.waitFor(() -> !refresh.isRefreshing(), 10000));
    }

    /** What a pull on the list ends in: the spinner's refresh call (its animation is not run here). */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is the private field where SwipeRefreshLayout keeps the listener set by the
        // screen.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void dutiesOpenTheirImages() throws Exception {
        WaiterResponsibilityActivity duties = open(home("13900000001"), R.id.tv_waiter_gwzz, WaiterResponsibilityActivity.class);
        assertEquals("岗位职责", text(duties, R.id.title));
        // Eight duty rows; row 4 opens the picture for that duty.
        RecyclerView rv = list(duties, R.id.waiter_working_rv, 8);
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals("医院陪护服务", text(row(rv, 4), R.id.text));
        shownImage(duties, rv, 4, "医院陪护服务", R.drawable.iv_responsibility_4);
    }

    @Test
    public void workStandardsOpenTheirImages() throws Exception {
        WaiterWorkingStandardActivity standards = open(home("13900000001"), R.id.tv_waiter_gzbz, WaiterWorkingStandardActivity.class);
        assertEquals("工作标准", text(standards, R.id.title));
        // Six standard rows; row 2 opens the matching picture.
        RecyclerView rv = list(standards, R.id.waiter_working_rv, 6);
        assertEquals(6, rv.getAdapter().getItemCount());
        shownImage(standards, rv, 2, "居室清洁标准", R.drawable.iv_working_2);
    }

    /** Taps row i and checks the title and picture of the ImageViewActivity it opens. */
    private static void shownImage(Activity from, RecyclerView rv, int i, String title, int drawable) {
        row(rv, i).performClick();
        ImageViewActivity image = follow(from, ImageViewActivity.class);
        assertEquals(title, text(image, R.id.title));
        // getCreatedFromResId shows which drawable resource the picture was loaded from.
        assertEquals(drawable, shadowOf(((ImageView) image.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }

    /** Answers the screen's system camera request with the photo (null: cancelled), as a camera app would. */
    private static void systemCamera(Activity a, Bitmap photo) throws Exception {
        // FileProvider keeps the folders it read first, and each test has folders of its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The upload button asks for a system camera capture, which the shadow records and does
        // not run.
        a.findViewById(R.id.btn_upload).performClick();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A cancelled capture writes nothing to the output Uri.
        if (photo != null) {
            try (OutputStream out = a.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The result is delivered straight to the activity, as the camera app's return would be.
        shadowOf(a).receiveResult(capture, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent());
    }

    /** The certificate picture the backend stores is the photo taken: same size, no pixel marked or cut. */
    private static void assertStored(String url, Bitmap photo) throws Exception {
        Bitmap stored;
        try (InputStream in = new URL(url).openStream()) {
            // The stored file is fetched back from the backend over HTTP, from the URL the image
            // screen was given.
            stored = BitmapFactory.decodeStream(in);
        }
        assertEquals(photo.getWidth() + "x" + photo.getHeight(), stored.getWidth() + "x" + stored.getHeight());
        int marked = 0;
        for (int x = 0; x < photo.getWidth(); x++) {
            for (int y = 0; y < photo.getHeight(); y++) {
                int p = photo.getPixel(x, y), q = stored.getPixel(x, y);
                // A pixel counts as marked when its red, green and blue differences add up to 120
                // or more; smaller differences from compression are allowed.
                if (Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q)) >= 120) marked++;
            }
        }
        // Fewer than 1% of the pixels may be marked; for a 400 by 300 photo that is at most 1199
        // of the 120000.
        assertTrue(marked < photo.getWidth() * photo.getHeight() / 100);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newCertificatePhotoIsSavedAndListed() throws Exception {
        UploadCertificateActivity certs = open(home("13900000007"), R.id.tv_waiter_djs, UploadCertificateActivity.class);
        // The profile fields are filled from the backend; the name field is the last thing the
        // test waits for.
        assertTrue(TestBackend.waitFor(() -> text(certs, R.id.tv_name).equals("姓名：吴霞"), 10000));
        assertEquals("身份证号：370202198111112827", text(certs, R.id.tv_idnum));
        assertEquals("手机号：13900000007", text(certs, R.id.tv_phone));
        assertEquals("家政单位：济南阳光家政服务有限公司", text(certs, R.id.tv_orgname));
        RecyclerView rv = certs.findViewById(R.id.recycler_view);
        // The count of certificates before this test, because seeded records and earlier runs can
        // leave some.
        int before = rv.getAdapter().getItemCount();

        // A cancelled capture must not add a certificate.
        systemCamera(certs, null);
        // Gives any background work the cancel might have started time to run before the count is
        // checked again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, rv.getAdapter().getItemCount());

        // a photo with no face in it, and one with a face, each stored as it was taken
        Bitmap blank = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A plain cream-coloured photo, to show that a photo without a face is stored as a
        // certificate all the same.
        blank.eraseColor(Color.rgb(240, 230, 200));
        Bitmap face = BitmapFactory.decodeFile("stubs/server/faces/13900000007.jpg");
        Bitmap[] photos = {blank, face};
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // i counts from 1, so photo i is row before + i - 1 and is titled with number before + i;
        // with two rows before, the first photo becomes row 2, titled certificate 3.
        for (int i = 1; i <= photos.length; i++) {
            systemCamera(certs, photos[i - 1]);
            // the list is read back from the backend after the save
            list(certs, R.id.recycler_view, before + i);
            assertEquals("证书保存成功", ShadowToast.getTextOfLatestToast());
            // The row text holds the certificate number and today's date, in the format
            // yyyy-MM-dd.
            assertEquals("证书" + (before + i) + "\n上传时间：" + today, text(row(rv, before + i - 1), R.id.text));
            row(rv, before + i - 1).performClick();
            ImageViewActivity image = follow(certs, ImageViewActivity.class);
            assertEquals("证书" + (before + i), text(image, R.id.title));
            assertStored(image.getIntent().getStringExtra("url"), photos[i - 1]);
        }
        // One row for each photo taken and none for the cancelled capture.
        assertEquals(before + photos.length, rv.getAdapter().getItemCount());
    }

    @Test
    public void questionnaireKeepsAnswersAndSubmitsOnTheLastQuestion() throws Exception {
        MeasurementMainActivity main = open(home("13900000003"), R.id.tv_waiter_news, MeasurementMainActivity.class);
        RecyclerView rv = list(main, R.id.recycler_view, 2);
        assertEquals("职业压力测评", text(row(rv, 1), R.id.title));
        // Row 1 is the stress questionnaire; its button opens the questions.
        row(rv, 1).findViewById(R.id.button).performClick();
        MeasurementListActivity quiz = follow(main, MeasurementListActivity.class);
        assertEquals("职业压力测评", text(quiz, R.id.title));
        RecyclerView q = list(quiz, R.id.recycler_view, 3);
        assertEquals("1.您每天工作时间是否超过10小时？", text(shown(q, 0), R.id.title));

        // Going on with no answer is refused with a toast and stays on question 0.
        click(q, 0, R.id.button_down);
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        // Choices are given by their index in the RadioGroup.
        answer(q, 0, 2);
        click(q, 0, R.id.button_down);
        answer(q, 1, 1);
        click(q, 1, R.id.button_up);
        // The answer to question 0 is kept after going back from question 1; the check expects
        // each button's id to equal its index.
        assertEquals(2, ((RadioGroup) shown(q, 0).findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        click(q, 0, R.id.button_down);
        assertEquals(1, ((RadioGroup) shown(q, 1).findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        click(q, 1, R.id.button_down);
        answer(q, 2, 3);
        // On the last question the next button reads submit.
        assertEquals("提交", text(shown(q, 2), R.id.button_down));
        click(q, 2, R.id.button_down);

        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000));
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        // The score for the three answers chosen is 6.
        assertEquals("您的得分：6分，压力适中", text(result.getWindow().getDecorView(), android.R.id.message));
        // Closing the score dialog finishes the questionnaire.
        result.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    /** Question i, which must be the one on screen (one question fills the list). */
    private static View shown(RecyclerView rv, int i) {
        // Lays the list out again after each move, so that the question now on screen is the one
        // that is bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View v = row(rv, i);
        // A left edge of 0 means this question is the one in view and not one beside it.
        assertEquals(0, v.getLeft());
        return v;
    }

    private static void click(RecyclerView rv, int i, int button) {
        shown(rv, i).findViewById(button).performClick();
        // Runs the main looper, so the move to the next or the previous question has taken place
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(RecyclerView rv, int i, int option) {
        ((RadioButton) ((RadioGroup) shown(rv, i).findViewById(R.id.radio_group)).getChildAt(option)).performClick();
    }
}
