/*
 * Shows a waiter's verification result from a JSON string passed in the launching Intent, then
 * waits for a second JSON payload, delivered as an EventBus message, to fill an extra panel.
 * onCreate parses the Intent extra in up to three passes with Gson, copies values into the
 * m-prefixed fields, and shows or hides each row by whether its field is null. Clicks start
 * WebViewActivity, PayActivity, WaiterHZActivity or WaiterPJActivity. getGZT runs when a GztResult
 * event arrives; it sets isPay, opens the second section and fills its rows. register in onCreate
 * and unregister in onDestroy bracket event delivery.
 */
package com.rendavan.ygdjActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.adapter.DebtInfoRVAdapter;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.GZTBean;
import com.rendavan.bean.MessageEvent;
import com.rendavan.bean.WaiterInfoBean;
import com.rendavan.toolss.DividerItemDecoration;
import com.rendavan.toolss.UtilVer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields stay package-visible because the binder in this package assigns them directly;
 * making any of them private would stop the binder from compiling.
 */
public class WaiterInfoActivity extends BaseActivity {

    TextView tvInfoS0;
    TextView tvInfoE0;
    RelativeLayout rlInfo0;
    TextView tvInfoS1;
    TextView tvInfoE1;
    RelativeLayout rlInfo1;
    TextView tvInfoS2;
    TextView tvInfoE2;
    RelativeLayout rlInfo2;
    TextView tvInfoS3;
    TextView tvInfoE3;
    RelativeLayout rlInfo3;
    TextView tvInfoS4;
    TextView tvInfoE4;
    RelativeLayout rlInfo4;
    TextView tvInfoS5;
    TextView tvInfoE5;
    RelativeLayout rlInfo5;
    TextView tvInfoS6;
    TextView tvInfoE6;
    RelativeLayout rlInfo6;
    TextView tvInfoS7;
    TextView tvInfoE7;
    RelativeLayout rlInfo7;
    TextView tvInfoS8;
    TextView tvInfoE8;
    RelativeLayout rlInfo8;
    LinearLayout llInfo;
    ImageView ivInfoTitle;
    TextView tvInfoTitle;
    ImageView back;
    TextView tvError;
    TextView tvInfoName;
    TextView tvInfoId;
    LinearLayout llError;
    ImageView ivInfo0;
    ImageView ivInfo1;
    TextView tvInfoE01;
    RelativeLayout rlInfo01;
    TextView tvInfoE11;
    RelativeLayout rlInfo11;
    TextView tvInfoE21;
    RelativeLayout rlInfo21;
    TextView tvInfoE31;
    RelativeLayout rlInfo31;
    LinearLayout llInfo1;
    LinearLayout llBasisInfo;
    LinearLayout llAdjectiveInfo;
    TextView tvInfoE51;
    RelativeLayout rlInfo51;
    TextView tvInfoE61;
    RelativeLayout rlInfo61;
    TextView tvInfoE101;
    RelativeLayout rlInfo101;
    TextView tvInfoPay;
    RelativeLayout rlInfoJc;
    RelativeLayout rlInfoGz;
    SwipeRefreshLayout refreshLayout;
    TextView tvInfoHz;
    TextView tvInfoPj;
    TextView tvInfoFwxm;
    TextView tvInfoFwdj;
    //服务项目
    private String mServiceItem;
    //服务程度
    private String mServiceLevel;

    private String mWaiterName;
    private String mIdcard;
    private String mHiredate;
    private String mGrade;
    private String mNowAddress;
    private String mResume;
    private String mInspectDate;
    private String mInspectStatus;
    private String mInsurancePayDate;
    private String mPhone;
    /**
     * isPay starts false and becomes true only in getGZT. It decides whether tapping rlInfoGz
     * opens the second section or starts PayActivity.
     */
    private boolean isPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, since bind looks up every view in the
        // content layout and throws if any is missing.
        setContentView(R.layout.activity_waiter_info);
        ButterKnife.bind(this);
        // Registering here lets getGZT receive MessageEvent posts while the activity is alive;
        // onDestroy removes the registration.
        EventBus.getDefault().register(this);
        // The extra is parsed in stages. First only the top-level code is read through CodeBean; a
        // code other than "0" reads the message text from CodeMessageBean. Otherwise the full
        // WaiterInfoBean is read, and its nested message.code decides success.
        String waiterInfo = getIntent().getStringExtra("info");
        String errorMessage = null;
        CodeBean codeBean = new Gson().fromJson(waiterInfo, CodeBean.class);
        // In this branch no m-prefixed field is set, so every row below is hidden and the two
        // panels keep their layout visibility. mPhone stays null for WaiterHZActivity and
        // WaiterPJActivity.
        if (!codeBean.code.equals("0")) {
            CodeMessageBean message = new Gson().fromJson(waiterInfo, CodeMessageBean.class);
            errorMessage = message.message;
        } else {
            final WaiterInfoBean waiterInfoBean = new Gson().fromJson(waiterInfo, WaiterInfoBean.class);
            // A nested failure still carries the name and ID card. This branch shows the error
            // panel with those two values and leaves the other fields null.
            if (!waiterInfoBean.message.code.equals("0")) {
                errorMessage = waiterInfoBean.message.errorMessage;
                mWaiterName = waiterInfoBean.message.waiterName;
                mIdcard = waiterInfoBean.message.idcard;
                tvError.setText(errorMessage);
                llInfo.setVisibility(View.GONE);
                llError.setVisibility(View.VISIBLE);
                // Masking keeps the first 14 characters and appends four asterisks. An
                // 18-character number becomes 14 visible characters plus ****, and a 15-character
                // one also grows to 18. Shorter values pass through unmasked.
                if (mIdcard != null && mIdcard.length() >= 14) mIdcard = mIdcard.substring(0, 14) + "****";
                tvInfoId.setText(mIdcard);
                tvInfoName.setText(mWaiterName);
            } else {
                // On success every display field is copied, but tvError, tvInfoId and tvInfoName
                // are left as the layout sets them.
                llInfo.setVisibility(View.VISIBLE);
                llError.setVisibility(View.GONE);
                mWaiterName = waiterInfoBean.message.waiterName;
                mIdcard = waiterInfoBean.message.idcard;
                mHiredate = waiterInfoBean.message.hiredate;
                mGrade = waiterInfoBean.message.grade;
                mNowAddress = waiterInfoBean.message.nowAddress;
                mResume = waiterInfoBean.message.resume;
                mInspectDate = waiterInfoBean.message.inspectDate;
                mInspectStatus = waiterInfoBean.message.inspectStatus;
                mInsurancePayDate = waiterInfoBean.message.insurancePayDate;
                mServiceItem = waiterInfoBean.message.serviceItem;
                mServiceLevel = waiterInfoBean.message.serviceLevel;
            }
            // mPhone is read after both nested branches, so the follow-up screens get a phone
            // number even when the nested code reports failure.
            UtilVer.logStr("phone = " + waiterInfoBean.message.phone);
            mPhone = waiterInfoBean.message.phone;
        }
        // Success is judged only by errorMessage still being null after parsing; the green or
        // orange colour follows the same test.
        if (errorMessage == null) {//认证成功
            tvInfoTitle.setText("认证成功");
            tvInfoTitle.setTextColor(getResources().getColor(R.color.color_po_colorGreen));
        } else {
            tvInfoTitle.setText("认证失败");
            tvInfoTitle.setTextColor(getResources().getColor(R.color.color_po_colorOrange));
        }
        //姓名
        if (mWaiterName != null) {
            rlInfo0.setVisibility(View.VISIBLE);
            tvInfoE0.setText(mWaiterName);
        } else {
            rlInfo0.setVisibility(View.GONE);
        }
        //身份证件号
        if (mIdcard != null) {
            rlInfo1.setVisibility(View.VISIBLE);
            // Here only an exact 18-character value is masked. In the nested-failure path, mIdcard
            // was already masked to 14 characters plus ****, and repeating the substring on that
            // 18-character result yields the same string.
            if (mIdcard.length() == 18) mIdcard = mIdcard.substring(0, 14) + "****";
            tvInfoE1.setText(mIdcard);
        } else {
            rlInfo1.setVisibility(View.GONE);
        }
        //上班时间
        if (mHiredate != null) {
            rlInfo2.setVisibility(View.VISIBLE);
            tvInfoE2.setText(mHiredate);
        } else {
            rlInfo2.setVisibility(View.GONE);
        }
        //住址
        if (mNowAddress != null) {
            rlInfo4.setVisibility(View.VISIBLE);
            tvInfoE4.setText(mNowAddress);
        } else {
            rlInfo4.setVisibility(View.GONE);
        }
        //简历
        if (mResume != null) {
            rlInfo5.setVisibility(View.VISIBLE);
            tvInfoE5.setText("点击查看");
            tvInfoE5.setTextColor(getResources().getColor(R.color.color_po_blue_text));
            // mResume is passed as the "url" extra to WebViewActivity, and this listener is
            // attached only when mResume is non-null.
            tvInfoE5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WaiterInfoActivity.this, WebViewActivity.class);
                    intent.putExtra("url", mResume);
                    startActivity(intent);
                }
            });
        } else {
            rlInfo5.setVisibility(View.GONE);
        }
        //体检日期
        if (mInspectDate != null) {
            rlInfo6.setVisibility(View.VISIBLE);
            tvInfoE6.setText(mInspectDate);
        } else {
            rlInfo6.setVisibility(View.GONE);
        }
        //体检状态
        if (mInspectStatus != null) {
            rlInfo7.setVisibility(View.VISIBLE);
            // Only the exact string "1" shows the pass text; any other non-null value shows the
            // fail text.
            tvInfoE7.setText(mInspectStatus.equals("1") ? "合格" : "不合格");
        } else {
            rlInfo7.setVisibility(View.GONE);
        }
        //保险缴纳日期
        if (mInsurancePayDate != null) {
            rlInfo8.setVisibility(View.VISIBLE);
            tvInfoE8.setText(mInsurancePayDate);
        } else {
            rlInfo8.setVisibility(View.GONE);
        }
        // Unlike the rows above, these two have no row to hide; a null value leaves the layout's
        // default text in place.
        if (mServiceItem != null) tvInfoFwxm.setText(mServiceItem);
        if (mServiceLevel != null) tvInfoFwdj.setText(mServiceLevel);

        // The two headers act as an accordion. The open section's arrow is rotated to 90 degrees
        // and the other to 0, so only one of llBasisInfo and llAdjectiveInfo is visible after
        // either click.
        rlInfoJc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBasisInfo.setVisibility(View.VISIBLE);
                llAdjectiveInfo.setVisibility(View.GONE);
                ivInfo0.setRotation(90);
                ivInfo1.setRotation(0);
            }
        });
        rlInfoGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the GztResult event arrives, tapping this header starts PayActivity with
                // no extras instead of opening the section.
                if (isPay) {
                    llBasisInfo.setVisibility(View.GONE);
                    llAdjectiveInfo.setVisibility(View.VISIBLE);
                    ivInfo0.setRotation(0);
                    ivInfo1.setRotation(90);
                } else {
                    Intent intent = new Intent(WaiterInfoActivity.this, PayActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Both links pass mPhone under the "phone" extra. The field is read at click time, so the
        // value set in onCreate is the one sent.
        tvInfoHz.setText("点击查看");
        tvInfoHz.setTextColor(getResources().getColor(R.color.color_po_blue_text));
        tvInfoHz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaiterInfoActivity.this, WaiterHZActivity.class);
                intent.putExtra("phone", mPhone);
                startActivity(intent);
            }
        });
        tvInfoPj.setText("点击查看");
        tvInfoPj.setTextColor(getResources().getColor(R.color.color_po_blue_text));
        tvInfoPj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaiterInfoActivity.this, WaiterPJActivity.class);
                intent.putExtra("phone", mPhone);
                startActivity(intent);
            }
        });
        // Disabling the SwipeRefreshLayout turns off the pull-to-refresh gesture, so it only acts
        // as a container on this screen.
        refreshLayout.setEnabled(false);
    }

    /**
     * Bound to btn_back by the view binder; it behaves exactly like the system back key.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, so the view updates below
     * are allowed even when the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGZT(MessageEvent messageEvent) {

        // Events with any other title are ignored; title must be non-null, or the equals call
        // throws.
        if (messageEvent.title.equals("GztResult")) {
            String gzt = messageEvent.body;
            UtilVer.logStr("getGZT = " + gzt);
            // Receiving the event both marks payment done and opens the second section, matching
            // what a tap on rlInfoGz does once isPay is true.
            isPay = true;
            tvInfoPay.setText("高级认证信息(已支付)");
            llBasisInfo.setVisibility(View.GONE);
            llAdjectiveInfo.setVisibility(View.VISIBLE);
            ivInfo0.setRotation(0);
            ivInfo1.setRotation(90);
            final GZTBean gztBean = new Gson().fromJson(gzt, GZTBean.class);
            // For these four flags, "0" shows 否, "1" shows 是 and anything else shows 未查到记录.
            tvInfoE31.setText(gztBean.drugsmiler.equals("0") ? "否" : (gztBean.drugsmiler.equals("1") ? "是" : "未查到记录"));
            tvInfoE21.setText(gztBean.drug.equals("0") ? "否" : (gztBean.drug.equals("1") ? "是" : "未查到记录"));
            tvInfoE11.setText(gztBean.escapee.equals("0") ? "否" : (gztBean.escapee.equals("1") ? "是" : "未查到记录"));
            tvInfoE01.setText(gztBean.criminal.equals("0") ? "否" : (gztBean.criminal.equals("1") ? "是" : "未查到记录"));
            // A count of -1 shows the no-record text. Any other value, including 0, is shown as
            // the number, for example 3 becomes "3".
            tvInfoE51.setText(gztBean.creditapplynum == -1 ? "未查到记录" : String.valueOf(gztBean.creditapplynum));
            tvInfoE101.setText(gztBean.creditoverduenum == -1 ? "未查到记录" : String.valueOf(gztBean.creditoverduenum));
            // A null or empty debt list shows "0" and gets no click listener. The check below is
            // the exact opposite, so exactly one of the two paths applies.
            if (gztBean.debtinfo == null || gztBean.debtinfo.size() == 0) {
                tvInfoE61.setText("0");
            } else {
                tvInfoE61.setText("点击查看");
            }
            if (gztBean.debtinfo != null && gztBean.debtinfo.size() != 0) {
                tvInfoE61.setTextColor(getResources().getColor(R.color.color_po_blue_text));
                tvInfoE61.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click inflates a new view and a new adapter over gztBean.debtinfo,
                        // so repeated clicks build separate dialogs rather than reusing one. The
                        // head layout is passed to addHeaderView before setAdapter.
                        View view = View.inflate(WaiterInfoActivity.this, R.layout.view_debt_info, null);
                        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
                        recyclerView.setLayoutManager(new LinearLayoutManager(WaiterInfoActivity.this));
                        DebtInfoRVAdapter debtInfoRVAdapter = new DebtInfoRVAdapter(R.layout.item_debt_info, gztBean.debtinfo);
                        debtInfoRVAdapter.addHeaderView(View.inflate(WaiterInfoActivity.this, R.layout.item_debt_head, null));
                        recyclerView.setAdapter(debtInfoRVAdapter);
                        recyclerView.addItemDecoration(new DividerItemDecoration(WaiterInfoActivity.this, LinearLayoutManager.VERTICAL));
                        new AlertDialog.Builder(WaiterInfoActivity.this)
                                .setView(view)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate; without it, EventBus would keep
        // this destroyed activity as a subscriber and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
