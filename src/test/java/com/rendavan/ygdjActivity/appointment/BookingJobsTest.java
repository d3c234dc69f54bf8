/*
 * Robolectric tests that drive the employer and worker screens against the local TestBackend, from
 * the home screen through organisations, workers, booking, addresses, booking history and
 * contracts. Each step clicks a view, then builds the next screen from the Intent the previous one
 * started, and waits until its refresh spinner and progress dialogs are gone before reading it.
 * Lists are measured and laid out by hand so every row has a view holder, and row texts are
 * compared as lists. failingOnce swaps OkGo's client for one that fails a single matching request,
 * then restores the original. The login user is written to UserInfo before a home screen is built.
 */
package com.rendavan.ygdjActivity.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.rendavan.TestBackend;
import com.rendavan.bean.RegisterServiceByOrgidBean;
import com.rendavan.toolss.FileUtils;
import com.rendavan.toolss.UserInfo;
import com.rendavan.ygdjActivity.CenterActivity;
import com.rendavan.ygdjActivity.OrganInfoActivity;
import com.rendavan.ygdjActivity.OrganSummaryActivity;
import com.rendavan.ygdjActivity.UserMainActivity;
import com.rendavan.ygdjActivity.WaiterInfoListActivity;
import com.rendavan.ygdjActivity.WaiterMainActivity;
import com.sdses.ygdj.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okio.Buffer;

/** Organisations, workers, booking, addresses, booking history and contracts, each reached from a home screen. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {
    /**
     * View id from the autolayout library's R, used by rows and grid cells that show a single text
     * view, such as history and contract rows.
     */
    private static final int TEXT = com.xc.autolayout.R.id.text;

    /**
     * Runs once before any test in the class; every test relies on the backend already answering
     * requests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    /**
     * Fails the test unless condition turns true within the timeout of 10000 given to
     * TestBackend.waitFor.
     */
    private static void await(BooleanSupplier condition) throws Exception {
        assertTrue(TestBackend.waitFor(condition, 10000));
    }

    /**
     * The user type and phone must be stored before the activity is built, because the home screen
     * is created and made visible in the same call.
     */
    private static UserMainActivity employer(String phone) {
        UserInfo.getInstance().setObject(RuntimeEnvironment.getApplication(), "usertype", "user");
        UserInfo.getInstance().setObject(RuntimeEnvironment.getApplication(), "username", phone);
        return Robolectric.buildActivity(UserMainActivity.class).setup().visible().get();
    }

    /** Runs job while the network fails the first request whose URL or body holds part, and waits for that failure. */
    private static <T> T failingOnce(String part, Callable<T> job) throws Exception {
        // A one-element array so the interceptor lambda can switch it off; after the first match
        // it is false and every later request passes through.
        boolean[] down = {true};
        // The original client is kept so the finally block can put it back.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // newBuilder keeps the original client's settings and only adds this interceptor.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            // The body is copied into a buffer so JSON fields can be matched; for example part
            // "\"pageNo\":\"2\"" hits only the request for page 2.
            if (chain.request().body() != null) chain.request().body().writeTo(body);
            if (down[0] && (chain.request().url() + body.readUtf8()).contains(part)) {
                down[0] = false;
                // Throwing from the interceptor makes OkHttp fail the call, so the screen sees the
                // same error as a real network loss.
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            T result = job.call();
            // Waits until the matching request has failed and no call is still running; if nothing
            // ever matches, down stays true and the wait fails the test.
            await(() -> !down[0] && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            return result;
        } finally {
            // Restored even when job throws, so later tests get the normal client.
            OkGo.getInstance().setOkHttpClient(client);
        }
    }

    /** The screen `from` started, built from its Intent and settled. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) throws Exception {
        // getNextStartedActivity returns the most recent start and consumes it; the class check
        // makes a click that opened the wrong screen fail here.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Built from the started Intent so the new screen receives the extras the caller put in
        // it.
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup().visible();
        settle(c.get());
        return c;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) throws Exception {
        from.findViewById(id).performClick();
        return start(from, cls).get();
    }

    /** Waits until the screen's spinner and every progress dialog are gone. */
    private static void settle(Activity a) throws Exception {
        // The screen may have no refresh layout; r is then null, the instanceof test is false, and
        // only dialogs are checked.
        View r = a.findViewById(R.id.refresh_layout);
        await(() -> !(r instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) r).isRefreshing())
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle(a);
    }

    private static void toast(String expected, Activity a, int id) throws Exception {
        // Cleared before the click so an older toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The RecyclerView under root, laid out tall enough for every row. */
    private static RecyclerView list(View root) {
        // Measured at 1080 by 6000 pixels with EXACTLY specs so the layout manager binds every
        // row; rows off screen would have no view holder and row() would throw.
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    private static RecyclerView list(Activity a) throws Exception {
        // Settled first so the list holds the loaded data before it is laid out.
        settle(a);
        return list(a.getWindow().getDecorView());
    }

    private static View row(RecyclerView rv, int i) {
        // Returns null-safe only for laid-out rows; a row outside the 6000-pixel layout gives a
        // NullPointerException here.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The text of view id inside an Activity or a View. */
    private static String text(Object in, int id) {
        // Accepts either an Activity, searched from its decor view, or any View, such as a row or
        // a dialog window.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Rows without the view are skipped, so lists mixing row types do not throw; the
            // returned index therefore matches adapter positions only when every row has the view.
            if (row(rv, i).findViewById(id) != null) out.add(text(row(rv, i), id));
        }
        return out;
    }

    private static int rowWith(RecyclerView rv, int id, String part) {
        List<String> all = texts(rv, id);
        // Returns the first row whose text contains part; the failure message lists every text so
        // a missing row is easy to see.
        for (int i = 0; i < all.size(); i++) if (all.get(i).contains(part)) return i;
        throw new AssertionError(part + " not in " + all);
    }

    private static void wheels(View v, List<NumberPicker> out) {
        // Depth-first walk, so the wheels come out in layout order; pick's value positions rely on
        // that order, e.g. province, city, district.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    /** Opens a field's picker, sets its wheels (null keeps one) and presses 确定; returns the wheels. */
    private static List<NumberPicker> pick(Activity a, int id, Integer... values) throws Exception {
        click(a, id);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> out = new ArrayList<>();
        wheels(d.getWindow().getDecorView(), out);
        // A null keeps that wheel's current value; more values than wheels throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) if (values[i] != null) out.get(i).setValue(values[i]);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(a);
        return out;
    }

    /** Presses 确定 in the screen's confirmation and waits for the toast. */
    private static void confirm(String toast) throws Exception {
        ShadowToast.reset();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String day(int plus) {
        // Uses today's device clock, so day(0) is today and day(1) tomorrow in the yyyy-MM-dd form
        // the screens show.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Home → 机构查询 → first organisation → its workers. */
    private static WaiterInfoListActivity workers(String phone) throws Exception {
        OrganInfoActivity organs = open(employer(phone), R.id.user_jsz, OrganInfoActivity.class);
        // Row 0 is the first organisation, the one whose workers include the 金牌 worker.
        row(list(organs), 0).performClick();
        return open(start(organs, OrganSummaryActivity.class).get(), R.id.btn_waiter, WaiterInfoListActivity.class);
    }

    /** The worker list's grade sheet, loaded and laid out. */
    private static RecyclerView gradeSheet(WaiterInfoListActivity list) throws Exception {
        // rb1 opens the grade sheet; its list is read only once all five grade rows are loaded.
        list.findViewById(R.id.rb1).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(() -> list(sheet).getAdapter().getItemCount() == 5);
        return list(sheet);
    }

    private static void check(RecyclerView grades, int i) {
        row(grades, i).findViewById(R.id.checkbox).performClick();
        // Laying out again from the sheet's root lets rows changed by the click be bound again
        // before they are checked.
        list(grades.getRootView());
    }

    /** 陈静, the first organisation's only 金牌 worker, opened through the grade sheet. */
    private static WaiterDetailActivity goldWorker(String phone) throws Exception {
        WaiterInfoListActivity list = workers(phone);
        // Position 3 is 金牌 in the order 初级, 中级, 高级, 金牌, 全部; btn2 then applies the selection.
        check(gradeSheet(list), 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        row(list(list), 0).performClick();
        WaiterDetailActivity detail = start(list, WaiterDetailActivity.class).get();
        // Returns only once btn_go is enabled, since booking() clicks it straight away.
        await(() -> detail.findViewById(R.id.btn_go).isEnabled());
        return detail;
    }

    private static AppointmentDetailActivity booking(String phone) throws Exception {
        AppointmentDetailActivity b = open(goldWorker(phone), R.id.btn_go, AppointmentDetailActivity.class);
        // Waits for the service-length field to get its click listener and for all requests to
        // finish, then idles the main looper so queued callbacks have run.
        await(() -> b.findViewById(R.id.appointment_tv_old_serve).hasOnClickListeners()
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return b;
    }

    @Test
    public void organisationsAreSearchedAndOpenTheirWorkers() throws Exception {
        // The third organisation has an empty name and the tip 待开发, and clicking it starts no
        // screen.
        OrganInfoActivity organs = open(employer("13800000001"), R.id.user_jsz, OrganInfoActivity.class);
        RecyclerView rv = list(organs);
        assertEquals(Arrays.asList("济南阳光家政服务有限公司", "泉城母婴护理中心", ""), texts(rv, R.id.text_name));
        assertEquals("待开发", text(row(rv, 2), R.id.text_tip));
        row(rv, 2).performClick();
        assertNull(shadowOf(organs).getNextStartedActivity());

        type(organs, R.id.search_view, "不存在的机构");
        toast("未查询到企业", organs, R.id.search_btn);
        assertEquals(0, list(organs).getAdapter().getItemCount());

        // Spaces around the keyword still find exactly one organisation.
        type(organs, R.id.search_view, " 母婴 ");
        click(organs, R.id.search_btn);
        rv = list(organs);
        assertEquals(Arrays.asList("泉城母婴护理中心"), texts(rv, R.id.text_name));
        row(rv, 0).performClick();
        OrganSummaryActivity summary = start(organs, OrganSummaryActivity.class).get();
        assertEquals("泉城母婴护理中心", text(summary, R.id.tv_orgname));
        assertEquals("服务热线：0531-88880002", text(summary, R.id.tv_hotline));
        assertEquals("地址：济南市市中区经四路66号", text(summary, R.id.tv_address));
        WaiterInfoListActivity workers = open(summary, R.id.btn_waiter, WaiterInfoListActivity.class);
        // The workers screen receives orgid 1002 from the organisation that was searched for.
        assertEquals("1002", workers.getIntent().getStringExtra("orgid"));
        assertEquals(Arrays.asList("郑燕"), texts(list(workers), R.id.text1));
    }

    @Test
    public void workersArePagedFilteredAndOpened() throws Exception {
        // Page 2 of the worker list fails once while the screen loads, so only the first five
        // workers are shown.
        WaiterInfoListActivity workers = failingOnce("\"pageNo\":\"2\"", () -> {
            WaiterInfoListActivity w = workers("13800000001");
            list(w);
            return w;
        });
        RecyclerView rv = list(workers);
        assertEquals(Arrays.asList("王芳", "刘敏", "陈静", "赵红", "孙梅"), texts(rv, R.id.text1));
        // Binding the last row again asks for the next page once more; this time it succeeds and
        // two workers are added, 5 + 2 = 7.
        rv.getAdapter().notifyDataSetChanged(); // the retry: the last row is bound again
        await(() -> list(workers.getWindow().getDecorView()).getAdapter().getItemCount() == 7);
        assertEquals("吴霞", text(row(list(workers), 6), R.id.text1));
        // A condition that is never true turns waitFor into a pause; the result is ignored and the
        // count below shows no extra page arrived meanwhile.
        TestBackend.waitFor(() -> false, 500);
        assertEquals(7, list(workers).getAdapter().getItemCount());
        row(list(workers), 0).performClick();
        // A worker row opens a page whose url extra ends with the worker's phone.
        assertTrue(shadowOf(workers).getNextStartedActivity().getStringExtra("url").endsWith("/resume/13900000001.html"));

        // With the rb3 filter on, the search for 赵 returns no rows and the screen stays open.
        click(workers, R.id.rb3);
        assertEquals(Arrays.asList("孙梅"), texts(list(workers), R.id.text1));
        type(workers, R.id.search_view, "赵");
        click(workers, R.id.search_btn);
        assertEquals(0, list(workers).getAdapter().getItemCount());
        assertFalse(workers.isFinishing());

        RecyclerView grades = gradeSheet(workers);
        assertEquals(Arrays.asList("初级", "中级", "高级", "金牌", "全部"), texts(grades, R.id.checkbox));
        // Checking 全部 also checks 初级; unchecking 全部 and checking 金牌 leaves 初级 unchecked.
        check(grades, 4);
        assertTrue(((CheckBox) row(grades, 0).findViewById(R.id.checkbox)).isChecked());
        check(grades, 4);
        check(grades, 3);
        assertFalse(((CheckBox) row(grades, 0).findViewById(R.id.checkbox)).isChecked());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        rv = list(workers);
        assertEquals(Arrays.asList("陈静"), texts(rv, R.id.text1));
        // The appointment view is visible on the 金牌 worker's row.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.appointment).getVisibility());
        row(rv, 0).performClick();
        Intent detail = shadowOf(workers).getNextStartedActivity();
        assertEquals(WaiterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the worker as a serializable bean whose loginname is the
        // worker's phone.
        assertEquals("13900000003", ((RegisterServiceByOrgidBean.ServiceInfoBean) detail.getSerializableExtra("ServiceInfoBean")).loginname);
    }

    @Test
    public void workerDetailShowsProfileAndLeadsToBooking() throws Exception {
        WaiterDetailActivity detail = goldWorker("13800000001");
        assertEquals("陈静", text(detail, R.id.text1));
        assertEquals("工作年限：10年", text(detail, R.id.text4));
        // gv_serve and gv_book are grids whose children are read through the autolayout TEXT id.
        assertEquals("产后恢复", text(((ViewGroup) detail.findViewById(R.id.gv_serve)).getChildAt(2), TEXT));
        assertEquals("催乳师", text(((ViewGroup) detail.findViewById(R.id.gv_book)).getChildAt(1), TEXT));
        assertEquals("陈姐经验丰富，很专业。", text(detail, R.id.text_comment));
        assertEquals("2014-至今 济南阳光家政 金牌月嫂", text(((ViewGroup) detail.findViewById(R.id.ll_work)).getChildAt(0), R.id.text1));

        detail.findViewById(R.id.appointment).performClick();
        Intent resume = shadowOf(detail).getNextStartedActivity();
        assertTrue(resume.getStringExtra("url").endsWith("/resume/13900000003.html"));
        detail.findViewById(R.id.btn_go).performClick();
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(AppointmentDetailActivity.class.getName(), book.getComponent().getClassName());
        // The three extras are joined into one string so a single assertion checks phone, grade
        // code 4 and organisation 1001.
        assertEquals("13900000003 4 1001", book.getStringExtra("SPhone") + " " + book.getStringExtra("GradeCode") + " " + book.getStringExtra("Orgid"));
    }

    @Test
    public void bookingIsSavedAndShownInHistory() throws Exception {
        AppointmentDetailActivity b = booking("13800000001");
        // The booking screen starts with the user's address, shown as name, four spaces and phone,
        // then the address on a new line.
        assertEquals("张丽    13800000001\n山东省济南市历下区泉城路188号3号楼2单元501", text(b, R.id.appointment_tv_address));
        assertEquals("金牌", text(b, R.id.appointment_tv_start_grade));
        // No values: the picker's defaults are accepted; the year wheel spans this year to 20
        // years on and the field becomes today.
        List<NumberPicker> wheels = pick(b, R.id.appointment_tv_plan);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(year, wheels.get(0).getMinValue());
        assertEquals(year + 20, wheels.get(0).getMaxValue());
        assertEquals(day(0), text(b, R.id.appointment_tv_plan));
        // Wheel position 2 of the four service lengths picks 52天.
        wheels = pick(b, R.id.appointment_tv_old_serve, 2);
        assertEquals(Arrays.asList("26天", "42天", "52天", "78天"), Arrays.asList(wheels.get(0).getDisplayedValues()));
        assertEquals("52天", text(b, R.id.appointment_tv_old_serve));

        // A saved booking opens the history, whose first row starts with the fields just chosen.
        toast("预约成功", b, R.id.btn_go);
        AppointmentHistoryActivity history = start(b, AppointmentHistoryActivity.class).get();
        String first = text(row(list(history), 0), TEXT);
        assertTrue(first, first.startsWith("预约项目：月嫂\n预约状态：预约\n预产日期：" + day(0) + "\n服务日期：52天\n服务星级：金牌\n联系人：张丽"));
    }

    @Test
    public void bookingWithLocalOptionsGoesToTheServer() throws Exception {
        // The server's baby-age and service-length request fails during booking setup, so the
        // wheel shows other options, starting with 1个月.
        AppointmentDetailActivity b = failingOnce("getBabyAgeAndServiceDate", () -> booking("13800000001"));
        pick(b, R.id.appointment_tv_plan);
        List<NumberPicker> wheels = pick(b, R.id.appointment_tv_old_serve, 1);
        assertEquals("1个月", wheels.get(0).getDisplayedValues()[0]);
        toast("请选择服务日期", b, R.id.btn_go);
    }

    @Test
    public void bookingAndAddressFormsRefuseMissingFields() throws Exception {
        AppointmentDetailActivity b = booking("13800000001");
        // Fields are checked in order: due date, then service date; each toast appears only once
        // the fields before it are filled.
        toast("请选择预产日期", b, R.id.btn_go);
        pick(b, R.id.appointment_tv_plan);
        toast("请选择服务日期", b, R.id.btn_go);

        // The switch moves the form to baby mode, which asks for sex, age and a start and end
        // service date instead.
        b.findViewById(R.id.appointment_switch).performClick();
        toast("请选择宝宝性别", b, R.id.btn_go);
        pick(b, R.id.appointment_tv_sex, 1);
        toast("请选择宝宝年龄", b, R.id.btn_go);
        pick(b, R.id.appointment_tv_year, 3);
        toast("请选择服务日期", b, R.id.btn_go);
        // The end date can't be picked before a start date; once start is today, the default end
        // is the next day.
        toast("先选择起始日期", b, R.id.appointment_tv_end_serve);
        pick(b, R.id.appointment_tv_start_serve);
        pick(b, R.id.appointment_tv_end_serve);
        assertEquals(day(1), text(b, R.id.appointment_tv_end_serve));

        AppointmentAddressActivity addresses = open(b, R.id.appointment_tv_address, AppointmentAddressActivity.class);
        // The new-address form checks region, then name, then phone; a ten-digit phone is refused
        // and the form stays open.
        AddAddressActivity add = open(addresses, R.id.btn_go, AddAddressActivity.class);
        type(add, R.id.add_address_2, "经十路1号");
        toast("请完善地址信息", add, R.id.btn_go);
        pick(add, R.id.add_address_1);
        toast("请完善姓名", add, R.id.btn_go);
        type(add, R.id.add_address_name, "张丽");
        type(add, R.id.add_address_phone, "1380000000");
        toast("请填写正确的手机号", add, R.id.btn_go);
        assertFalse(add.isFinishing());

        toast("预约成功", b, R.id.btn_go);
        AppointmentHistoryActivity history = start(b, AppointmentHistoryActivity.class).get();
        String first = text(row(list(history), 0), TEXT);
        // Sex position 1 and age position 3 show in history as 女 and 1-3岁, with the start and end
        // dates joined by " - ".
        assertTrue(first, first.contains("宝贝性别：女\n宝贝年龄：1-3岁\n服务日期：" + day(0) + " - " + day(1)));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndPicked() throws Exception {
        AppointmentDetailActivity b = booking("13800000002");
        AppointmentAddressActivity addresses = open(b, R.id.appointment_tv_address, AppointmentAddressActivity.class);
        AddAddressActivity add = open(addresses, R.id.btn_go, AddAddressActivity.class);
        // Wheel positions 0, 0, 2 give 山东省济南市槐荫区; loading the regions leaves region version "3"
        // and the MD5 of the cached region.json in preferences.
        pick(add, R.id.add_address_1, 0, 0, 2);
        assertEquals("山东省济南市槐荫区", text(add, R.id.add_address_1));
        File cache = new File(FileUtils.getAppDir(), "region.json");
        assertEquals("3", SPUtils.getInstance().getString("region"));
        assertEquals(EncryptUtils.encryptMD5File2String(cache), SPUtils.getInstance().getString("region_md5"));
        type(add, R.id.add_address_2, "经十路500号");
        type(add, R.id.add_address_name, "李强");
        type(add, R.id.add_address_phone, "13800000002");
        // Ticking add_address_cb makes this address the default.
        add.findViewById(R.id.add_address_cb).performClick();
        toast("地址保存成功", add, R.id.btn_go);
        assertTrue(add.isFinishing());

        // Same version again: the cached file is read (a name changed in it shows).
        Files.write(cache.toPath(), new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8)
                .replace("市中区", "市中片区").getBytes(StandardCharsets.UTF_8));
        // The stored MD5 is updated to match the edited file so the cache is still accepted and
        // its text is shown.
        SPUtils.getInstance().put("region_md5", EncryptUtils.encryptMD5File2String(cache));
        add = open(addresses, R.id.btn_go, AddAddressActivity.class);
        pick(add, R.id.add_address_1, 0, 0, 1);
        assertEquals("山东省济南市市中片区", text(add, R.id.add_address_1));
        type(add, R.id.add_address_2, "英雄山路9号");
        type(add, R.id.add_address_name, "李父");
        type(add, R.id.add_address_phone, "13700000009");
        toast("地址保存成功", add, R.id.btn_go);

        RecyclerView rv = list(addresses);
        int mine = rowWith(rv, R.id.address_detail, "经十路500号"), father = rowWith(rv, R.id.address_detail, "英雄山路9号");
        // The saved row shows 市中区, not the 市中片区 the picker displayed.
        assertEquals("山东省济南市市中区英雄山路9号", text(row(rv, father), R.id.address_detail));
        assertEquals("默认", text(row(rv, mine), R.id.address_cb));
        assertEquals("设为默认", text(row(rv, father), R.id.address_cb));
        // address_d on the second address moves the 默认 label to it from the first.
        row(rv, father).findViewById(R.id.address_d).performClick();
        settle(addresses);
        rv = list(addresses);
        assertEquals("默认", text(row(rv, father), R.id.address_cb));
        assertEquals("设为默认", text(row(rv, mine), R.id.address_cb));

        row(rv, father).findViewById(R.id.address_edit).performClick();
        // Editing opens the same form, titled 编辑地址, with the default box already ticked for the
        // default address.
        AddAddressActivity edit = start(addresses, AddAddressActivity.class).get();
        assertEquals("编辑地址", text(edit, R.id.tv_mainTitle));
        assertTrue(((CheckBox) edit.findViewById(R.id.add_address_cb)).isChecked());
        type(edit, R.id.add_address_name, "李老先生");
        toast("地址保存成功", edit, R.id.btn_go);
        rv = list(addresses);
        assertEquals("李老先生    13700000009", text(row(rv, father), R.id.address_name));

        // Clicking a row picks it, closes the address list and fills the booking screen's address.
        row(rv, mine).performClick();
        assertTrue(addresses.isFinishing());
        assertEquals("李强    13800000002\n山东省济南市槐荫区经十路500号", text(b, R.id.appointment_tv_address));
    }

    @Test
    public void deletingTheAddressInUseEmptiesTheBooking() throws Exception {
        AppointmentDetailActivity b = booking("13800000002");
        AppointmentAddressActivity addresses = open(b, R.id.appointment_tv_address, AppointmentAddressActivity.class);
        AddAddressActivity add = open(addresses, R.id.btn_go, AddAddressActivity.class);
        pick(add, R.id.add_address_1);
        type(add, R.id.add_address_2, "文化东路8号");
        type(add, R.id.add_address_name, "李强");
        type(add, R.id.add_address_phone, "13800000002");
        add.findViewById(R.id.add_address_cb).performClick();
        toast("地址保存成功", add, R.id.btn_go);
        RecyclerView rv = list(addresses);
        // The new address is picked for the booking before it is deleted.
        row(rv, rowWith(rv, R.id.address_detail, "文化东路8号")).performClick();
        assertTrue(text(b, R.id.appointment_tv_address).endsWith("文化东路8号"));

        addresses = open(b, R.id.appointment_tv_address, AppointmentAddressActivity.class);
        rv = list(addresses);
        row(rv, rowWith(rv, R.id.address_detail, "文化东路8号")).findViewById(R.id.address_delete).performClick();
        assertEquals("是否确定要删除地址！！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        confirm("地址删除成功");
        rv = list(addresses);
        assertFalse(texts(rv, R.id.address_detail).toString().contains("文化东路8号"));
        // Deleting the address the booking uses empties the booking's address field, and booking
        // then asks for an address.
        await(() -> text(b, R.id.appointment_tv_address).isEmpty());
        toast("请选择地址", b, R.id.btn_go);
    }

    @Test
    public void bookingInStateOneIsCancelledFromTheCentre() throws Exception {
        CenterActivity center = open(employer("13800000002"), R.id.main_center, CenterActivity.class);
        AppointmentHistoryActivity history = open(center, R.id.yy_history, AppointmentHistoryActivity.class);
        RecyclerView rv = list(history);
        // The row is found by its service dates; the same position is used again after the list
        // reloads.
        int i = rowWith(rv, TEXT, "2025-03-01 - 2025-04-01");
        assertTrue(text(row(rv, i), TEXT).contains("预约状态：预约"));
        row(rv, i).findViewById(R.id.button).performClick();
        confirm("预约已取消");
        rv = list(history);
        // After cancelling, the row shows 取消 and its button is hidden.
        assertTrue(text(row(rv, i), TEXT).contains("预约状态：取消"));
        assertEquals(View.GONE, row(rv, i).findViewById(R.id.button).getVisibility());
    }

    @Test
    public void contractIsEvaluatedOnceThenShownReadOnly() throws Exception {
        UserMainActivity home = employer("13800000002");
        home.findViewById(R.id.ll_hz).performClick();
        ActivityController<MyContractActivity> contracts = start(home, MyContractActivity.class);
        RecyclerView rv = list(contracts.get());
        int i = rowWith(rv, TEXT, "HT20240004");
        assertEquals("点击评价", text(row(rv, i), R.id.btn_text));
        row(rv, i).findViewById(R.id.btn).performClick();
        ContractEvaluationActivity eval = start(contracts.get(), ContractEvaluationActivity.class).get();

        int[] bars = {R.id.bottom_rating_1, R.id.bottom_rating_2, R.id.bottom_rating_3, R.id.bottom_rating_4, R.id.bottom_rating_5};
        String[] asks = {"服务态度", "文明礼仪", "卫生习惯", "守时守信", "服务技能"};
        // Each missing rating gives its own toast in order; setting bar b to 5 - b fills 5, 4, 3,
        // 2, 1 before the next check.
        for (int b = 0; b < 5; b++) {
            toast("请对" + asks[b] + "作出评价", eval, R.id.bottom_btn);
            ((RatingBar) eval.findViewById(bars[b])).setRating(5 - b);
        }
        // The comment is typed with surrounding spaces; the read-only view later shows it without
        // them.
        type(eval, R.id.bottom_edit_text, " 吴姐很细心 ");
        toast("评价成功", eval, R.id.bottom_btn);
        assertTrue(eval.isFinishing());

        // The contract list goes through stop and restart so it is shown again, as after returning
        // from the evaluation.
        contracts.pause().stop().restart().start().resume();
        rv = list(contracts.get());
        assertEquals("评价详情", text(row(rv, i), R.id.btn_text));
        row(rv, i).findViewById(R.id.btn).performClick();
        ContractEvaluationActivity shown = start(contracts.get(), ContractEvaluationActivity.class).get();
        for (int b = 0; b < 5; b++) {
            RatingBar bar = shown.findViewById(bars[b]);
            assertEquals(5 - b, (int) bar.getRating());
            // On an evaluated contract each bar is an indicator only, and the submit button is
            // hidden.
            assertTrue(bar.isIndicator());
        }
        assertEquals("吴姐很细心", text(shown, R.id.bottom_edit_text));
        assertEquals(View.GONE, shown.findViewById(R.id.bottom_btn).getVisibility());
    }

    @Test
    public void workerSeesOwnContractsWithoutEvaluation() throws Exception {
        // A worker logs in through usertype waiter and waitername rather than username.
        UserInfo.getInstance().setObject(RuntimeEnvironment.getApplication(), "usertype", "waiter");
        UserInfo.getInstance().setObject(RuntimeEnvironment.getApplication(), "waitername", "13900000002");
        WaiterMainActivity home = Robolectric.buildActivity(WaiterMainActivity.class).setup().visible().get();
        MyContractActivity contracts = open(home, R.id.tv_waiter_znch, MyContractActivity.class);
        RecyclerView rv = list(contracts);
        assertEquals(Arrays.asList("服务项目：月嫂\n服务员姓名：刘敏\n服务日期：2023-09-10\n合同编号：HT20230002"), texts(rv, TEXT));
        // The worker's contract row has no evaluation button.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.btn).getVisibility());
    }
}
