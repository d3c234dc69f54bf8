/*
 * Fills one row per WaiterHZBean contract record by copying nine of its fields straight into text1
 * to text9 of the given layout.
 */
package com.rendavan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.WaiterHZBean;

import java.util.List;

public class WaiterHZAdapter extends BaseQuickAdapter<WaiterHZBean.ContractInfoBean, BaseViewHolder> {

    public WaiterHZAdapter(int layoutResId, List<WaiterHZBean.ContractInfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * Fields map by position: contract code, service item, customer, address, service date,
     * service time, staff, created time and status. text2 comes from the com.xc.autolayout R class
     * while the others come from the app R, so the layout must use that id.
     */
    @Override
    protected void convert(BaseViewHolder helper, WaiterHZBean.ContractInfoBean item) {
        helper.setText(R.id.text1, item.customerContractCode);
        helper.setText(com.xc.autolayout.R.id.text2, item.serviceItemName);
        helper.setText(R.id.text3, item.customerName);
        helper.setText(R.id.text4, item.detailAddress);
        helper.setText(R.id.text5, item.serviceDate);
        helper.setText(R.id.text6, item.serviceTime);
        helper.setText(R.id.text7, item.staffName);
        helper.setText(R.id.text8, item.createTime);
        helper.setText(R.id.text9, item.contractStatus);
    }
}
