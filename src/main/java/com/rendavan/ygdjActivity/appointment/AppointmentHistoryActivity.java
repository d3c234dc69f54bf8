/*
 * Shows the user's appointment history and lets each appointment be cancelled. onCreate binds the
 * views, builds the list and fetches it. Pull-to-refresh and every successful cancel fetch it
 * again. mBeans is the one list the adapter reads, so each fetch clears and refills it in place
 * before notifying. Requests are tagged with the activity and cancelled in onDestroy.
 */
package com.rendavan.ygdjActivity.appointment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.adapter.AppointmentRVAdapter;
import com.rendavan.bean.AppointmentListBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringCallback;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UtilVer;
import com.rendavan.view.RedSwipeRefreshLayout;

import java.util.ArrayList;

public class AppointmentHistoryActivity extends BaseActivity {


    RecyclerView recyclerView;
    RedSwipeRefreshLayout refreshLayout;

    private AppointmentRVAdapter mAdapter;
    private ArrayList<AppointmentListBean.AppointmentArrayBean> mBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_history);
        ButterKnife.bind(this);
        // initRecyclerView must come first because initData's callback fills mBeans and notifies
        // mAdapter, and both are created there.
        initRecyclerView();
        initData();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * Also wires each row's button to a confirmation dialog that leads to cancel.
     */
    private void initRecyclerView() {
        mBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AppointmentRVAdapter(R.layout.item_appointment_history, mBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.button) {
                    new AlertDialog.Builder(AppointmentHistoryActivity.this)
                            .setTitle("提示")
                            .setMessage("是否取消本次预约")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancel(position);
                                }
                            })
                            .show();
                }
            }
        });
        // Binding after setAdapter lets setEmptyView inflate its layout against this RecyclerView.
        // That layout shows while mBeans is empty.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.view_no_data);
    }

    /**
     * Sends the appointment id of the row at position. On success the whole list is fetched again
     * instead of the single row being updated, so the screen shows the server's current state.
     */
    private void cancel(int position) {
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        // Wrapped with Integer.valueOf so the JSON property is written as a number.
        jsonObject.addProperty("appointid", Integer.valueOf(mBeans.get(position).appointId));
        OkGo.<String>post(HttpVer.appointmentCanacel)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringDialogCallback(AppointmentHistoryActivity.this, "正在取消预约") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CodeMessageBean codeMessageBean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                        if (codeMessageBean.code.equals("0")) {
                            initData();
                        }
                        // The server message is shown on success and on failure alike.
                        UtilVer.showToast(codeMessageBean.message);
                    }
                });
    }

    /**
     * Posts the base JSON body to the appointment-list endpoint. Code "0" replaces the list with
     * appointmentArray; any other code keeps the old list and shows the message. onStart and
     * onFinish drive the refresh spinner, so it also stops when the request fails.
     */
    private void initData() {
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        OkGo.<String>post(HttpVer.getAppointmentList)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AppointmentListBean appointmentListBean = new Gson().fromJson(response.body(), AppointmentListBean.class);
                        if (appointmentListBean.code.equals("0")) {
                            mBeans.clear();
                            mBeans.addAll(appointmentListBean.appointmentArray);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            UtilVer.showToast(appointmentListBean.message);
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

    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests so a late response cannot update the views of a destroyed
        // screen.
        OkGo.getInstance().cancelTag(this);
    }
}
