/*
 * Shows a fixed list of six work-standard topics, each paired with a drawable, and opens the image
 * screen for the tapped one. The list is built locally in onCreate with no network call. The click
 * listener reads the same list by position and passes the topic title and drawable resource id as
 * the "title" and "image" extras.
 */
package com.rendavan.ygdjActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.adapter.WaiterWorkingStandardAdapter;
import com.rendavan.bean.WaiterWorkingStandardBean;

import java.util.ArrayList;

/**
 * 服务人员工作标准
 */
public class WaiterWorkingStandardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiter_working_standard);
        ((TextView) findViewById(R.id.title)).setText("工作标准");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Declared final so the click listener can read it. The order of the adds is both the
        // order on screen and the position lookup, e.g. tapping position 2 opens the iv_working_2
        // image.
        final ArrayList<WaiterWorkingStandardBean> beans = new ArrayList<>();
        beans.add(new WaiterWorkingStandardBean("服务礼仪标准", R.drawable.iv_working_0));
        beans.add(new WaiterWorkingStandardBean("仪容仪表标准", R.drawable.iv_working_1));
        beans.add(new WaiterWorkingStandardBean("居室清洁标准", R.drawable.iv_working_2));
        beans.add(new WaiterWorkingStandardBean("衣物洗涤标准", R.drawable.iv_working_3));
        beans.add(new WaiterWorkingStandardBean("烹饪服务标准", R.drawable.iv_working_4));
        beans.add(new WaiterWorkingStandardBean("安全操作标准", R.drawable.iv_working_5));

        RecyclerView recyclerView = findViewById(R.id.waiter_working_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApp.getContext()));
        // The adapter binds each bean into the item_waiter_working_standard layout.
        WaiterWorkingStandardAdapter adapter = new WaiterWorkingStandardAdapter(R.layout.item_waiter_working_standard, beans);
        recyclerView.setAdapter(adapter);
        // Passes the resource id under "image", where the certificate screen passes a URL under
        // "url".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startActivity(new Intent(WaiterWorkingStandardActivity.this, ImageViewActivity.class)
                        .putExtra("title", beans.get(position).title)
                        .putExtra("image", beans.get(position).image));
            }
        });
    }
}
