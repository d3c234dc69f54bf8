/*
 * News list screen. onCreate binds the views, attaches an adapter over mBeans and loads the list
 * from HttpVer.getNewsInfoList. Pull-to-refresh repeats the same load, and tapping a row opens
 * WebViewActivity with that item's url. A successful response replaces the contents of mBeans and
 * notifies the adapter. onDestroy cancels requests tagged with this activity.
 */
package com.rendavan.ygdjActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.rendavan.adapter.NewsInfoRVAdapter;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.NewsInfoBean;
import com.rendavan.http.HttpVer;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    TextView tvMainTitle;

    /**
     * Created once in onCreate and never reassigned. Loads clear and refill this instance, and row
     * clicks index it directly by adapter position.
     */
    private ArrayList<NewsInfoBean.MessageBean.NewsInfoListBean> mBeans;
    private NewsInfoRVAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_life_sense);
        // Must follow setContentView and come before any bound field is used, since recyclerView
        // is dereferenced on the next line.
        ButterKnife.bind(this);
        mBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewsInfoRVAdapter(R.layout.item_life_sense, mBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MessageActivity.this, WebViewActivity.class)
                        .putExtra("url", mBeans.get(position).url));
            }
        });
        initData();

        tvMainTitle.setText("资讯");
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * Posts only the base JSON object. The spinner is turned on in onStart and off in onFinish.
     */
    private void initData() {
        JsonObject obj = HttpVer.getBaseJsonObject();
        OkGo.<String>post(HttpVer.getNewsInfoList)
                .tag(this)
                .upJson(obj.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        refreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed twice. CodeBean only checks the code, and
                        // NewsInfoBean is built only when that code is "0". Any other code leaves
                        // the current list unchanged and shows nothing.
                        CodeBean codeBean = new Gson().fromJson(response.body(), CodeBean.class);
                        if (codeBean.code.equals("0")) {
                            NewsInfoBean newsInfoBean = new Gson().fromJson(response.body(), NewsInfoBean.class);
                            mBeans.clear();
                            mBeans.addAll(newsInfoBean.message.newsInfoList);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so their callbacks no longer touch views
        // after destroy.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Target of the back button bound in MessageActivity$$ViewBinder.
     */
    public void onViewClicked() {
        onBackPressed();
    }
}
