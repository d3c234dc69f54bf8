/*
 * Lists life-sense entries fetched from the server and opens each entry's url in WebViewActivity.
 * onCreate binds the views, attaches an adapter to the mBeans list and loads the data once; a
 * pull-to-refresh gesture reruns the same load. Each request is tagged with the activity, so
 * onDestroy can cancel any request still running.
 */
package com.rendavan.ygdjActivity;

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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.adapter.LifeSenseRVAdapter;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.LifeSenseBean;
import com.rendavan.http.HttpVer;

import java.util.ArrayList;

public class LifeSenseActivity extends BaseActivity {

    /**
     * Package-private so the generated binder can assign it; it stays null until ButterKnife.bind
     * runs in onCreate.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter. Each load clears and refills it in place rather than
     * replacing it, so the object given to the adapter keeps holding the current rows.
     */
    private ArrayList<LifeSenseBean.MessageBean.LifeSenseListBean> mBeans;
    private LifeSenseRVAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_sense);
        ButterKnife.bind(this);

        mBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LifeSenseRVAdapter(R.layout.item_life_sense, mBeans);
        recyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mBeans directly, so the list and the adapter's rows must stay
                // in step.
                startActivity(new Intent(LifeSenseActivity.this, WebViewActivity.class)
                        .putExtra("url", mBeans.get(position).url));
            }
        });

        initData();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });


    }

    /**
     * Posts the base request body. The refresh spinner turns on in onStart and off in onFinish,
     * which OkGo calls after both success and error, so the spinner does not stay on after a
     * failed load.
     */
    private void initData() {
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        OkGo.<String>post(HttpVer.getLifeSenseList)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        refreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed first only for its code. When the code is not "0",
                        // the list keeps its previous contents.
                        CodeBean codeBean = new Gson().fromJson(response.body(), CodeBean.class);
                        if (codeBean.code.equals("0")) {
                            LifeSenseBean bean = new Gson().fromJson(response.body(), LifeSenseBean.class);
                            mBeans.clear();
                            mBeans.addAll(bean.message.lifeSenseList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 返回
     */
    public void onViewClicked() {
        onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so their callbacks do not touch views of a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
