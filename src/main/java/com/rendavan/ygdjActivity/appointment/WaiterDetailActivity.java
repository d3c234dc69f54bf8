/*
 * Shows one service worker's profile from the ServiceInfoBean passed in the launching Intent, then
 * fetches that worker's service items, certificates, recollection text, work experience and the
 * employer's contact address with a POST keyed by the worker's loginname. onCreate fills the
 * static header and wires the listeners, and initData runs on start and on every pull-to-refresh.
 * The address and contact fields written by each successful response are what the book button
 * forwards to AppointmentDetailActivity, so the button stays disabled while a request is running.
 */
package com.rendavan.ygdjActivity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.bean.AppointmentServiceInfoBean;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.RegisterServiceByOrgidBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringCallback;
import com.rendavan.toolss.UtilVer;
import com.rendavan.view.RedSwipeRefreshLayout;
import com.rendavan.ygdjActivity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class WaiterDetailActivity extends BaseActivity {

    /**
     * View fields are left non-private and are assigned by the ViewBinder during ButterKnife.bind
     * in onCreate; they are null before that call and after unbind.
     */
    Button btnGo;
    TextView tvMainTitle;
    ImageView image;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView appointment;
    GridLayout gvServe;
    GridLayout gvBook;
    TextView textComment;
    LinearLayout llWork;
    LinearLayout lastLine;
    RedSwipeRefreshLayout refreshLayout;
    /**
     * The next four fields are written only by a successful response in initData and passed as
     * extras by btnGo; until then they hold null.
     */
    private String mDefaultAddress;
    private String mAddressId;
    private String mContactName;
    private String mContactPhone;
    /**
     * Copied from the Intent bean and forwarded unchanged as the "GradeCode" extra.
     */
    private String mGradeCode;
    /**
     * The worker's loginname, used both as the servicePhone request key and as the "SPhone" extra.
     */
    private String mSPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watier_detail);
        // Must run right after setContentView and before any view field is used below, since it is
        // what fills those fields.
        ButterKnife.bind(this);
        RegisterServiceByOrgidBean.ServiceInfoBean bean = (RegisterServiceByOrgidBean.ServiceInfoBean) getIntent().getSerializableExtra("ServiceInfoBean");
        mGradeCode = bean.gradeCode;
        text1.setText(bean.idname);
        text2.setText(bean.grade);
        // For example age 30 with an empty address shows "30岁", and with address "X" shows "30岁 |
        // X".
        text3.setText(bean.address.isEmpty() ? bean.age + "岁" : bean.age + "岁 | " + bean.address);
        // An empty servicelife leaves the line blank instead of showing "工作年限：年".
        text4.setText(bean.servicelife.isEmpty() ? "" : "工作年限：" + bean.servicelife + "年");
        RequestOptions options = new RequestOptions().error(R.drawable.ic_error).placeholder(R.drawable.ic_error).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.loading0);
        Glide.with(MyApp.getContext()).load(bean.photo).apply(options).into(image);
        appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resume opens in WebViewActivity, which receives the bean's resumeUrl as its
                // "url" extra.
                startActivity(new Intent(WaiterDetailActivity.this, WebViewActivity.class).putExtra("url", bean.resumeUrl));
            }
        });
        mSPhone = bean.loginname;
        // Loads the dynamic sections once at creation; the refresh listener below repeats the same
        // call.
        initData(bean.loginname);

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grade is read back from text2 rather than from the bean, and Orgid is passed
                // through from this activity's own launching Intent.
                startActivity(new Intent(WaiterDetailActivity.this, AppointmentDetailActivity.class).putExtra("address", mDefaultAddress).putExtra("addressId", mAddressId).putExtra("name", mContactName).putExtra("phone", mContactPhone).putExtra("grade", text2.getText().toString().trim()).putExtra("Orgid", getIntent().getStringExtra("Orgid")).putExtra("SPhone", mSPhone).putExtra("GradeCode", mGradeCode));
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData(bean.loginname);
            }
        });
    }

    /**
     * The response is parsed twice: first as a CodeBean to read only the outer code, then in full.
     * The outer code and message.code must both be "0" before any field or view is touched. A
     * different outer code shows the server's message and closes the screen, while an empty body
     * changes nothing.
     */
    private void initData(String servicePhone) {
        JsonObject baseJsonObject = HttpVer.getBaseJsonObject();
        baseJsonObject.addProperty("servicePhone", servicePhone);
        // Tagging the request with this activity lets onDestroy cancel it by the same tag.
        OkGo.<String>post(HttpVer.getAppointmentServiceInfo).tag(this).upJson(baseJsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isEmpty(response.body())) {
                    CodeBean bean = new Gson().fromJson(response.body(), CodeBean.class);
                    if (bean.code.equals("0")) {
                        AppointmentServiceInfoBean infoBean = new Gson().fromJson(response.body(), AppointmentServiceInfoBean.class);
                        if (infoBean.code.equals("0") && infoBean.message.code.equals("0")) {
                            mAddressId = infoBean.message.employerAddress.addressId;
                            mDefaultAddress = infoBean.message.employerAddress.defaultAddress;
                            mContactName = infoBean.message.employerAddress.contactName;
                            mContactPhone = infoBean.message.employerAddress.contactPhone;
                            // Each grid is emptied before it is refilled, so a pull-to-refresh
                            // replaces the earlier cells instead of adding to them.
                            gvServe.setVisibility(infoBean.message.serviceItem.size() == 0 ? View.GONE : View.VISIBLE);
                            gvServe.removeAllViews();
                            for (int i = 0; i < infoBean.message.serviceItem.size(); i++) {
                                // A weight of 1 on both specs shares the grid's free space equally
                                // among cells.
                                GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                                GridLayout.Spec columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                                View view = View.inflate(WaiterDetailActivity.this, R.layout.view_waiter_text, null);
                                TextView textView = view.findViewById(com.xc.autolayout.R.id.text);
                                // Labels longer than nine characters wrap after the ninth: a
                                // 12-character item "ABCDEFGHIJKL" becomes "ABCDEFGHI\nJKL". An
                                // item of exactly nine stays on one line.
                                if (infoBean.message.serviceItem.get(i).length() > 9) {
                                    List<String> strings = new ArrayList<>();
                                    strings.add(infoBean.message.serviceItem.get(i).substring(0, 9));
                                    strings.add(infoBean.message.serviceItem.get(i).substring(9));
                                    textView.setText(strings.get(0) + "\n" + strings.get(1));
                                } else {
                                    textView.setText(infoBean.message.serviceItem.get(i));
                                }
                                // Inserting at index i keeps the cells in response order.
                                gvServe.addView(view, i, layoutParams);
                            }
                            gvBook.setVisibility(infoBean.message.certificate.size() == 0 ? View.GONE : View.VISIBLE);
                            gvBook.removeAllViews();
                            for (int i = 0; i < infoBean.message.certificate.size(); i++) {
                                GridLayout.Spec rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                                GridLayout.Spec columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                                View view = View.inflate(WaiterDetailActivity.this, R.layout.view_waiter_text, null);
                                TextView textView = view.findViewById(com.xc.autolayout.R.id.text);
                                if (infoBean.message.certificate.get(i).length() > 9) {
                                    List<String> strings = new ArrayList<>();
                                    strings.add(infoBean.message.certificate.get(i).substring(0, 9));
                                    strings.add(infoBean.message.certificate.get(i).substring(9));
                                    textView.setText(strings.get(0) + "\n" + strings.get(1));
                                } else {
                                    textView.setText(infoBean.message.certificate.get(i));
                                }
                                gvBook.addView(view, i, layoutParams);
                            }
                            // An empty recollection hides textComment; a missing one leaves it as
                            // it was.
                            if (infoBean.message.recollection != null) {
                                textComment.setVisibility(infoBean.message.recollection.length() == 0 ? View.GONE : View.VISIBLE);
                                textComment.setText(infoBean.message.recollection);
                            }
                            // Only the lastLine view follows the experience count; llWork is
                            // cleared and refilled either way.
                            lastLine.setVisibility(infoBean.message.experience.size() == 0 ? View.GONE : View.VISIBLE);
                            llWork.removeAllViews();
                            for (int i = 0; i < infoBean.message.experience.size(); i++) {
                                View view = View.inflate(WaiterDetailActivity.this, R.layout.view_waiter_work, null);
                                TextView textView = view.findViewById(R.id.text1);
                                textView.setText(infoBean.message.experience.get(i));
                                llWork.addView(view, i);
                            }
                        }
                    } else {
                        UtilVer.showToast(new Gson().fromJson(response.body(), CodeMessageBean.class).message);
                        finish();
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Shows the spinner and disables booking while the request is in flight, so the
                // booking screen cannot open with address fields from a load that is still
                // running.
                refreshLayout.setRefreshing(true);
                btnGo.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Reset in the finish hook, so the spinner stops and the button comes back whether
                // the request succeeded or failed.
                refreshLayout.setRefreshing(false);
                btnGo.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under this activity's tag, so its callbacks do not
        // reach views of a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Bound by the ViewBinder to the btn_back view; it acts the same as the system back key.
     */
    public void onViewClicked() {
        onBackPressed();
    }
}
