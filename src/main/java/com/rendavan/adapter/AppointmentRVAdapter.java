/*
 * Binds one appointment to a row by building a single styled text block of black labels and their
 * values, and shows a button only for appointments still in the booked state.
 */
package com.rendavan.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendavan.bean.AppointmentListBean;
import com.xc.autolayout.R;

import java.util.List;

public class AppointmentRVAdapter extends BaseQuickAdapter<AppointmentListBean.AppointmentArrayBean, BaseViewHolder> {

    public AppointmentRVAdapter(int layoutResId, @Nullable List<AppointmentListBean.AppointmentArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppointmentListBean.AppointmentArrayBean item) {

        // serviceType "1" shows 月嫂 and anything else shows nothing; appointstatus "1" is 预约, "2"
        // is 取消 and every other value is 已完成. Both fields must be non-null.
        SpanUtils details = new SpanUtils()
                .append("预约项目：").setForegroundColor(Color.BLACK)
                .appendLine(item.serviceType.equals("1") ? "月嫂" : "")
                .append("预约状态：").setForegroundColor(Color.BLACK)
                .appendLine(
                        item.appointstatus.equals("1") ? "预约" :
                                item.appointstatus.equals("2") ? "取消" :
                                        "已完成");
        // neonate 1 shows the due date and a single service term; any other value shows the baby's
        // sex and age and a start - end service range.
        if (item.neonate == 1) {
            details.append("预产日期：").setForegroundColor(Color.BLACK).appendLine(item.preProduction);
            details.append("服务日期：").setForegroundColor(Color.BLACK).appendLine(item.serviceterm);
        } else {
            details.append("宝贝性别：").setForegroundColor(Color.BLACK).appendLine(item.sex);
            details.append("宝贝年龄：").setForegroundColor(Color.BLACK).appendLine(item.age);
            details.append("服务日期：").setForegroundColor(Color.BLACK).appendLine(item.servicestarttime + " - " + item.serviceendtime);
        }
        details.append("服务星级：").setForegroundColor(Color.BLACK).appendLine(item.grade);
        // Empty or null contact fields print as an empty string after their label.
        details.append("联系人：").setForegroundColor(Color.BLACK).appendLine(StringUtils.isEmpty(item.contactName) ? "" : item.contactName);
        details.append("联系方式：").setForegroundColor(Color.BLACK).appendLine(StringUtils.isEmpty(item.contactPhone) ? "" : item.contactPhone);
        // append rather than appendLine, so the block ends without a trailing newline.
        details.append("联系地址：").setForegroundColor(Color.BLACK).append(StringUtils.isEmpty(item.defaultAddrsss) ? "" : item.defaultAddrsss);
        helper.setText(R.id.text, details.create());

        // setGone with true makes the button visible, so it appears only for status "1"; its taps
        // go to the child click listener.
        helper.setGone(com.sdses.ygdj.android.R.id.button, item.appointstatus.equals("1"));
        helper.addOnClickListener(com.sdses.ygdj.android.R.id.button);


    }
}
