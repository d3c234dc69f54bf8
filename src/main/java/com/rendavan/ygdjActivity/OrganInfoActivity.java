/*
 * Searchable organization list. initData posts the entered name as "orgname" to
 * HttpVer.getOrganInfoList on start and on refresh, both with an empty name, and on a
 * search-button tap or keyboard search action with the trimmed text. A code "0" response replaces
 * mBeans, which is shown by the adapter, and hides the keyboard. An empty result also clears the
 * list and shows a toast. Tapping a row opens OrganSummaryActivity with its orgid, but only for
 * rows whose status is null or "0".
 */
package com.rendavan.ygdjActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.rendavan.MyApp;
import com.rendavan.adapter.OrganInfoRVAdapter;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.OrganInfoBean;
import com.rendavan.http.HttpVer;
import com.rendavan.toolss.UtilVer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OrganInfoActivity extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    EditText searchView;
    Button searchBtn;


    /**
     * The one list instance shared with the adapter. Every load clears it before refilling, so
     * results never accumulate across searches.
     */
    private List<OrganInfoBean.MessageBean> mBeans;
    private OrganInfoRVAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_info);
        ButterKnife.bind(this);

        initRecyclerView();
        // The first load sends an empty name filter.
        initData("");
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData("");
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a query of only spaces is sent as an empty name, the same as a
                // refresh.
                initData(searchView.getText().toString().trim());
            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed and triggers a load; returning
                // false for other actions leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    initData(searchView.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * orgName is sent as "orgname" and may be empty.
     */
    private void initData(String orgName) {
        JsonObject obj = HttpVer.getBaseJsonObject();
        // The property is added even when orgName is empty, so the server always receives the key.
        obj.addProperty("orgname", orgName);
        OkGo.<String>post(HttpVer.getOrganInfoList)
                .tag(this)
                .upJson(obj.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        CodeBean codeBean = new Gson().fromJson(body, CodeBean.class);
                        if (codeBean.code.equals("0")) {     //成功
                            OrganInfoBean organInfoBean = new Gson().fromJson(body, OrganInfoBean.class);
                            // An empty result clears the old rows too. Without that, results from
                            // a previous search would stay visible under the "not found" toast.
                            if (organInfoBean.message.size() == 0) {    //未查询到
                                UtilVer.showToast("未查询到企业");
                                mBeans.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {   //正常
                                mBeans.clear();
                                mBeans.addAll(organInfoBean.message);
                                mAdapter.notifyDataSetChanged();
                            }
                            try {  //收起软键盘
                                // requireNonNull throws if the input service is unavailable, and
                                // the catch below keeps that from breaking the result handling.
                                InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE));
                                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {   //失败
                            // A non-"0" code is passed to this callback's own onError, which runs
                            // the base handling and stops the spinner; the list keeps its previous
                            // contents.
                            this.onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Stops the spinner here as well as in onFinish, so a non-"0" code routed
                        // through onError from onSuccess also ends the refresh.
                        refreshLayout.setRefreshing(false);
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
        // The layout manager is built with the application context from MyApp rather than the
        // activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApp.getContext()));
        mAdapter = new OrganInfoRVAdapter(R.layout.item_organ_info, mBeans);

        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with any other status ignore the tap. For example, status "1" opens
                // nothing, while null or "0" opens the summary for that orgid.
                if (mBeans.get(position).status == null || mBeans.get(position).status.equals("0")) {
                    startActivity(new Intent(OrganInfoActivity.this, OrganSummaryActivity.class)
                            .putExtra("orgid", mBeans.get(position).orgid));
                }
            }
        });
    }

    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's tagged requests so late responses do not update destroyed views.
        OkGo.getInstance().cancelTag(this);
    }
}
