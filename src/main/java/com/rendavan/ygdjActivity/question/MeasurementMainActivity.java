/*
 * Lists the available questionnaires from the server and starts MeasurementListActivity for the
 * one whose button is tapped, passing its questid and questname. mBeans is shared with the adapter
 * and refilled in place when the response code is "0"; any other code only shows the server
 * message as a toast. Requests are tagged with the activity and cancelled in onDestroy.
 */
package com.rendavan.ygdjActivity.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.adapter.MeasurementMainRvAdapter;
import com.rendavan.bean.CodeBean;
import com.rendavan.bean.CodeMessageBean;
import com.rendavan.bean.MeasurementMainBean;
import com.rendavan.http.HttpVer;
import com.rendavan.http.StringDialogCallback;
import com.rendavan.toolss.UtilVer;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评列表：点击问卷的按钮开始答题
 */
public class MeasurementMainActivity extends BaseActivity {
    private List<MeasurementMainBean.MessageBean> mBeans = new ArrayList<>();
    private MeasurementMainRvAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurement_main);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApp.getContext()));
        mAdapter = new MeasurementMainRvAdapter(R.layout.item_measurement_main, mBeans);
        recyclerView.setAdapter(mAdapter);
        // An item-child listener fires only for child views the adapter registers for clicks, not
        // for a tap anywhere on the row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The two extras are exactly what MeasurementListActivity reads for the fetch and
                // for its title.
                startActivity(new Intent(MeasurementMainActivity.this, MeasurementListActivity.class)
                        .putExtra("questid", mBeans.get(position).questid)
                        .putExtra("questname", mBeans.get(position).questname));
            }
        });

        OkGo.<String>post(HttpVer.getPsychicInfoList)
                .tag(this)
                .upJson(HttpVer.getBaseJsonObject().toString())
                .execute(new StringDialogCallback(this, "正在获取问卷列表") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (new Gson().fromJson(response.body(), CodeBean.class).code.equals("0")) {
                            mBeans.clear();
                            // Same instance kept so the adapter sees the new contents after
                            // notifyDataSetChanged.
                            mBeans.addAll(new Gson().fromJson(response.body(), MeasurementMainBean.class).message);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            UtilVer.showToast(new Gson().fromJson(response.body(), CodeMessageBean.class).message);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the list request if the screen closes before it returns.
        OkGo.getInstance().cancelTag(this);
    }
}
