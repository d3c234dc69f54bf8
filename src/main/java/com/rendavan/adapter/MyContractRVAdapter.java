/*
 * Binds contract records to rows with a four-line summary and an evaluation button whose label and
 * icon follow the record's evaluation status; the button is shown only when the adapter was built
 * with type "1".
 */
package com.rendavan.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.MyContractBean;

import java.util.List;

public class MyContractRVAdapter extends BaseQuickAdapter<MyContractBean.ConstractJsonArrayBean, BaseViewHolder> {

    private String type;

    public MyContractRVAdapter(int layoutResId, @Nullable List<MyContractBean.ConstractJsonArrayBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyContractBean.ConstractJsonArrayBean item) {
        // evaluateStatus "0" gives 点击评价 with ic_contract_1; any other value gives 评价详情 with
        // ic_contract_2.
        helper.setText(R.id.btn_text, item.evaluateStatus.equals("0") ? "点击评价" : "评价详情");
        helper.setImageResource(R.id.btn_iv, item.evaluateStatus.equals("0") ? R.drawable.ic_contract_1 : R.drawable.ic_contract_2);
        // type and evaluateStatus must be non-null, since equals is called on them.
        helper.setGone(R.id.btn, type.equals("1"));

        helper.addOnClickListener(R.id.btn);

        SpanUtils contract = new SpanUtils()
                .appendLine("服务项目：" + item.serviceItem)
                .appendLine("服务员姓名：" + item.serviceName)
                .appendLine("服务日期：" + item.serviceDate)
                .append("合同编号：" + item.customerContractCode);
        helper.setText(com.xc.autolayout.R.id.text, contract.create());

    }
}
