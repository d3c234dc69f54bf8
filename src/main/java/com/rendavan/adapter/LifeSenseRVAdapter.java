/*
 * Binds each list entry's title into the row's text view, with the view id taken from the
 * autolayout R class.
 */
package com.rendavan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendavan.bean.LifeSenseBean;
import com.xc.autolayout.R;

import java.util.List;

public class LifeSenseRVAdapter extends BaseQuickAdapter<LifeSenseBean.MessageBean.LifeSenseListBean, BaseViewHolder> {

    public LifeSenseRVAdapter(int layoutResId, @Nullable List<LifeSenseBean.MessageBean.LifeSenseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeSenseBean.MessageBean.LifeSenseListBean item) {
        helper.setText(R.id.text, item.title);
    }
}
