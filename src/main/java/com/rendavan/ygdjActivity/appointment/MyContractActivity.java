/*
 * Lists the user's contracts in a pull-to-refresh RecyclerView and opens the evaluation screen for
 * the row whose button is tapped. The intent extra "type" picks the endpoint: "0" selects the
 * service-side list, and any other value selects the employer list. The same value is passed on to
 * the adapter and to the evaluation screen. Data loads in onStart and on each swipe refresh, and
 * both paths replace the contents of mBeans, the list the adapter displays.
 */
package com.rendavan.ygdjActivity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.rendavan.adapter.MyContractRVAdapter;
import com.rendavan.bean.MyContractBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringCallback;
import com.rendavan.toolss.UtilVer;
import com.rendavan.view.RedSwipeRefreshLayout;

import java.util.ArrayList;

public class MyContractActivity extends BaseActivity{

    RecyclerView recyclerView;
    RedSwipeRefreshLayout refreshLayout;

    private MyContractRVAdapter mAdapter;
    private String mType;

    /**
     * Shared with mAdapter by reference. It is cleared and refilled in place, never reassigned, so
     * the adapter keeps seeing the current rows.
     */
    private ArrayList<MyContractBean.ConstractJsonArrayBean> mBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contract);
        ButterKnife.bind(this);

        mType = getIntent().getStringExtra("type");

        initRecyclerView();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    @Override
    protected void onStart() {
        // Reloads every time the screen becomes visible, so returning from
        // ContractEvaluationActivity shows up-to-date evaluation status.
        super.onStart();
        initData();
    }

    /**
     * 请求数据
     */
    private void initData(){
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        // Only the base JSON object is sent; which list comes back depends solely on mType.
        OkGo.<String>post(mType.equals("0") ? HttpVer.getServiceConstractList : HttpVer.getEmployerConstractList)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        Gson gson = new Gson();
                        MyContractBean bean = gson.fromJson(response.body(), MyContractBean.class);
                        if (bean.code.equals("0")) {
                            // Replaces the whole list in place before notifying the adapter. On a
                            // non-zero code the old rows stay and only the message is shown.
                            mBeans.clear();
                            mBeans.addAll(bean.constractJsonArray);
                            mAdapter.notifyDataSetChanged();
                        } else
                            UtilVer.showToast(bean.message);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The spinner is switched on for every request, including the one from
                        // onStart. It is switched off in onFinish, which follows both success and
                        // failure.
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
     * 初始化RV
     */

    private void initRecyclerView() {
        mBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyContractRVAdapter(R.layout.item_my_contract,mBeans,mType);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn:
                        // button is always "1" here, so with type "0" the evaluation screen opens
                        // read-only. Otherwise the row's evaluateStatus decides the mode.
                        startActivity(new Intent(MyContractActivity.this, ContractEvaluationActivity.class)
                        .putExtra("type",mType)
                        .putExtra("recordid",mBeans.get(position).recordid)
                        .putExtra("constractid",mBeans.get(position).constractid)
                        .putExtra("serviceid",mBeans.get(position).serviceid)
                        .putExtra("evaluateStatus",mBeans.get(position).evaluateStatus)
                        .putExtra("button","1"));
                        break;
                }
            }
        });
        // The adapter is bound before setEmptyView(int), which inflates the empty layout through
        // the bound RecyclerView. That view shows while mBeans has no rows.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.view_no_data);
    }



    public void onViewClicked() {
        onBackPressed();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this screen's tagged requests so late responses don't touch mBeans or the
        // refresh layout.
        OkGo.getInstance().cancelTag(this);
    }
}
