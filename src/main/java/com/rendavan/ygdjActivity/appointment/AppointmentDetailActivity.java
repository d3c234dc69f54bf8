/*
 * Lets the user fill in and post an appointment request. The switch chooses between an expected
 * delivery date with a service term, and a baby's sex, age and service start and end dates.
 * onCreate wires every input: date labels open a styled DatePicker, while the sex, age and term
 * labels get option wheels only once initData's request returns, using server options or fixed
 * local labels. The address comes from getAddress at start and is replaced by EventBus events. The
 * button checks the fields for the current switch state, builds a JSON body from keys or labels
 * and posts it; on success it opens the history screen.
 */
package com.rendavan.ygdjActivity.appointment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.bean.BabyMessBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.Event;
import com.rendavan.bean.GetAppointmentAddressBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringCallback;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UtilVer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentDetailActivity extends BaseActivity {

    ImageView back;
    TextView tvMainTitle;
    TextView appointmentTvAddress;
    Switch appointmentSwitch;
    TextView appointmentTvSex;
    TextView appointmentTvYear;
    TextView appointmentTvOldServe;
    LinearLayout appointmentLlOld;
    TextView appointmentTvPlan;
    TextView appointmentTvStartServe;
    TextView appointmentTvEndServe;
    LinearLayout appointmentLlNew;
    TextView appointmentTvStartGrade;
    Button btnGo;
    private boolean isNew;
    /**
     * Record id of the chosen address, sent as addressid. getAddress and type 3 events set it, and
     * it becomes an empty string when the server returns no default address.
     */
    private String mAddressId;
    /**
     * These three lists hold the server's options in the same order as the wheel labels, so an
     * index stored in a label's tag selects the matching entry at submit. They stay empty when the
     * local labels are used.
     */
    private List<BabyMessBean.BabyAgeArrayBean> mBabyAgeArray = new ArrayList<>();
    private List<BabyMessBean.ServiceDateArrayBean> mServiceDateArray = new ArrayList<>();
    private List<BabyMessBean.SexArrayBean> mSexArray = new ArrayList<>();
    /**
     * Intent values: mGrade is only displayed, while mGradeCode, mOrgid and mSPhone are sent with
     * the request.
     */
    private String mOrgid;
    private String mGrade;
    private String mSPhone;
    private String mGradeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_detail);
        // Binding must come before any use of the view fields below. Registering with EventBus
        // here is paired with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Runs in the background, so the address label may be filled after the rest of this method
        // has finished.
        getAddress();
        mGrade = getIntent().getStringExtra("grade");
        mOrgid = getIntent().getStringExtra("Orgid");
        mSPhone = getIntent().getStringExtra("SPhone");
        mGradeCode = getIntent().getStringExtra("GradeCode");
        appointmentTvStartGrade.setText(mGrade);
        // The delivery-date panel starts visible and the other panel hidden; the switch listener
        // below only reacts to later changes.
        appointmentLlNew.setVisibility(View.VISIBLE);
        appointmentLlOld.setVisibility(View.GONE);
        // Asynchronous as well. Until its response arrives, the sex, age and term labels have no
        // click handler and nothing happens when they are tapped.
        initData();
        appointmentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the panel with the due date. Unchecked shows the panel with the
                // baby's sex, age and service dates.
                isNew = isChecked;
                if (isChecked) {
                    appointmentLlNew.setVisibility(View.VISIBLE);
                    appointmentLlOld.setVisibility(View.GONE);
                } else {
                    appointmentLlNew.setVisibility(View.GONE);
                    appointmentLlOld.setVisibility(View.VISIBLE);
                }
            }
        });
        appointmentTvPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DatePicker picker = getDatePicker();
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);//获取年
                int month = c.get(Calendar.MONTH) + 1;//获取月份，0表示1月份
                int day = c.get(Calendar.DAY_OF_MONTH);//获取当前天数
                // The selectable range runs from today to the same day 20 years later.
                picker.setRangeStart(year, month, day);
                picker.setRangeEnd(year + 20, month, day);
                String textTime = appointmentTvPlan.getText().toString();
                if (!textTime.isEmpty()) {
                    String[] split = textTime.split("-");
                    // A non-empty label is parsed back by splitting on "-", which depends on the
                    // year-month-day form that the pick listener writes. The three parts become
                    // year, month and day.
                    picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                } else {
                    picker.setSelectedItem(year, month, day);
                }
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        ((TextView) view).setText(year + "-" + month + "-" + day);
                    }
                });
                picker.show();
            }
        });
        appointmentTvStartServe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DatePicker picker = getDatePicker();
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);//获取年
                int month = c.get(Calendar.MONTH) + 1;//获取月份，0表示1月份
                int day = c.get(Calendar.DAY_OF_MONTH);//获取当前天数
                picker.setRangeStart(year, month, day);
                picker.setRangeEnd(year + 20, month, day);
                String textTime = appointmentTvStartServe.getText().toString();
                if (!textTime.isEmpty()) {
                    String[] split = textTime.split("-");
                    picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                } else {
                    picker.setSelectedItem(year, month, day);
                }
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        ((TextView) view).setText(year + "-" + month + "-" + day);
                        // Picking a new start clears the end date, because the end picker's range
                        // is derived from the start and an end chosen against an older start must
                        // not remain.
                        appointmentTvEndServe.setText("");
                    }
                });
                picker.show();
            }
        });
        appointmentTvEndServe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                String startTime = appointmentTvStartServe.getText().toString();
                // The end picker needs a start date to compute its range, so without one it only
                // shows a toast.
                if (startTime.isEmpty()) {
                    ToastUtils.showShort("先选择起始日期");
                    return;
                }
                String[] startParts = startTime.split("-");
                DatePicker picker = getDatePicker();
                // the end date range begins one day after the chosen start date
                Calendar c = Calendar.getInstance();
                c.set(Integer.parseInt(startParts[0]), Integer.parseInt(startParts[1]) - 1, Integer.parseInt(startParts[2]));
                // With the default lenient Calendar, day + 1 rolls over: 2024-1-31 becomes 2024-2-1
                // and 2023-12-31 becomes 2024-1-1.
                c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(startParts[2]) + 1);
                int year = c.get(Calendar.YEAR);//获取年
                int month = c.get(Calendar.MONTH) + 1;//获取月份，0表示1月份
                int day = c.get(Calendar.DAY_OF_MONTH);

                picker.setRangeStart(year, month, day);
                // The upper bound is the start date 20 years later, taken from the start label's
                // parts and not from the shifted calendar.
                picker.setRangeEnd(Integer.parseInt(startParts[0]) + 20, Integer.parseInt(startParts[1]), Integer.parseInt(startParts[2]));
                String textTime = appointmentTvEndServe.getText().toString();
                if (!textTime.isEmpty()) {
                    String[] split = textTime.split("-");
                    picker.setSelectedItem(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                } else {
                    // With no end chosen yet, the wheel opens on the day after the start, the same
                    // day as the range start.
                    picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DAY_OF_MONTH));
                }
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        ((TextView) view).setText(year + "-" + month + "-" + day);
                    }
                });
                picker.show();
            }
        });
        appointmentTvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address list and passes the current id. onMessageEvent updates the
                // label and id when a type 3 event carries an address.
                startActivity(new Intent(AppointmentDetailActivity.this, AppointmentAddressActivity.class)
                        .putExtra("mAddressId", mAddressId));
            }
        });
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first empty field. Only the address label is
                // trimmed. Which checks apply depends on the switch state at the moment of the
                // tap.
                if (StringUtils.isEmpty(appointmentTvAddress.getText().toString().trim())) {
                    UtilVer.showToast("请选择地址");
                    return;
                }
                if (appointmentSwitch.isChecked() && StringUtils.isEmpty(appointmentTvPlan.getText().toString())) {
                    UtilVer.showToast("请选择预产日期");
                    return;
                }
                if (!appointmentSwitch.isChecked() && StringUtils.isEmpty(appointmentTvSex.getText().toString())) {
                    UtilVer.showToast("请选择宝宝性别");
                    return;
                }
                if (!appointmentSwitch.isChecked() && StringUtils.isEmpty(appointmentTvYear.getText().toString())) {
                    UtilVer.showToast("请选择宝宝年龄");
                    return;
                }
                if (!appointmentSwitch.isChecked() && StringUtils.isEmpty(appointmentTvEndServe.getText().toString())) {
                    UtilVer.showToast("请选择服务日期");
                    return;
                }
                if (appointmentSwitch.isChecked() && StringUtils.isEmpty(appointmentTvOldServe.getText().toString())) {
                    UtilVer.showToast("请选择服务日期");
                    return;
                }

                // The request starts from the shared base object, and the fields for this screen
                // are added to it.
                JsonObject baseJsonObject = HttpVer.getBaseJsonObject();
                baseJsonObject.addProperty("addressid", mAddressId);
                baseJsonObject.addProperty("orgid", mOrgid);
                // neonate is "1" when the switch is checked and "0" otherwise. The branch below
                // adds only the fields for that mode.
                baseJsonObject.addProperty("neonate", appointmentSwitch.isChecked() ? "1" : "0");
                if (appointmentSwitch.isChecked()) {
                    baseJsonObject.addProperty("preproduction", appointmentTvPlan.getText().toString());
                    // The tag holds the index stored by the option picker's listener in
                    // setTextPicker. It is unboxed from Integer to int. With the local labels
                    // (no options from the server) the lists are empty and the label is sent.
                    BabyMessBean.ServiceDateArrayBean serviceDateArrayBean = mServiceDateArray.isEmpty() ? null : mServiceDateArray.get((int) appointmentTvOldServe.getTag());
                    baseJsonObject.addProperty("serviceterm", serviceDateArrayBean == null ? appointmentTvOldServe.getText().toString() : serviceDateArrayBean.key);
                } else {
                    // Without server options these lists are empty and the label text is sent.
                    // With server options, the label's tag must hold an index, and a tag is set
                    // only once the user has confirmed a choice on that wheel.
                    BabyMessBean.SexArrayBean sexArrayBean = mSexArray.isEmpty() ? null : mSexArray.get((int) appointmentTvSex.getTag());
                    baseJsonObject.addProperty("sex", sexArrayBean == null ? appointmentTvSex.getText().toString() : sexArrayBean.key);
                    BabyMessBean.BabyAgeArrayBean babyAgeArrayBean = mBabyAgeArray.isEmpty() ? null : mBabyAgeArray.get((int) appointmentTvYear.getTag());
                    baseJsonObject.addProperty("age", babyAgeArrayBean == null ? appointmentTvYear.getText().toString() : babyAgeArrayBean.key);
                    // The start and end dates are sent in the same year-month-day text that the
                    // date pickers wrote.
                    baseJsonObject.addProperty("serviceendtime", appointmentTvEndServe.getText().toString());
                    baseJsonObject.addProperty("servicestarttime", appointmentTvStartServe.getText().toString());
                }
                // These fields are sent in both modes. grade carries the code from the Intent, not
                // the displayed grade text.
                baseJsonObject.addProperty("grade", mGradeCode);
                baseJsonObject.addProperty("servicephone", mSPhone);
                baseJsonObject.addProperty("servicetype", "1");
                // Inside this listener, this refers to the click listener and not the activity, so
                // the request tag differs from the tag used by getAddress and initData.
                OkGo.<String>post(HttpVer.saveAppointmentInfo).tag(this)
                        .upJson(baseJsonObject.toString())
                        .execute(new StringDialogCallback(AppointmentDetailActivity.this, "正在提交预约信息") {
                            @Override
                            public void onSuccess(Response<String> response) {

                                CodeMessageBean codeMessageBean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                                // Only code "0" leaves the screen: the history screen opens and
                                // this activity finishes. The server's message is shown as a toast
                                // in every case.
                                if (codeMessageBean.code.equals("0")) {
                                    startActivity(new Intent(AppointmentDetailActivity.this, AppointmentHistoryActivity.class));
                                    finish();
                                }
                                UtilVer.showToast(codeMessageBean.message);
                            }
                        });
            }
        });
    }

    /**
     * Asks for the default address list by setting defaultAddress to "Y". Exactly one entry fills
     * the label with contact name and phone on one line and the joined province, city, region and
     * street on the next, and stores that entry's recordId. An empty list clears both. Any other
     * count, or a code other than "0", leaves the current address as it is.
     */
    private void getAddress() {
        JsonObject baseJsonObject = HttpVer.getBaseJsonObject();
        baseJsonObject.addProperty("defaultAddress", "Y");
        OkGo.<String>post(HttpVer.getAppointmentAddressList).tag(this)
                .upJson(baseJsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetAppointmentAddressBean getAppointmentAddressBean = new Gson().fromJson(response.body(), GetAppointmentAddressBean.class);
                        if (getAppointmentAddressBean.code.equals("0") && getAppointmentAddressBean.regionArray.size() == 1) {
                            GetAppointmentAddressBean.RegionArrayBean regionArrayBean = getAppointmentAddressBean.regionArray.get(0);
                            String addressString = regionArrayBean.contactName + "    " + regionArrayBean.contactPhone + "\n" + regionArrayBean.provinceName + regionArrayBean.cityName + regionArrayBean.regionName + regionArrayBean.address;
                            mAddressId = regionArrayBean.recordId;
                            appointmentTvAddress.setText(addressString);
                        } else if (getAppointmentAddressBean.code.equals("0") && getAppointmentAddressBean.regionArray.size() == 0) {
                            mAddressId = "";
                            appointmentTvAddress.setText("");
                        }
                    }
                });
    }

    /**
     * Fetches the option lists for baby age, service term and sex and turns them into wheel
     * labels. On code "0" the lists are copied into the fields first, then each desc array is
     * built in the same order, so wheel index i maps to entry i of the matching field. Any other
     * code, or a failed request, falls back to fixed local labels and leaves the lists empty.
     */
    private void initData() {
        JsonObject baseJsonObject = HttpVer.getBaseJsonObject();
        OkGo.<String>post(HttpVer.getBabyAgeAndServiceDate).tag(this)
                .upJson(baseJsonObject.toString())
                .execute(new StringDialogCallback(this, "正在获取预约信息") {

                    @Override
                    public void onSuccess(Response<String> response) {
                        BabyMessBean babyMessBean = new Gson().fromJson(response.body(), BabyMessBean.class);
                        if (babyMessBean.code.equals("0")) {
                            mBabyAgeArray.clear();
                            mBabyAgeArray.addAll(babyMessBean.babyAgeArray);
                            mServiceDateArray.clear();
                            mServiceDateArray.addAll(babyMessBean.serviceDateArray);
                            mSexArray.clear();
                            mSexArray.addAll(babyMessBean.sexArray);

                            List<String> babyAges = new ArrayList<>();
                            for (BabyMessBean.BabyAgeArrayBean babyAgeArrayBean : babyMessBean.babyAgeArray) {
                                babyAges.add(babyAgeArrayBean.desc);
                            }
                            // toArray fills the presized array in list order, so label positions
                            // line up with mBabyAgeArray.
                            String[] babyAgeStr = new String[babyAges.size()];
                            babyAges.toArray(babyAgeStr);
                            List<String> serviceDates = new ArrayList<>();
                            for (BabyMessBean.ServiceDateArrayBean serviceDateArrayBean : babyMessBean.serviceDateArray) {
                                serviceDates.add(serviceDateArrayBean.desc);
                            }
                            String[] serviceDatesStr = new String[serviceDates.size()];
                            serviceDates.toArray(serviceDatesStr);
                            List<String> babySexs = new ArrayList<>();
                            for (BabyMessBean.SexArrayBean sexArrayBean : babyMessBean.sexArray) {
                                babySexs.add(sexArrayBean.desc);
                            }
                            String[] babySexsStr = new String[babySexs.size()];
                            babySexs.toArray(babySexsStr);
                            // Each call replaces the label's click listener, so whichever response
                            // arrives decides the options shown.
                            setTextPicker(babySexsStr, appointmentTvSex);
                            setTextPicker(babyAgeStr, appointmentTvYear);
                            setTextPicker(serviceDatesStr, appointmentTvOldServe);
                        } else {
                            setTextPicker(new String[]{"男", "女"}, appointmentTvSex);
                            setTextPicker(new String[]{"0-3个月", "3-6个月", "6-12个月", "1-3岁", "3岁以上"}, appointmentTvYear);
                            setTextPicker(new String[]{"1个月", "2个月", "3个月", "4个月", "5个月", "6个月"}, appointmentTvOldServe);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // super.onError runs before the local labels are installed. The labels are
                        // the same as in the non-"0" branch, so both failures give the same
                        // wheels.
                        super.onError(response);
                        setTextPicker(new String[]{"男", "女"}, appointmentTvSex);
                        setTextPicker(new String[]{"0-3个月", "3-6个月", "6-12个月", "1-3岁", "3岁以上"}, appointmentTvYear);
                        setTextPicker(new String[]{"1个月", "2个月", "3个月", "4个月", "5个月", "6个月"}, appointmentTvOldServe);
                    }
                });
    }

    /**
     * Replaces the label's click listener with one that opens an option wheel over strings. A new
     * picker is built on every tap and always opens at index 0, not at the current value. On
     * confirm, the label gets the item text and its tag gets the index as an Integer, which submit
     * reads back to pick the server entry.
     */
    private void setTextPicker(final String[] strings, final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker(AppointmentDetailActivity.this, strings);
                picker.setShadowColor(Color.WHITE, 40);
                picker.setSelectedIndex(0);
                picker.setCycleDisable(true);
                picker.setTextSize(18);
                picker.setTextPadding(16);
                picker.setItemWidth(100);
                picker.setTextColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
                picker.setSubmitTextColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
                picker.setCancelTextColor(MyApp.getContext().getResources().getColor(R.color.line));
                picker.setPressedTextColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
                picker.setDividerColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
                picker.setDividerRatio(1.0f);
                picker.setTopLineColor(Color.parseColor("#ffffff"));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        textView.setText(item);
                        textView.setTag(index);
                    }
                });
                picker.show();
            }
        });

    }

    /**
     * Builds a new date picker with the screen's shared colors and sizes on every call. Callers
     * set the range, the selection and the listener before calling show.
     */
    private DatePicker getDatePicker() {
        DatePicker picker = new DatePicker(this);
        picker.setCycleDisable(true);
        picker.setTextSize(18);
        picker.setTextPadding(16);
        picker.setLabelTextColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
        picker.setTextColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
        picker.setSubmitTextColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
        picker.setCancelTextColor(MyApp.getContext().getResources().getColor(R.color.line));
        picker.setPressedTextColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
        picker.setDividerColor(MyApp.getContext().getResources().getColor(R.color.jn_red));
        picker.setDividerRatio(1.0f);
        picker.setTopLineColor(Color.parseColor("#ffffff"));
        return picker;
    }

    /**
     * The view binder wires this handler to btn_back. It behaves like the system back key.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer delivers events to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates views. Type 3 carries a chosen address and
     * replaces the label and id in the same format getAddress uses. Type 4 fetches the default
     * address again. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event.type == 3) {
            GetAppointmentAddressBean.RegionArrayBean regionArrayBean = event.mRegionArrayBean;
            appointmentTvAddress.setText(regionArrayBean.contactName + "    " + regionArrayBean.contactPhone + "\n" + regionArrayBean.provinceName + regionArrayBean.cityName + regionArrayBean.regionName + regionArrayBean.address);
            mAddressId = regionArrayBean.recordId;
        } else if (event.type == 4) {
            getAddress();
        }
    }
}
