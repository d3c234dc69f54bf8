/*
 * Binds each notice from a NotifyBean notice list into one row of the given layout, showing its
 * title in notify_title and its publish date in notify_time.
 */
package com.rendavan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.NotifyBean;

import java.util.List;

public class NotifyListRVAdapter extends BaseQuickAdapter<NotifyBean.MessageBean.NoticeListBean, BaseViewHolder> {

    public NotifyListRVAdapter(int layoutResId, List<NotifyBean.MessageBean.NoticeListBean> data) {
        super(layoutResId, data);
    }

    /**
     * BaseQuickAdapter calls this once for each row it binds, so the row layout must contain both
     * notify_title and notify_time.
     */
    @Override
    protected void convert(BaseViewHolder helper, NotifyBean.MessageBean.NoticeListBean item) {
        helper.setText(R.id.notify_title, item.title);
        helper.setText(R.id.notify_time, item.pubdate);
    }
}
