/*
 * Notice list screen. After binding, initRecyclerView attaches an adapter over mBeans and initData
 * posts to HttpVer.getNoticeList, and pull-to-refresh triggers initData again. gsonData parses the
 * response and either replaces the list or toasts the server's message. Tapping a row opens
 * WebViewActivity with that notice's url. Requests are tagged with the activity and cancelled in
 * onDestroy.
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
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.adapter.NotifyListRVAdapter;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.NotifyBean;
import com.rendavan.http.HttpVer;
import com.rendavan.toolss.UtilVer;

import java.util.ArrayList;

public class NotifyActivity extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Owned by this activity and filled in place by gsonData. Row clicks read it by adapter
     * position.
     */
    private ArrayList<NotifyBean.MessageBean.NoticeListBean> mBeans;
    private NotifyListRVAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_view);
        // Binding has to come before initRecyclerView and the listener setup, which both
        // dereference the bound views.
        ButterKnife.bind(this);

        initRecyclerView();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // The first load runs after the refresh listener is attached, and both use the same
        // initData.
        initData();
    }

    /**
     * Sends only the base JSON object. onStart shows the refresh spinner and onFinish hides it on
     * every outcome.
     */
    private void initData() {
        JsonObject obj = HttpVer.getBaseJsonObject();
        OkGo.<String>post(HttpVer.getNoticeList)
                .upJson(obj.toString())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        gsonData(response.body());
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

    private void initRecyclerView() {
        mBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same list instance that gsonData later clears and refills.
        mAdapter = new NotifyListRVAdapter(R.layout.item_notify, mBeans);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(NotifyActivity.this, WebViewActivity.class)
                        .putExtra("url", mBeans.get(position).url));
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The code is checked with CodeBean first, and the full NotifyBean is parsed only for code
     * "0". Any other code is reparsed as CodeMessageBean so its message can be toasted. Malformed
     * JSON is caught and printed, leaving the list as it was.
     */
    private void gsonData(String body) {
        try {
            CodeBean codeBean = new Gson().fromJson(body, CodeBean.class);
            if (codeBean.code.equals("0")) {
                NotifyBean notifyBean = new Gson().fromJson(body, NotifyBean.class);
                mBeans.clear();
                mBeans.addAll(notifyBean.message.noticeList);
                mAdapter.notifyDataSetChanged();
            } else {
                CodeMessageBean cmBean = new Gson().fromJson(body, CodeMessageBean.class);
                UtilVer.showToast(this, cmBean.message);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending tagged requests so their callbacks do not reach this destroyed activity's
        // views.
        OkGo.getInstance().cancelTag(this);
    }

}
