/*
 * User reviews list: initData posts the base JSON object to the getAuthRecord endpoint and stores
 * the raw body in mAuthRecord, and gsonData decodes that body into mBeans, which backs the
 * adapter. The list reloads on creation, on pull-to-refresh and whenever a successful MessageEvent
 * arrives over EventBus. Tapping a row opens JudgeDetailActivity with that entry.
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
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.adapter.JudgeListRVAdapter;
import com.rendavan.bean.Code2Bean;
import com.rendavan.bean.Code2MessBean;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.JudgeBean;
import com.rendavan.bean.MessageEvent;
import com.rendavan.http.HttpVer;
import com.rendavan.toolss.UtilVer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户评价
 */
public class JudgeActivity extends BaseActivity {

  RecyclerView recyclerView;
  TextView title;
  SwipeRefreshLayout refreshLayout;

  private JudgeListRVAdapter mAdapter;
  private String mAuthRecord;
  /**
   * Backing list owned by mAdapter. gsonData replaces its contents in place rather than replacing
   * the reference, so the adapter keeps seeing the same list.
   */
  private ArrayList<JudgeBean.MessageBeanX.MessageBean> mBeans;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recycler_view);
    ButterKnife.bind(this);
    // Registered here and unregistered in onDestroy, so judgeSuccess receives events only while
    // the activity exists.
    EventBus.getDefault().register(this);
    title.setText("用户评价");

    initRecyclerView();
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        initData();
      }
    });
    initData();
  }

  private void initData() {
    final JsonObject jsonObject = HttpVer.getBaseJsonObject();
    PostRequest<String> request = OkGo.post(HttpVer.getAuthRecord);
    // The refresh indicator stays on from onStart until onFinish. A failed request leaves the list
    // unchanged and shows no message.
    request.upJson(jsonObject.toString()).execute(new StringCallback() {
      @Override public void onSuccess(Response<String> response) {
        mAuthRecord = response.body();
        gsonData();
      }

      @Override public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        refreshLayout.setRefreshing(true);
      }

      @Override public void onFinish() {
        super.onFinish();
        refreshLayout.setRefreshing(false);
      }
    });
  }

  private void initRecyclerView() {
    mBeans = new ArrayList<>();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new JudgeListRVAdapter(R.layout.item_judge,mBeans);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // MessageBean is Parcelable. JudgeDetailActivity receives it inside the "bundle" extra.
        bundle.putParcelable("messageBean", mBeans.get(position));
        startActivity(new Intent(JudgeActivity.this, JudgeDetailActivity.class)
            .putExtra("bundle", bundle));
      }
    });
    recyclerView.setAdapter(mAdapter);
  }

  public void onViewClicked() {
    onBackPressed();
  }

  /**
   * Decodes the same body in stages: the top-level code must be "0", then message.code must be
   * "0", and only then do the entries in message.message replace mBeans. A non-zero code at either
   * level shows that level's error text as a toast. Malformed JSON is caught and logged, leaving
   * the list as it was.
   */
  private void gsonData() {
    try {
      if (new Gson().fromJson(mAuthRecord, CodeBean.class).code.equals("0")) {
        if (new Gson().fromJson(mAuthRecord, Code2Bean.class).message.code.equals("0")) {
          JudgeBean bean = new Gson().fromJson(mAuthRecord, JudgeBean.class);
          mBeans.clear();
          mBeans.addAll(bean.message.message);
          mAdapter.notifyDataSetChanged();
        } else {
          UtilVer.showToast(this, new Gson().fromJson(mAuthRecord, Code2MessBean.class).message.message);
        }
      } else {
        UtilVer.showToast(this, new Gson().fromJson(mAuthRecord, CodeMessageBean.class).message);
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void judgeSuccess(MessageEvent event) {
    // Only successful events trigger a reload. Delivery on the main thread lets initData touch
    // refreshLayout directly.
    if (event.success) {
      initData();
    }
  }
}
