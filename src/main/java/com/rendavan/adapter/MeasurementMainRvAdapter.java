/*
 * Binds each questionnaire entry to a row with its name and a cover image loaded by Glide from
 * faceurl, and routes taps on the row's button to the child click listener.
 */
package com.rendavan.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendavan.MyApp;
import com.rendavan.bean.MeasurementMainBean;
import com.xc.autolayout.R;

import java.util.List;

public class MeasurementMainRvAdapter extends BaseQuickAdapter<MeasurementMainBean.MessageBean, BaseViewHolder> {

    public MeasurementMainRvAdapter(int layoutResId, @Nullable List<MeasurementMainBean.MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeasurementMainBean.MessageBean item) {
        helper.setText(R.id.title, item.questname);
        LogUtils.e("图片地址：" + item.faceurl);
        // Loads with the application context; the URL is logged at error level on each bind.
        Glide.with(MyApp.getContext())
                .load(item.faceurl)
                .into((ImageView) helper.getView(R.id.image));

        helper.addOnClickListener(com.sdses.ygdj.android.R.id.button);
    }

}
