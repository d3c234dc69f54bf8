/*
 * Binds news titles to rows, removing a leading bracketed tag, and labels the first row 最新 and
 * every other row 热门 with different backgrounds.
 */
package com.rendavan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendavan.bean.NewsBean;
import com.xc.autolayout.R;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsBean.MessageBean, BaseViewHolder> {

    public NewsAdapter(int layoutResId, @Nullable List<NewsBean.MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean.MessageBean item) {
        if (item.title.trim().startsWith("【")) {
            StringBuilder stringBuilder = new StringBuilder();
            // Splits on 】 and joins every part after the first, so "【通知】明天" becomes "明天"; any
            // later 】 characters are dropped as well.
            String[] parts = item.title.split("】");
            for (int i = 1; i < parts.length; i++) {
                stringBuilder.append(parts[i]);
            }
            helper.setText(R.id.text, stringBuilder.toString());
        } else {
            // Titles without the tag are shown trimmed.
            helper.setText(R.id.text, item.title.trim());
        }

        // Labels depend on layout position only, not on the item.
        if (helper.getLayoutPosition() == 0) {
            helper.setText(com.sdses.ygdj.android.R.id.text_title, "最新");
            helper.setBackgroundRes(com.sdses.ygdj.android.R.id.text_title, com.sdses.ygdj.android.R.drawable.shape_1);
        } else {
            helper.setText(com.sdses.ygdj.android.R.id.text_title, "热门");
            helper.setBackgroundRes(com.sdses.ygdj.android.R.id.text_title, com.sdses.ygdj.android.R.drawable.shape_2);
        }
    }
}
