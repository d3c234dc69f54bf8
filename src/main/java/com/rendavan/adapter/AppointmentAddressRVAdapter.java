/*
 * Binds each address record to a list row, showing contact, full address and whether it is the
 * default, and routes taps on the row's edit, delete and address_d views to the adapter's child
 * click listener.
 */
package com.rendavan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.GetAppointmentAddressBean;

import java.util.List;

public class AppointmentAddressRVAdapter extends BaseQuickAdapter<GetAppointmentAddressBean.RegionArrayBean, BaseViewHolder> {

    public AppointmentAddressRVAdapter(int layoutResId, @Nullable List<GetAppointmentAddressBean.RegionArrayBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAppointmentAddressBean.RegionArrayBean item) {
        helper.addOnClickListener(R.id.address_edit);
        helper.addOnClickListener(R.id.address_delete);
        helper.addOnClickListener(R.id.address_d);

        // Name and phone are separated by four spaces, while the address parts on the next line
        // are joined with no separator.
        helper.setText(R.id.address_name, item.contactName + "    " + item.contactPhone);
        helper.setText(R.id.address_detail, item.provinceName + item.cityName + item.regionName + item.address);
        // defaultFlag must be non-null; only "Y" checks the box and labels it 默认, any other value
        // gives 设为默认.
        helper.setChecked(R.id.address_cb, item.defaultFlag.equals("Y"));
        helper.setText(R.id.address_cb,item.defaultFlag.equals("Y")?"默认":"设为默认");
    }
}
