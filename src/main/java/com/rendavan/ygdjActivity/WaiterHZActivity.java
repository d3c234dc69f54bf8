/*
 * Shows the contract list for the login name passed in the "phone" extra. onCreate sets up an
 * adapter over mContractInfoBeans, then posts one request with that name added to the base JSON. A
 * reply code of "0" fills the list; any other code shows the server message as a toast and leaves
 * the screen. Swipe-to-refresh is disabled, so the list is loaded once per opening.
 */
package com.rendavan.ygdjActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.adapter.WaiterHZAdapter;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.WaiterHZBean;
import com.rendavan.http.HttpVer;
import com.rendavan.toolss.Utilss;

import java.util.ArrayList;

public class WaiterHZActivity extends BaseActivity {
    /**
     * Package-visible because WaiterHZActivity$$ViewBinder assigns these; they are set by
     * ButterKnife.bind.
     */
    TextView title;
    RecyclerView recyclerViewHz;
    SwipeRefreshLayout refreshLayout;
    private WaiterHZAdapter mWaiterHZAdapter;
    private ArrayList<WaiterHZBean.ContractInfoBean> mContractInfoBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        ButterKnife.bind(this);
        title.setText("服务人员合同列表信息");
        Intent intent = getIntent();
        // Null when the extra was not supplied; it is added to the request as "loginname" without
        // a check.
        String phone = intent.getStringExtra("phone");
        mContractInfoBeans = new ArrayList<>();
        recyclerViewHz.setLayoutManager(new LinearLayoutManager(MyApp.getContext()));
        mWaiterHZAdapter = new WaiterHZAdapter(R.layout.item_recycler_hz, mContractInfoBeans);
        recyclerViewHz.setAdapter(mWaiterHZAdapter);
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("loginname", phone);
        // Tagged with the activity so onDestroy can cancel it.
        OkGo.<String>post(HttpVer.getRegisterContractInfoByLoginName).upJson(jsonObject.toString()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                CodeBean codeBean = new Gson().fromJson(body, CodeBean.class);
                if (codeBean.code.equals("0")) {
                    WaiterHZBean waiterHZBean = new Gson().fromJson(body, WaiterHZBean.class);
                    mContractInfoBeans.clear();
                    mContractInfoBeans.addAll(waiterHZBean.contractInfo);
                    mWaiterHZAdapter.notifyDataSetChanged();
                } else {
                    // For a code other than "0", the body is parsed again for its message, which
                    // is shown as a toast before the screen closes through onBackPressed.
                    CodeMessageBean codeMessageBean = new Gson().fromJson(body, CodeMessageBean.class);
                    Utilss.showToast(MyApp.getContext(), codeMessageBean.message);
                    WaiterHZActivity.this.onBackPressed();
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
        // Turns off the pull gesture; the spinner is shown only through the setRefreshing calls in
        // the callback.
        refreshLayout.setEnabled(false);

    }


    /**
     * Bound to btn_back; acts the same as the system back key.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Cancels the contract request if it is still running when the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
