/*
 * Binds each OrganInfoBean message to a row whose text depends on status. Rows with status "1"
 * show the name only in text_name_1, with the 待开发 tip. All other rows show the name, the join date
 * and a tip to view service staff.
 */
package com.rendavan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.OrganInfoBean;

import java.util.List;

public class OrganInfoRVAdapter extends BaseQuickAdapter<OrganInfoBean.MessageBean, BaseViewHolder> {

    public OrganInfoRVAdapter(int layoutResId, List<OrganInfoBean.MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganInfoBean.MessageBean item) {
        // Example: status "2" with regdate "D" sets text_name to orgname, text_time to "加入日期：D"
        // and the tip to "点击查看服务人员".
        helper.setText(R.id.text_name, item.status.equals("1") ? "" : item.orgname);
        helper.setText(R.id.text_name_1, item.orgname);
        helper.setText(R.id.text_time, item.status.equals("1") ? "" : "加入日期：" + item.regdate);
        helper.setText(R.id.text_tip, item.status.equals("1") ? "待开发" : "点击查看服务人员");
        // setVisible gets true only for status "1", so the second name view is shown exactly when
        // the first name view is blanked.
        helper.setVisible(R.id.text_name_1,item.status.equals("1"));
    }
}
