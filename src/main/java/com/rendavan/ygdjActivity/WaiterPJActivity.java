/*
 * Lists the evaluations for the login name passed in the "phone" extra. onCreate binds views,
 * attaches an adapter to an empty list, then posts the base JSON plus loginname to the server. The
 * success callback checks the code first. On success it refills the shared list and notifies the
 * adapter; on failure it toasts the message and leaves the screen. onStart and onFinish show and
 * hide the refresh spinner, and requests tagged with this activity are cancelled in onDestroy.
 */
package com.rendavan.ygdjActivity;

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
import com.rendavan.adapter.WaiterPJAdapter;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.WaiterPJBean;
import com.rendavan.http.HttpVer;
import com.rendavan.toolss.Utilss;

import java.util.ArrayList;

/**
 * 服务人员评价列表
 */
public class WaiterPJActivity extends BaseActivity {

    RecyclerView recyclerViewPj;
    SwipeRefreshLayout refreshLayout;
    TextView title;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place and not
     * replaced.
     */
    private ArrayList<WaiterPJBean.RevisitInfoBean> mRevisitInfoBeans;
    private WaiterPJAdapter mWaiterPJAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        ButterKnife.bind(this);
        title.setText("服务人员评价列表信息");
        // Null when the extra is missing.
        String phone = getIntent().getStringExtra("phone");
        mRevisitInfoBeans = new ArrayList<>();
        recyclerViewPj.setLayoutManager(new LinearLayoutManager(MyApp.getContext()));
        mWaiterPJAdapter = new WaiterPJAdapter(R.layout.item_recycler_pj, mRevisitInfoBeans);
        recyclerViewPj.setAdapter(mWaiterPJAdapter);

        JsonObject baseJsonObject = HttpVer.getBaseJsonObject();
        baseJsonObject.addProperty("loginname", phone);
        //按登录名获取评价信息
        OkGo.<String>post(HttpVer.getRegisterRevisitByLoginName)
                .upJson(baseJsonObject.toString())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // The body is parsed first as CodeBean only to read the code, then parsed
                        // again into the success or the error type depending on that code.
                        CodeBean codeBean = gson.fromJson(response.body(), CodeBean.class);
                        if (codeBean.code.equals("0")) {
                            WaiterPJBean bean = gson.fromJson(response.body(), WaiterPJBean.class);
                            // Clearing before addAll makes a repeated response replace the rows
                            // instead of appending to them.
                            mRevisitInfoBeans.clear();
                            mRevisitInfoBeans.addAll(bean.revisitInfo);
                            mWaiterPJAdapter.notifyDataSetChanged();
                        } else {//不成功
                            CodeMessageBean messageBean = gson.fromJson(response.body(), CodeMessageBean.class);
                            Utilss.showToast(MyApp.getContext(), messageBean.message);
                            // On failure the screen closes right after the toast.
                            onBackPressed();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The spinner is driven only by the request lifecycle: it is shown here
                        // and hidden in onFinish, which runs after success or error.
                        refreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }
                });
        // Disables the pull gesture so the user cannot trigger a reload; no refresh listener is
        // set.
        refreshLayout.setEnabled(false);//不能刷新
    }

    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under this activity's tag.
        OkGo.getInstance().cancelTag(this);
    }
}
