/*
 * Shows a fixed list of eight job-responsibility entries, each a title paired with a drawable, in
 * a vertical RecyclerView. Tapping an entry opens ImageViewActivity with that entry's title and
 * image. The back view calls onViewClicked, which acts like the Back key. No network request or
 * saved state is involved.
 */
package com.rendavan.ygdjActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sdses.ygdj.android.R;
import com.rendavan.BaseActivity;
import com.rendavan.MyApp;
import com.rendavan.adapter.WaiterWorkingStandardAdapter;
import com.rendavan.bean.WaiterWorkingStandardBean;

import java.util.ArrayList;

/**
 * 服务人员岗位职责
 */
public class WaiterResponsibilityActivity extends BaseActivity {
    TextView title;
    RecyclerView waiterWorkingRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiter_working_standard);
        // Must run before title and waiterWorkingRv are used.
        ButterKnife.bind(this);
        title.setText("岗位职责");
        initRecyclerView();
    }

    /**
     * 初始化数据适配器
     */
    private void initRecyclerView() {
        // Declared final so the item click listener below can read it. The list order is both the
        // display order and the index used on click.
        final ArrayList<WaiterWorkingStandardBean> beans = new ArrayList<>();
        beans.add(new WaiterWorkingStandardBean("厨嫂服务", R.drawable.iv_responsibility_0));
        beans.add(new WaiterWorkingStandardBean("居家养老服务", R.drawable.iv_responsibility_1));
        beans.add(new WaiterWorkingStandardBean("家教型家政服务", R.drawable.iv_responsibility_2));
        beans.add(new WaiterWorkingStandardBean("家务服务", R.drawable.iv_responsibility_3));
        beans.add(new WaiterWorkingStandardBean("医院陪护服务", R.drawable.iv_responsibility_4));
        beans.add(new WaiterWorkingStandardBean("育婴服务", R.drawable.iv_responsibility_5));
        beans.add(new WaiterWorkingStandardBean("专业保洁服务", R.drawable.iv_responsibility_6));
        beans.add(new WaiterWorkingStandardBean("母婴生活护理服务（月嫂）", R.drawable.iv_responsibility_7));

        waiterWorkingRv.setLayoutManager(new LinearLayoutManager(MyApp.getContext()));
        WaiterWorkingStandardAdapter adapter = new WaiterWorkingStandardAdapter(R.layout.item_waiter_working_standard, beans);
        waiterWorkingRv.setAdapter(adapter);
        // The position indexes beans directly. This holds because the adapter was given this same
        // list and nothing here changes it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startActivity(new Intent(WaiterResponsibilityActivity.this, ImageViewActivity.class)
                        .putExtra("title", beans.get(position).title)
                        .putExtra("image", beans.get(position).image));
            }
        });
    }

    /**
     * Bound to btn_back by the view binder; it behaves the same as the system Back key.
     */
    public void onViewClicked() {
        onBackPressed();
    }
}
