/*
 * Shows a paged, filterable list of service staff for the organisation id passed in the "orgid"
 * extra, loaded from getRegisterServiceByOrgid. Filter state lives in serviceType, serviceName,
 * serviceGrade and the page counter num. Every filter change (radio buttons, the search button or
 * the grade bottom sheet) resets num to 1 and calls initData, which replaces the list. The
 * adapter's load-more callback instead increments num and appends. Every request is tagged with
 * the activity so that onDestroy can cancel any still in flight.
 */
package com.rendavan.ygdjActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.adapter.WaiterGradeRVAdapter;
import com.rendavan.adapter.WaiterInfoListRVAdapter;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.RegisterServiceByOrgidBean;
import com.rendavan.bean.WaiterGradeBean;
import com.rendavan.http.HttpVer;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;
import com.rendavan.ygdjActivity.appointment.WaiterDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WaiterInfoListActivity extends BaseActivity {

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate; they are assigned by
     * the matching ViewBinder.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    RadioGroup radioGroup;
    EditText searchView;
    Button searchBtn;

    private WaiterInfoListRVAdapter mAdapter;
    /**
     * Backing list shared with mAdapter: initData clears and refills it, and load-more appends
     * through mAdapter.addData.
     */
    private ArrayList<RegisterServiceByOrgidBean.ServiceInfoBean> mBeans;
    private String mOrgid;
    /**
     * One-based page number sent as "pageNo"; every new query resets it to 1 and load-more
     * increments it before sending.
     */
    private int num = 1;
    /**
     * Empty means no type filter. "2", "3" and "4" come from the radio buttons, and "1" is set by
     * every exit path of the grade sheet. Its value also decides what a row tap opens.
     */
    private String serviceType = "";
    private String serviceName = "";
    /**
     * Status values of the checked grades, sent as "serviceGrade"; an empty array is sent when no
     * grade is chosen.
     */
    private JsonArray serviceGrade = new JsonArray();
    private BottomSheetDialog mSheetDialog;
    private WaiterGradeRVAdapter mWaiterGradeRVAdapter;
    /**
     * Grade rows from the server plus one trailing "all" entry, so the last index is always the
     * select-all toggle once loaded.
     */
    private ArrayList<WaiterGradeBean.GradeInfoBean> mWaiterGradeBeans;  //底部dialog数据
    /**
     * False while an initData request is running and true after it finishes; row taps are ignored
     * while it is false.
     */
    private boolean isLoadFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiter_info_list);
        // Must run before initRecyclerView, which uses the bound recyclerView field.
        ButterKnife.bind(this);
        mOrgid = getIntent().getStringExtra("orgid");
        initRecyclerView();
        initData();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current filters and reloads from the first page.
                num = 1;
                initData();
            }
        });
        initBottomSheetDialog();

        // rb1 is handled here rather than in onViewClicked: it clears the search text and opens
        // the grade sheet, and the sheet's buttons or cancel then run the query.
        findViewById(R.id.rb1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setText("");
                mSheetDialog.show();
                num = 1;
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name changes; the current type and grade filters are kept in the search
                // request.
                serviceName = searchView.getText().toString().trim();
                num=1;
                initData();
            }
        });
    }


    /**
     * Handles rb0, rb2, rb3 and rb4. Each one clears the name and grade filters and starts a fresh
     * first-page query with its own serviceType.
     */
    public void onViewClicked(View view) {
        serviceName = "";
        searchView.setText("");
        serviceGrade = new JsonArray();
        num = 1;
        switch (view.getId()) {
            case R.id.rb0:
                serviceType = "";
                initData();
                break;
            case R.id.rb2:
                serviceType = "2";
                initData();
                break;
            case R.id.rb3:
                serviceType = "3";
                initData();
                break;
            case R.id.rb4:
                serviceType = "4";
                initData();
                break;
        }
    }

    //服务员等级
    private void initBottomSheetDialog() {
        // Builds the grade picker once; its contents arrive asynchronously from
        // getServiceGradeInfo.
        mSheetDialog = new BottomSheetDialog(this);
        final View view = View.inflate(this, R.layout.view_bottom_dialog_waiter, null);
        mSheetDialog.setContentView(view);
        mWaiterGradeBeans = new ArrayList<>();
        RecyclerView gradeRecyclerView = view.findViewById(R.id.recycler_view);
        // Two-column grid of grade checkboxes.
        gradeRecyclerView.setLayoutManager(new GridLayoutManager(MyApp.getContext(), 2));
        mWaiterGradeRVAdapter = new WaiterGradeRVAdapter(R.layout.item_waiter_bottom_recycler, mWaiterGradeBeans);
        gradeRecyclerView.setAdapter(mWaiterGradeRVAdapter);

        mWaiterGradeRVAdapter.setCheckBoxChangeListener(new WaiterGradeRVAdapter.CheckBoxChangeListener() {
            @Override
            public void onChange(boolean isCheck, int pos) {
                // The last row is the "all" toggle. Its branch reads the stored isCheck rather
                // than the isCheck argument, so a tap flips every row to the opposite of the
                // toggle's current state.
                if (pos == mWaiterGradeBeans.size() - 1) {
                    if (!mWaiterGradeBeans.get(pos).isCheck) {  //全选
                        for (int i = 0; i < mWaiterGradeBeans.size(); i++) {
                            mWaiterGradeBeans.get(i).isCheck = true;
                        }
                    } else {    //全不选
                        for (int i = 0; i < mWaiterGradeBeans.size(); i++) {
                            mWaiterGradeBeans.get(i).isCheck = false;
                        }
                    }
                } else {
                    // Changing a single grade always unchecks "all" first; the count below
                    // re-checks it if every grade ends up selected.
                    mWaiterGradeBeans.get(mWaiterGradeBeans.size() - 1).isCheck = false;
                    mWaiterGradeBeans.get(pos).isCheck = isCheck;  //当选择状态改变时修改原始数据
                }

                // Counts checked grades, excluding the "all" row. Example: three grades plus "all"
                // (size 4) with grades 0 and 2 checked gives a count of 2. Checking grade 1 makes
                // it 3, which equals size − 1, so "all" becomes checked.
                int checkedCount = 0;
                for (int i = 0; i < mWaiterGradeBeans.size() - 1; i++) {
                    if (mWaiterGradeBeans.get(i).isCheck) {
                        checkedCount++;
                    }
                }
                if (checkedCount == mWaiterGradeBeans.size() - 1) {
                    mWaiterGradeBeans.get(mWaiterGradeBeans.size() - 1).isCheck = true;
                }
                // A full refresh is used because one tap can change every row.
                mWaiterGradeRVAdapter.notifyDataSetChanged();

            }
        });

        //选择等级
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("orgid", mOrgid);
        OkGo.<String>post(HttpVer.getServiceGradeInfo).tag(this)
                .upJson(jsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Any code other than "0" leaves the sheet empty apart from whatever it held
                // before.
                String code = new Gson().fromJson(response.body(), CodeBean.class).code;
                if (code.equals("0")) {
                    List<WaiterGradeBean.GradeInfoBean> beans = new Gson().fromJson(response.body(), WaiterGradeBean.class).gradeInfo;
                    mWaiterGradeBeans.clear();
                    mWaiterGradeBeans.addAll(beans);
                    // Appended after the server rows so that it sits at index size − 1, which the
                    // listener and the confirm button rely on.
                    mWaiterGradeBeans.add(new WaiterGradeBean.GradeInfoBean("全部"));
                    mWaiterGradeRVAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });


        view.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {    //确定按钮
            @Override
            public void onClick(View view) {
                // Rebuilt from scratch, skipping the "all" row, so only real grade status values
                // are sent.
                serviceGrade = new JsonArray();
                for (int i = 0; i < mWaiterGradeBeans.size() - 1; i++) {
                    if (mWaiterGradeBeans.get(i).isCheck) {
                        serviceGrade.add(mWaiterGradeBeans.get(i).status);
                    }
                }
                // Choosing grades switches to type "1", which makes row taps open
                // WaiterDetailActivity.
                serviceType = "1";
                serviceName = "";
                initData();
                mSheetDialog.dismiss();
            }
        });
        // Reset dismisses the sheet and queries type "1" with no grades, but leaves the checkbox
        // states as they were.
        view.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {    //重置
            @Override
            public void onClick(View view) {
                mSheetDialog.dismiss();
                serviceGrade = new JsonArray();
                serviceType = "1";
                serviceName = "";
                initData();
            }
        });
        // Cancelling the sheet, for example with back or an outside tap, runs the same query as
        // reset.
        mSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                serviceGrade = new JsonArray();
                serviceType = "1";
                serviceName = "";
                initData();
            }
        });
    }


    /**
     * Sends the current filters for page num and replaces the list with the result.
     */
    private void initData() {
        UserInfo.getInstance().objectForKey(this,"main");
        JsonObject jsonObject = HttpVer.getBaseJsonObject();
        jsonObject.addProperty("orgid", mOrgid);
        jsonObject.addProperty("pageNo", num + "");
        jsonObject.addProperty("serviceName", serviceName);
        jsonObject.addProperty("serviceType", serviceType);
        // The JsonArray is added by reference, so the value is whatever serviceGrade holds at this
        // moment.
        jsonObject.add("serviceGrade", serviceGrade);

        OkGo.<String>post(HttpVer.getRegisterServiceByOrgid).tag(this)
                .upJson(jsonObject.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String code = new Gson().fromJson(response.body(), CodeBean.class).code;
                if (code.equals("0")) {
                    RegisterServiceByOrgidBean bean = new Gson().fromJson(response.body(), RegisterServiceByOrgidBean.class);
                    // The adapter receives the type at the same time as the data it belongs to.
                    mAdapter.setType(serviceType);
                    mBeans.clear();
                    mBeans.addAll(bean.serviceInfo);
                    mAdapter.notifyDataSetChanged();
                    // A curPage of "last" tells the adapter there are no more pages; any other
                    // value re-enables load-more.
                    if (!bean.curPage.equals("last")) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } else {
                    // A failed response with no type or name filter closes the screen after
                    // showing the server message. With a filter it only empties the list.
                    if (serviceType.equals("") && serviceName.equals("")) {
                        CodeMessageBean bean = new Gson().fromJson(response.body(), CodeMessageBean.class);
                        UtilVer.showToast(MyApp.getContext(), bean.message);
                        finish();
                    }else {
                        mBeans.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Radio buttons and search are disabled while the request runs, so a second query
                // cannot start and reorder the results.
                refreshLayout.setRefreshing(true);
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    radioGroup.getChildAt(i).setEnabled(false);
                }
                searchBtn.setEnabled(false);
                isLoadFinished = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    radioGroup.getChildAt(i).setEnabled(true);
                }
                searchBtn.setEnabled(true);
                try {    //收起键盘
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set in onFinish, so taps are re-enabled whether the request succeeded or not.
                isLoadFinished = true;
            }
        });
    }


    /**
     * Sets up the list, the row-tap routing and paging; it must run before initData, which uses
     * mAdapter and mBeans.
     */
    private void initRecyclerView() {    //初始化Recycler
        mBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WaiterInfoListRVAdapter(R.layout.item_waiter_info, mBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isLoadFinished) {
                    // Type "1" rows open the detail screen with the serialized bean and the org
                    // id. All other types open the row's resumeUrl in WebViewActivity.
                    if (serviceType.equals("1")) {
                        startActivity(new Intent(WaiterInfoListActivity.this, WaiterDetailActivity.class)
                                .putExtra("ServiceInfoBean", (Serializable) mBeans.get(position))
                                .putExtra("Orgid", mOrgid));
                    } else {
                        startActivity(new Intent(WaiterInfoListActivity.this, WebViewActivity.class)
                                .putExtra("url", mBeans.get(position).resumeUrl));
                    }
                }
            }
        });
        // Called by the adapter when the list is scrolled near its end, while more pages are
        // allowed.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so the first load-more asks for page 2.
                num++;

                UserInfo.getInstance().objectForKey(WaiterInfoListActivity.this,"main");
                JsonObject jsonObject = HttpVer.getBaseJsonObject();
                jsonObject.addProperty("orgid", mOrgid);
                jsonObject.addProperty("pageNo", num + "");
                jsonObject.addProperty("serviceName", serviceName);
                jsonObject.addProperty("serviceType", serviceType);
                jsonObject.add("serviceGrade", serviceGrade);

                OkGo.<String>post(HttpVer.getRegisterServiceByOrgid).tag(WaiterInfoListActivity.this)
                        .upJson(jsonObject.toString()).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String code = new Gson().fromJson(response.body(), CodeBean.class).code;
                        if (code.equals("0")) {
                            RegisterServiceByOrgidBean bean = new Gson().fromJson(response.body(), RegisterServiceByOrgidBean.class);
                            // Appends to the same list as mBeans instead of replacing it.
                            mAdapter.addData(bean.serviceInfo);
                            mAdapter.loadMoreComplete();
                            mAdapter.setType(serviceType);
                            if (!bean.curPage.equals("last")) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            // A non-"0" code stops further paging instead of showing an error.
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Lets the adapter show its retry state; the retry asks for the same page.
                        num--;
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Disables the same controls as initData but does not touch isLoadFinished or
                        // the refresh spinner.
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            radioGroup.getChildAt(i).setEnabled(false);
                        }
                        searchBtn.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        for (int i = 0; i < radioGroup.getChildCount(); i++) {
                            radioGroup.getChildAt(i).setEnabled(true);
                        }
                        searchBtn.setEnabled(true);

                        try {    //收起键盘
                            InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE));
                            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, recyclerView);
    }

    //点击回退
    public void onViewClicked() {
        // Bound to btn_back.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, including load-more, so their callbacks
        // do not touch views after destruction.
        OkGo.getInstance().cancelTag(this);
    }
}
