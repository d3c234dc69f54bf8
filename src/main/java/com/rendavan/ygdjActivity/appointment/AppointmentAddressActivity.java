/*
 * Lists the user's appointment addresses from the server and lets the user pick one, make one the
 * default, edit, delete or add one. onCreate registers with EventBus, binds the views, reads the
 * current address id from the intent, builds the list and loads it. Pull-to-refresh and incoming
 * type-5 events reload the same list. Results go out over EventBus: a type-3 event carries a
 * chosen or refreshed address, and a type-4 event is posted when the list comes back empty or the
 * current address is deleted. mBeans is the one list shared by the adapter and every callback, so
 * it is always changed in place and then notified.
 */
package com.rendavan.ygdjActivity.appointment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.adapter.AppointmentAddressRVAdapter;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.Event;
import com.rendavan.bean.GetAppointmentAddressBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringCallback;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UtilVer;
import com.rendavan.view.RedSwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentAddressActivity extends BaseActivity {


    /**
     * Assigned by the ViewBinder when ButterKnife.bind runs in onCreate, so these are null before
     * that call.
     */
    RecyclerView recyclerView;
    Button btnGo;
    RedSwipeRefreshLayout refreshLayout;

    /**
     * The adapter is handed this list by reference. Replacing it with a new list, instead of
     * clearing and refilling it, would leave the adapter showing the old contents.
     */
    private ArrayList<GetAppointmentAddressBean.RegionArrayBean> mBeans;
    private AppointmentAddressRVAdapter mAdapter;
    /**
     * Record id of the address the caller has selected, read from the "mAddressId" extra; it is
     * null if the extra is absent. It is passed on to the edit screen and compared with record ids
     * after a delete and after a type-5 reload.
     */
    private String mAddressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts so type-5 events can arrive; onDestroy holds the
        // matching unregister.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_appointment_address);
        // Must follow setContentView and come before any view is used, since it assigns
        // recyclerView, btnGo and refreshLayout.
        ButterKnife.bind(this);
        mAddressId = getIntent().getStringExtra("mAddressId");
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with no extras. This screen does not reload when it
                // returns; it reloads only on refresh or when a type-5 event arrives.
                startActivity(new Intent(AppointmentAddressActivity.this, AddAddressActivity.class));
            }
        });
        // initRecyclerView creates mBeans and mAdapter, so it has to run before initData, whose
        // callback uses both.
        initRecyclerView();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        initData();
    }

    /**
     * Posts the base JSON body to the address-list endpoint and replaces the list contents with
     * the returned regionArray. The spinner turns on in onStart and off in onFinish, so it stops
     * whether the request succeeds or fails.
     */
    private void initData() {
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        OkGo.<String>post(HttpVer.getAppointmentAddressList)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GetAppointmentAddressBean getAppointmentAddressBean = new Gson().fromJson(response.body(), GetAppointmentAddressBean.class);
                        // Code "0" means success. Any other code leaves the current list as it is
                        // and shows the server message.
                        if (getAppointmentAddressBean.code.equals("0")) {
                            mBeans.clear();
                            mBeans.addAll(getAppointmentAddressBean.regionArray);
                            mAdapter.notifyDataSetChanged();
                            // An empty result posts a type-4 event, for example when the user has
                            // no addresses left.
                            if (mBeans.isEmpty()) {
                                EventBus.getDefault().post(new Event(4));
                            }
                        } else {
                            UtilVer.showToast(getAppointmentAddressBean.message);
                        }

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        refreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Sets up the list, its empty view, the handlers for the three buttons in each row, and the
     * handler for tapping the row itself.
     */
    private void initRecyclerView() {
        mBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AppointmentAddressRVAdapter(R.layout.item_address, mBeans);
        recyclerView.setAdapter(mAdapter);
        // setEmptyView with a layout id inflates that layout against the bound RecyclerView, so
        // the bind has to come first.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.view_no_address);
        // position is final so the network and dialog callbacks can read it later. They index
        // mBeans with it when they run.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.address_d://点击变为默认按钮
                        // Sends the whole address back with defaultFlag "Y" so the server stores
                        // this record as the default. The other fields repeat the record's current
                        // values.
                        JsonObject jsonObject = HttpVer.getBaseJsonObject();
                        jsonObject.addProperty("provinceCode", mBeans.get(position).provinceCode);
                        jsonObject.addProperty("cityCode", mBeans.get(position).cityCode);
                        jsonObject.addProperty("regionCode", mBeans.get(position).regionCode);
                        jsonObject.addProperty("detailAddress", mBeans.get(position).address);
                        jsonObject.addProperty("contactName", mBeans.get(position).contactName);
                        jsonObject.addProperty("contactPhone", mBeans.get(position).contactPhone);
                        jsonObject.addProperty("defaultFlag", "Y");
                        jsonObject.addProperty("originType", "0");
                        jsonObject.addProperty("addressId", mBeans.get(position).recordId);
                        OkGo.<String>post(HttpVer.appointmentAddressUpdate)
                                .tag(AppointmentAddressActivity.this)
                                .upJson(jsonObject.toString())
                                .execute(new StringDialogCallback(AppointmentAddressActivity.this, "正在修改默认地址") {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        CodeMessageBean codeMessageBean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                                        if (codeMessageBean.code.equals("0")) {
                                            // On success only the local flags are rewritten, with
                                            // no reload. With three addresses and position 1, for
                                            // example, the flags become N, Y, N.
                                            for (int i = 0; i < mBeans.size(); i++) {
                                                if (i == position) {
                                                    mBeans.get(position).defaultFlag = "Y";
                                                } else {
                                                    mBeans.get(i).defaultFlag = "N";
                                                }
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                        break;
                    case R.id.address_edit://编辑
                        // Type "2" together with the serialized bean opens the add screen for
                        // editing this record, and the current selection id is passed along.
                        startActivity(new Intent(AppointmentAddressActivity.this, AddAddressActivity.class)
                                .putExtra("type", "2")
                                .putExtra("mAddressId", mAddressId)
                                .putExtra("bean", mBeans.get(position)));
                        break;
                    case R.id.address_delete:
                        // Deleting needs confirmation; only the positive button sends the request.
                        new AlertDialog.Builder(AppointmentAddressActivity.this)
                                .setTitle("提示")
                                .setMessage("是否确定要删除地址！！")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        JsonObject jsonObject = HttpVer.getBaseJsonObject();
                                        jsonObject.addProperty("addressId", mBeans.get(position).recordId);
                                        OkGo.<String>post(HttpVer.appointmentAddressDelete)
                                                .tag(AppointmentAddressActivity.this)
                                                .upJson(jsonObject.toString())
                                                .execute(new StringDialogCallback(AppointmentAddressActivity.this, "正在删除地址") {
                                                    @Override
                                                    public void onSuccess(Response<String> response) {
                                                        CodeMessageBean codeMessageBean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                                                        if (codeMessageBean.code.equals("0")) {
                                                            // If the deleted record is the caller's selected
                                                            // address, a type-4 event is posted. This check runs
                                                            // before the row is removed, while mBeans still
                                                            // holds the record at position.
                                                            if (mBeans.get(position).recordId.equals(mAddressId)) {
                                                                EventBus.getDefault().post(new Event(4));
                                                            }
                                                            // adapter.remove drops the item from its data list,
                                                            // which is mBeans itself, and animates the removal,
                                                            // so no reload is needed.
                                                            adapter.remove(position);
                                                        }
                                                        // The server message is shown whether the delete
                                                        // succeeded or not.
                                                        UtilVer.showToast(codeMessageBean.message);
                                                    }
                                                });
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        break;
                }
            }
        });
        // Tapping a row returns it as the selection: a type-3 event carries the bean, then the
        // screen closes.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().post(new Event(3, mBeans.get(position)));
                isItemClick = true;
                onBackPressed();
            }
        });
    }

    boolean isItemClick;

    /**
     * The ViewBinder attaches this to the back button.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still tagged with this activity so their callbacks do not touch views
        // after destruction.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler starts a request and updates refreshLayout.
     * Only type 5 is handled; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event.type == 5) {
            JsonObject jsonObject = HttpVer.getBaseJsonObject();
            // Same reload as initData, followed by resending the current selection.
            OkGo.<String>post(HttpVer.getAppointmentAddressList)
                    .tag(this)
                    .upJson(jsonObject.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            GetAppointmentAddressBean getAppointmentAddressBean = new Gson().fromJson(response.body(), GetAppointmentAddressBean.class);
                            if (getAppointmentAddressBean.code.equals("0")) {
                                mBeans.clear();
                                mBeans.addAll(getAppointmentAddressBean.regionArray);
                                mAdapter.notifyDataSetChanged();
                                if (mBeans.isEmpty()) {
                                    EventBus.getDefault().post(new Event(4));
                                }
                            } else {
                                UtilVer.showToast(getAppointmentAddressBean.message);
                            }
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            refreshLayout.setRefreshing(true);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            refreshLayout.setRefreshing(false);
                            // After the reload, the record matching mAddressId is posted again as
                            // a type-3 event so listeners get its current values; nothing is
                            // posted if it is no longer listed. Because this runs in onFinish, it
                            // also runs after a failed request, against the old list.
                            for (GetAppointmentAddressBean.RegionArrayBean bean : mBeans) {
                                if (bean.recordId.equals(mAddressId)) {
                                    EventBus.getDefault().post(new Event(3, bean));
                                    break;
                                }
                            }
                        }
                    });
        }
    }
}
