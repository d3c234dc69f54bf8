/*
 * Binds each WaiterPJBean revisit record to a row showing the contract code, the service score,
 * then four ratings in text3 to text6.
 */
package com.rendavan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.WaiterPJBean;

import java.util.List;

public class WaiterPJAdapter extends BaseQuickAdapter<WaiterPJBean.RevisitInfoBean, BaseViewHolder> {

    public WaiterPJAdapter(int layoutResId, List<WaiterPJBean.RevisitInfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * text2 is resolved from the com.xc.autolayout R class while the other ids come from the app
     * R, so the layout must define both.
     */
    @Override
    protected void convert(BaseViewHolder helper, WaiterPJBean.RevisitInfoBean item) {
        helper.setText(R.id.text1, item.customerContractCode);
        helper.setText(com.xc.autolayout.R.id.text2, item.serviceScore);
        helper.setText(R.id.text3, item.etiquette);
        helper.setText(R.id.text4, item.health);
        helper.setText(R.id.text5, item.keeping);
        helper.setText(R.id.text6, item.skill);
    }
}
