/*
 * Binds each WaiterWorkingStandardBean to a row by writing its title into R.id.text; the item's
 * image field is not bound here.
 */
package com.rendavan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendavan.bean.WaiterWorkingStandardBean;
import com.xc.autolayout.R;

import java.util.List;

/**
 * 岗位职责/工作标准列表，每行显示标题
 */
public class WaiterWorkingStandardAdapter extends BaseQuickAdapter<WaiterWorkingStandardBean, BaseViewHolder> {

    /**
     * The row layout must contain the view R.id.text from com.xc.autolayout's R, which convert
     * fills.
     */
    public WaiterWorkingStandardAdapter(int layoutResId, @Nullable List<WaiterWorkingStandardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaiterWorkingStandardBean item) {
        helper.setText(R.id.text, item.title);
    }
}
