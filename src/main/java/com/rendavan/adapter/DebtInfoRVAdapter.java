/*
 * Binds each debt record to a row, putting the platform in tv_code and the amount in tv_num.
 */
package com.rendavan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.GZTBean;

import java.util.List;

public class DebtInfoRVAdapter extends BaseQuickAdapter<GZTBean.DebtinfoBean, BaseViewHolder> {

    public DebtInfoRVAdapter(int layoutResId, @Nullable List<GZTBean.DebtinfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GZTBean.DebtinfoBean item) {
        helper.setText(R.id.tv_code, item.debtPlatform);
        // debtMoney is set as text as it stands, with no formatting.
        helper.setText(R.id.tv_num, item.debtMoney);
    }
}
