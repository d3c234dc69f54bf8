/*
 * Runs the employer's verification of a waiter end to end on Robolectric against the stub backend
 * that TestBackend starts: the waiter's QR code, the scan, the face photo from the in-app camera
 * or the system camera, the result screen with its paid report, and the rating of the stored
 * record. Each test stores a login state with loggedIn, builds the first screen itself, and then
 * walks on with follow, which reads the intent the last screen started and builds that activity.
 * Server work runs off the main thread, so every check that depends on it waits with
 * TestBackend.waitFor for up to ten seconds. UserInfo, the Robolectric started-activity queue, the
 * latest toast and dialog, and ShadowBillingService.paid are shared, so each helper resets or
 * drains what it reads before the next step.
 */
package com.rendavan.ygdjActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.rendavan.TestBackend;
import com.rendavan.toolss.UserInfo;
import com.sdses.ygdj.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** A worker verified by QR code and face, the paid report on the worker, the employer's rating. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerificationJobsTest {

    /**
     * The no-face message; both camera paths must show it, the in-app one as a toast and the
     * system one in an alert.
     */
    private static final String NO_FACE = "未检测到人或检测到多张人脸，请重新拍摄";

    /**
     * Starts the stub server once for the class; every screen below reaches it over the network.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /** The login state LoginActivity and the home screens store, for role "user" (employer) or "waiter". */
    private static void loggedIn(String role, String phone) {
        // Writes the same three keys the app reads, so each test can switch role or phone number
        // just by calling this again before it builds a screen.
        UserInfo info = UserInfo.getInstance();
        info.setObject(RuntimeEnvironment.getApplication(), "usertype", role);
        info.setObject(RuntimeEnvironment.getApplication(), role.equals("user") ? "username" : "waitername", phone);
        // "main" is "1" for an employer and "0" for a waiter; WaiterHomeJobsTest checks the waiter
        // value on the home screen.
        info.setObject(RuntimeEnvironment.getApplication(), "main", role.equals("user") ? "1" : "0");
    }

    /** The employer's verification records (getAuthRecord) as JudgeActivity lists them, once loaded. */
    private static RecyclerView judgeList(String employer) throws Exception {
        loggedIn("user", employer);
        // setup() runs create, start and resume, which starts the record request; the list stays
        // empty until the reply arrives.
        RecyclerView list = Robolectric.buildActivity(JudgeActivity.class).setup().get().findViewById(R.id.recycler_view);
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000));
        return list;
    }

    /** The intent of the activity started last; forgets the earlier ones (Robolectric keeps them app-wide). */
    private static Intent latest(Activity from) {
        // Keeps the first intent the shadow hands back, then empties the queue so that a later
        // call sees only activities started after this one; returns null when nothing was started.
        Intent last = shadowOf(from).getNextStartedActivity();
        while (shadowOf(from).getNextStartedActivity() != null) ;
        return last;
    }

    /** Starts the activity started last, after checking its class. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = latest(from);
        // A null here means the click started nothing, so the test fails at this point and not
        // with an NPE further on.
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The intent is passed on, so extras such as "result" reach the new activity as they would
        // in the app.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Clicks, then runs the main looper (ButterKnife ignores further clicks until it has run). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without the idle, the next click in the same test would be dropped and the screen would
        // not move on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message of the alert dialog showing now, or null. */
    private static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads android.R.id.message from the dialog's own window, so only the message text is
        // returned, not the title or the buttons.
        return d instanceof AlertDialog && d.isShowing() ? text(d.getWindow().getDecorView(), android.R.id.message) : null;
    }

    private static View row(RecyclerView list, int position) {
        // A list that has not been laid out yet has width 0, so 320 is used in that case.
        int width = list.getWidth() > 0 ? list.getWidth() : 320;
        // The list is laid out 4000 pixels tall so that rows down to the one asked for are bound;
        // findViewHolderForAdapterPosition gives null for a row that was not bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String face(String name) {
        // The stub server keeps one photo per phone number in this folder (and one named
        // "stranger"); a relative path resolves against the working directory of the test run.
        return new File("stubs/server/faces/" + name + ".jpg").getAbsolutePath();
    }

    private static String save(Bitmap bitmap) throws Exception {
        // Quality 100 has no effect for PNG, so the file keeps every pixel of the bitmap.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static String blankPhoto() throws Exception {
        // All 19200 pixels are zero, so the photo is fully transparent and holds nothing a face
        // check could find.
        return save(Bitmap.createBitmap(new int[120 * 160], 120, 160, Bitmap.Config.ARGB_8888));
    }

    /** The waiter opens the QR code from the home screen; returns the QR code shown. */
    private static Bitmap showCode(String waiter) throws Exception {
        loggedIn("waiter", waiter);
        WaiterMainActivity home = Robolectric.buildActivity(WaiterMainActivity.class).setup().get();
        // The click is not followed by an idle, because the test makes no further click on this
        // screen.
        home.findViewById(R.id.tv_waiter_code).performClick();
        ShowCodeActivity show = follow(home, ShowCodeActivity.class);
        ImageView code = show.findViewById(R.id.iv_showCode);
        // The code arrives from the backend, so the ImageView holds no BitmapDrawable until the
        // reply has been handled.
        assertTrue(TestBackend.waitFor(() -> code.getDrawable() instanceof BitmapDrawable, 10000));
        assertEquals("请让对方扫描二维码进行身份认证", text(show, R.id.tv_showcode));
        return ((BitmapDrawable) code.getDrawable()).getBitmap();
    }

    /** The text of the waiter's QR code, read as the scanner reads it, for tests that start after the scan. */
    private static String token(String waiter) throws Exception {
        Bitmap b = showCode(waiter);
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Reads the ARGB pixels row by row, with the stride equal to the width, which is the
        // layout RGBLuminanceSource expects.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE tells ZXing that the image is only the code with its margin, which the
        // rendered bitmap is; a decode that fails throws NotFoundException and fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(),
                b.getHeight(), px))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    private static <T extends Activity> T prepare(Class<T> cls, String employer, String token) {
        loggedIn("user", employer);
        // Builds the face-check screen as the scanner leaves it, with the token in the "result"
        // extra, so a test can skip the scan.
        return Robolectric.buildActivity(cls, new Intent().putExtra("result", token)).setup().get();
    }

    /** Takes the photo with CameraActivity, as PrepareToFace2 opens it. */
    private static CameraActivity takePhoto(Activity prepare, String photo) throws Exception {
        // The photo path is stored under this key before the camera opens; the capture then
        // handles that file in place of a real camera frame.
        System.setProperty("ygdj.camera.image", photo);
        click(prepare, R.id.btn_tophoto);
        CameraActivity camera = follow(prepare, CameraActivity.class);
        View progress = camera.findViewById(R.id.camera_progress);
        camera.findViewById(R.id.camera_capture).performClick();
        // The capture runs in the background; the progress view going GONE is the sign that it has
        // finished, whether or not a face was found.
        assertTrue(TestBackend.waitFor(() -> progress.getVisibility() == View.GONE, 10000));
        return camera;
    }

    /** The face check from PrepareToFace2 (as the scan opens it): the photo, then the check. */
    private static PrepareToFace2 verify(String employer, String token, String photo) throws Exception {
        PrepareToFace2 prepare = prepare(PrepareToFace2.class, employer, token);
        CameraActivity camera = takePhoto(prepare, photo);
        // image_ok accepts the photo; the camera must finish so that PrepareToFace2 gets the photo
        // back.
        camera.findViewById(R.id.image_ok).performClick();
        assertTrue(camera.isFinishing());
        // Runs the result delivery on the main looper; until then face_photo is still empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) prepare.findViewById(R.id.face_photo)).getDrawable());
        click(prepare, R.id.btn_toface);
        // On success the screen finishes and starts WaiterInfoActivity; on a refusal it stays open
        // with an alert, so the wait ends in both cases and the caller decides which one it
        // expected.
        assertTrue(TestBackend.waitFor(() -> prepare.isFinishing() || alert() != null, 10000));
        return prepare;
    }

    private static WaiterInfoActivity verified(String employer, String waiter) throws Exception {
        // Stores the waiter's own photo for the check, so the face matches the one on record.
        return follow(verify(employer, token(waiter), face(waiter)), WaiterInfoActivity.class);
    }

    /** Answers PrepareToFace's system camera request with the photo, as a camera app would. */
    private static void systemCamera(PrepareToFace prepare, String photo) throws Exception {
        // FileProvider keeps the folders it read first, and each test has folders of its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        click(prepare, R.id.btn_tophoto);
        // The capture intent carries in EXTRA_OUTPUT the content Uri where the screen expects the
        // photo.
        Intent capture = latest(prepare);
        try (OutputStream out = prepare.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Copies the photo file into that Uri as a camera app would, and only then reports
            // RESULT_OK.
            out.write(Files.readAllBytes(new File(photo).toPath()));
        }
        shadowOf(prepare).receiveResult(capture, Activity.RESULT_OK, new Intent());
        ImageView photoView = prepare.findViewById(R.id.face_photo);
        // Ends when the photo is shown or an alert appears, because a photo with no face is
        // refused before it is shown.
        assertTrue(TestBackend.waitFor(() -> photoView.getDrawable() != null || alert() != null, 10000));
    }

    @Test
    public void waiterShowsQrCode() throws Exception {
        // The token is exactly 64 lowercase hex characters.
        assertTrue(token("13900000001").matches("[0-9a-f]{64}"));
    }

    @Test
    public void employerScansQrCodeAndOtherCodesAreRefused() throws Exception {
        // A valid QR code whose text is not a waiter token, to check that the scanner refuses
        // codes it does not know.
        System.setProperty("ygdj.scan.image", save(QRCodeEncoder.syncEncodeQRCode("https://example.com/", 300,
                Color.BLACK, Color.WHITE, null)));
        loggedIn("user", "13800000002");
        UserMainActivity home = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        home.findViewById(R.id.user_smrz).performClick();
        ActivityController<SweepCodeActivity> refusing = Robolectric.buildActivity(SweepCodeActivity.class, latest(home)).setup();
        // The toast only appears once the scan has been handled off the main thread, hence the
        // wait.
        assertTrue(TestBackend.waitFor(() -> "请扫描服务人员二维码".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refusal also vibrates once for 20 ms.
        assertEquals(20, shadowOf((Vibrator) home.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
        // Nothing was started after the refusal; the home click's own intent was already drained
        // when the scanner was built.
        assertNull(latest(home));
        // Stops the refused scanner, so that only one scanner is running when the second scan
        // starts.
        refusing.pause().stop();

        // Scans the QR bitmap the waiter's screen shows, so the whole path from display to scan is
        // covered.
        System.setProperty("ygdj.scan.image", save(showCode("13900000002")));
        // showCode logged in as the waiter, so the employer has to be logged in again before the
        // home tile is used.
        loggedIn("user", "13800000002");
        home.findViewById(R.id.user_smrz).performClick();
        SweepCodeActivity sweep = follow(home, SweepCodeActivity.class);
        assertTrue(TestBackend.waitFor(sweep::isFinishing, 10000));
        Intent next = latest(sweep);
        assertEquals(PrepareToFace2.class.getName(), next.getComponent().getClassName());
        // A second showing of the same waiter's code yields the same token, and the scanner passes
        // that token on unchanged.
        assertEquals(token("13900000002"), next.getStringExtra("result"));
    }

    @Test
    public void employerChecksWaiterFaceWithInAppCamera() throws Exception {
        String token = token("13900000003");
        PrepareToFace2 prepare = prepare(PrepareToFace2.class, "13800000002", token);
        // Starting the check before any photo has been taken is refused with a toast and starts
        // nothing.
        click(prepare, R.id.btn_toface);
        assertEquals("请先为服务人员拍照进行身份认证", ShadowToast.getTextOfLatestToast());
        click(prepare, R.id.btn_tophoto);
        CameraActivity camera = follow(prepare, CameraActivity.class);
        // A first tap on camera_fac turns to the front camera and hides camera_top; a second tap
        // shows it again.
        camera.findViewById(R.id.camera_fac).performClick();
        assertEquals(Facing.FRONT, ((CameraView) camera.findViewById(R.id.camera)).getFacing());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.camera_top).getVisibility());
        camera.findViewById(R.id.camera_fac).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_top).getVisibility());
        ((RadioButton) camera.findViewById(R.id.cb_3)).setChecked(true);
        assertEquals(R.drawable.ic_flash_on,
                shadowOf(((ImageView) camera.findViewById(R.id.camera_flash)).getDrawable()).getCreatedFromResId());
        // Closes this camera, so that verify opens a fresh one.
        camera.finish();

        WaiterInfoActivity info = follow(verify("13800000002", token, face("13900000003")), WaiterInfoActivity.class);
        assertEquals("认证成功", text(info, R.id.tv_info_title));
        assertEquals("陈静", text(info, R.id.tv_info_e0));
        assertEquals("金牌", text(info, R.id.tv_info_fwdj));
        // A successful check adds a record, and it is shown first in the employer's list.
        assertTrue(text(row(judgeList("13800000002"), 0), R.id.judge_info).startsWith("姓名：陈静"));
    }

    @Test
    public void wrongTokenOrOtherFaceIsRefused() throws Exception {
        // The count taken before the test, to show at the end that neither refused check added a
        // record.
        int before = judgeList("13800000001").getAdapter().getItemCount();
        // Sixty-four 'a' characters have the shape of a token but belong to no waiter; the backend
        // refuses them in an alert and the screen stays open.
        PrepareToFace2 prepare = verify("13800000001", new String(new char[64]).replace('\0', 'a'), face("13900000004"));
        assertFalse(prepare.isFinishing());
        assertEquals("无效的服务人员二维码", alert());

        // A real token with another person's photo still opens the result screen, but with the
        // failure title and the mismatch message.
        WaiterInfoActivity info = follow(verify("13800000001", token("13900000004"), face("stranger")), WaiterInfoActivity.class);
        assertEquals("认证失败", text(info, R.id.tv_info_title));
        assertEquals("人脸比对不一致，请确认是否为本人", text(info, R.id.tv_error));
        // On failure the name field is tv_info_name, not tv_info_e0 as on success.
        assertEquals("赵红", text(info, R.id.tv_info_name));
        assertEquals(before, judgeList("13800000001").getAdapter().getItemCount());
    }

    @Test
    public void photoWithoutFaceIsRefused() throws Exception {
        String token = token("13900000005");
        // The in-app camera shows the no-face toast and keeps the preview image hidden.
        CameraActivity camera = takePhoto(prepare(PrepareToFace2.class, "13800000002", token), blankPhoto());
        assertEquals(NO_FACE, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, camera.findViewById(R.id.show_image).getVisibility());

        PrepareToFace prepare = prepare(PrepareToFace.class, "13800000002", token);
        systemCamera(prepare, blankPhoto());
        assertEquals(NO_FACE, alert());
        // The alert has to be dismissed before the next click, or alert() would go on returning
        // the old message.
        ShadowDialog.getLatestDialog().dismiss();
        // Even after the refusal the check button does not go on; it shows the same alert and
        // starts nothing.
        click(prepare, R.id.btn_toface);
        assertEquals(NO_FACE, alert());
        assertNull(latest(prepare));
    }

    @Test
    public void employerChecksWaiterFaceWithSystemCamera() throws Exception {
        PrepareToFace prepare = prepare(PrepareToFace.class, "13800000002", token("13900000006"));
        systemCamera(prepare, face("13900000006"));
        assertNull(alert());
        click(prepare, R.id.btn_toface);
        // The screen finishes only after the backend has accepted the face, so the wait comes
        // before follow.
        assertTrue(TestBackend.waitFor(prepare::isFinishing, 10000));
        WaiterInfoActivity info = follow(prepare, WaiterInfoActivity.class);
        assertEquals("认证成功", text(info, R.id.tv_info_title));
        assertEquals("周兰", text(info, R.id.tv_info_e0));
    }

    @Test
    public void waiterInfoShowsContractsEvaluationsAndPaidReport() throws Exception {
        WaiterInfoActivity info = verified("13800000001", "13900000002");
        info.findViewById(R.id.tv_info_hz).performClick();
        // Contracts and evaluations are on separate screens, each loaded from the backend into its
        // own list.
        RecyclerView contracts = follow(info, WaiterHZActivity.class).findViewById(R.id.recycler_view);
        assertTrue(TestBackend.waitFor(() -> contracts.getAdapter().getItemCount() == 1, 10000));
        assertEquals("HT20230002", text(row(contracts, 0), R.id.text1));
        assertEquals("张丽", text(row(contracts, 0), R.id.text3));
        info.findViewById(R.id.tv_info_pj).performClick();
        RecyclerView revisits = follow(info, WaiterPJActivity.class).findViewById(R.id.recycler_view);
        assertTrue(TestBackend.waitFor(() -> revisits.getAdapter().getItemCount() == 1, 10000));
        assertEquals("HT20230002", text(row(revisits, 0), R.id.text1));
        assertEquals("4", text(row(revisits, 0), R.id.text3));

        // Static and shared by every test, so the finally block resets it even when the payment
        // step fails.
        ShadowBillingService.paid = true;
        try {
            info.findViewById(R.id.rl_info_gz).performClick();
            PayActivity pay = follow(info, PayActivity.class);
            // With the payment marked as done, PayActivity closes by itself and WaiterInfoActivity
            // shows the report.
            assertTrue(TestBackend.waitFor(pay::isFinishing, 10000));
        } finally {
            ShadowBillingService.paid = false;
        }
        assertEquals("高级认证信息(已支付)", text(info, R.id.tv_info_pay));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_adjective_info).getVisibility());
        int[] flags = {R.id.tv_info_e01, R.id.tv_info_e11, R.id.tv_info_e21, R.id.tv_info_e31};
        String[] shown = {"否", "否", "是", "否"}; // criminal, escapee, drug, drugsmiler
        for (int i = 0; i < flags.length; i++) assertEquals(shown[i], text(info, flags[i]));
        // tv_info_e51 and tv_info_e101 show counts as plain numbers.
        assertEquals("2", text(info, R.id.tv_info_e51));
        assertEquals("1", text(info, R.id.tv_info_e101));
        // Opens a dialog that lists the debts; row 1 is checked, so the dialog's list must hold at
        // least two rows.
        info.findViewById(R.id.tv_info_e61).performClick();
        RecyclerView debts = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals("泉城小额贷款", text(row(debts, 1), R.id.tv_code));
        assertEquals("3000", text(row(debts, 1), R.id.tv_num));
    }

    @Test
    public void reportIsNotShownUnpaid() throws Exception {
        WaiterInfoActivity info = verified("13800000001", "13900000007");
        info.findViewById(R.id.rl_info_gz).performClick();
        PayActivity pay = follow(info, PayActivity.class);
        assertEquals("尚未支付，无法查看高级认证信息", text(pay, R.id.text));
        // Unpaid, PayActivity stays open with its message and the report section stays hidden.
        assertFalse(pay.isFinishing());
        assertEquals(View.GONE, info.findViewById(R.id.ll_adjective_info).getVisibility());
        // A second tap opens the payment screen again; nothing remembers the earlier attempt.
        info.findViewById(R.id.rl_info_gz).performClick();
        assertEquals(PayActivity.class.getName(), latest(info).getComponent().getClassName());
    }

    @Test
    public void employerRatesVerificationRecord() throws Exception {
        // verify leaves the employer logged in, so the home screen below opens in the employer
        // role.
        verify("13800000002", token("13900000008"), face("13900000008"));
        UserMainActivity home = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        home.findViewById(R.id.user_znch).performClick();
        JudgeActivity judge = follow(home, JudgeActivity.class);
        RecyclerView list = judge.findViewById(R.id.recycler_view);
        assertTrue(TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000));
        // The ID number is masked in its last four digits, and the verification time follows the
        // name and number.
        assertTrue(text(row(list, 0), R.id.judge_info).startsWith("姓名：郑燕\n身份证号：37010219860220****\n验证时间："));
        // judge_tv is shown on a record that has not been rated yet.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.judge_tv).getVisibility());
        row(list, 0).performClick();
        JudgeDetailActivity detail = follow(judge, JudgeDetailActivity.class);
        int[] bars = {R.id.bottom_rating, R.id.bottom_rating_1, R.id.bottom_rating_2, R.id.bottom_rating_3,
                R.id.bottom_rating_4, R.id.bottom_rating_5};
        // The overall bar gets 4 and the other five bars get 5, so the reopened record can show
        // that each value was saved to its own bar.
        for (int i = 0; i < bars.length; i++) ((RatingBar) detail.findViewById(bars[i])).setRating(i == 0 ? 4 : 5);
        ((EditText) detail.findViewById(R.id.bottom_edit_text)).setText("核验顺利");
        detail.findViewById(R.id.bottom_btn).performClick();
        assertTrue(TestBackend.waitFor(detail::isFinishing, 10000));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The list reloads after the rating, so the row is laid out again until the rating icon
        // appears.
        assertTrue(TestBackend.waitFor(() -> row(list, 0).findViewById(R.id.judge_iv).getVisibility() == View.VISIBLE, 10000));
        // With an overall 4 the icon is glod44.
        assertEquals(R.drawable.glod44,
                shadowOf(((ImageView) row(list, 0).findViewById(R.id.judge_iv)).getDrawable()).getCreatedFromResId());

        row(list, 0).performClick();
        detail = follow(judge, JudgeDetailActivity.class);
        RatingBar main = detail.findViewById(R.id.bottom_rating);
        // A record that has been rated reopens read only: indicator bars, fixed text, and an edit
        // field that takes no focus.
        assertTrue(main.isIndicator());
        assertEquals(4f, main.getRating(), 0);
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.bottom_rating_5)).getRating(), 0);
        assertEquals("核验顺利", text(detail, R.id.bottom_edit_text));
        assertFalse(detail.findViewById(R.id.bottom_edit_text).isFocusable());
        // On a rated record the button only closes the screen.
        detail.findViewById(R.id.bottom_btn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void incompleteRatingIsRefused() throws Exception {
        RecyclerView list = judgeList("13800000001");
        // The seeded record with this verification time has not been rated; its row is found by
        // the end of its text, because its position can change as other tests add records.
        int pending = 0; // seed record 2, never rated
        while (!text(row(list, pending), R.id.judge_info).endsWith("2023-08-28 10:15:40")) pending++;
        row(list, pending).performClick();
        // The list's context is JudgeActivity, which started the detail screen.
        JudgeDetailActivity detail = follow((Activity) list.getContext(), JudgeDetailActivity.class);
        String[] refusals = {"请对服务人员作出评价", "请填写评价内容", "请对服务态度作出评价", "请对文明礼仪作出评价",
                "请对卫生习惯作出评价", "请对守时守信作出评价", "请对服务技能作出评价"};
        int[] fields = {R.id.bottom_rating, R.id.bottom_edit_text, R.id.bottom_rating_1, R.id.bottom_rating_2,
                R.id.bottom_rating_3, R.id.bottom_rating_4, R.id.bottom_rating_5};
        // Each press names the first empty field in the order of the arrays; the test then fills
        // that field, so the next press names the next one.
        for (int i = 0; i < refusals.length; i++) {
            detail.findViewById(R.id.bottom_btn).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            assertFalse(detail.isFinishing());
            View field = detail.findViewById(fields[i]);
            if (field instanceof RatingBar) ((RatingBar) field).setRating(3);
            else ((EditText) field).setText("还行");
        }
        // After the loop every field is filled but nothing was submitted, so leaving asks for
        // confirmation.
        detail.onBackPressed();
        assertEquals("评价未完成，确定要退出吗？", alert());
    }
}
