/*
 * Lists service staff from RegisterServiceByOrgidBean. Each row shows name, grade, age with
 * address, and years of service, and the photo is loaded with Glide. An appointment view is
 * switched by serviceType, which convert reads at bind time. Rows bound before setType is called
 * keep their old state until they are bound again.
 */
package com.rendavan.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.MyApp;
import com.rendavan.bean.RegisterServiceByOrgidBean;

import java.util.List;

public class WaiterInfoListRVAdapter extends BaseQuickAdapter<RegisterServiceByOrgidBean.ServiceInfoBean, BaseViewHolder> {

    /**
     * Stays null until setType is called; null and any value other than "1" take the same branch
     * in convert.
     */
    private String serviceType;

    public WaiterInfoListRVAdapter(int layoutResId, List<RegisterServiceByOrgidBean.ServiceInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterServiceByOrgidBean.ServiceInfoBean item) {
        helper.setText(R.id.text1, item.idname);
        helper.setText(com.xc.autolayout.R.id.text2, item.grade);
        // Example: age "30" with an empty address gives "30岁"; with address "A" it gives "30岁 |
        // A".
        helper.setText(R.id.text3, item.address.isEmpty() ? item.age + "岁" : item.age + "岁 | " + item.address);
        // An empty servicelife clears text4; "5" gives "工作年限：5年".
        helper.setText(R.id.text4, item.servicelife.isEmpty() ? "" : "工作年限：" + item.servicelife + "年");

        // ic_error is shown when loading fails. The placeholder is set twice, and the later
        // loading0 image is the one used while loading. Disk caching is turned off for these
        // photos.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_error)
                .placeholder(R.drawable.ic_error)
                .diskCacheStrategy(DiskCacheStrategy.NONE) //缓存策略
                .placeholder(R.drawable.loading0); // 占位图
        Glide.with(MyApp.getContext())
                .load(item.photo)
                .apply(options)
                .into((ImageView) helper.getView(com.xc.autolayout.R.id.image));

        // setGone gets true only when serviceType is "1", and false for everything else, including
        // null.
        if (serviceType != null && serviceType.equals("1")) {
            helper.setGone(R.id.appointment, true);
        } else {
            helper.setGone(R.id.appointment, false);
        }


    }

    public void setType(String serviceType) {
        this.serviceType = serviceType;
    }
}
