/*
 * Binds each news entry to a row: BaseQuickAdapter inflates layoutResId for every row and calls
 * convert with that row's item, which writes the item's title into R.id.text.
 */
package com.rendavan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendavan.bean.NewsInfoBean;
import com.xc.autolayout.R;

import java.util.List;

/**
 * Shows each news entry's title, as LifeSenseRVAdapter does.
 */
public class NewsInfoRVAdapter extends BaseQuickAdapter<NewsInfoBean.MessageBean.NewsInfoListBean, BaseViewHolder> {

    /**
     * layoutResId must contain a TextView with the id R.id.text from com.xc.autolayout's R,
     * because convert fills that view.
     */
    public NewsInfoRVAdapter(int layoutResId, @Nullable List<NewsInfoBean.MessageBean.NewsInfoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfoBean.MessageBean.NewsInfoListBean item) {
        helper.setText(R.id.text, item.title);
    }
}
