/*
 * Shows AddressBean rows in three layouts: a head, a location row and plain address rows, each
 * filling one text view. The location row can also carry an icon built with SpanUtils. The icon
 * goes before or after the name depending on item.isSuccess, and every other case shows the
 * trimmed name.
 */
package com.rendavan.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.AddressBean;
import com.rendavan.toolss.SpanUtils;

import java.util.List;

public class SelectorAddressRVAdapter extends BaseMultiItemQuickAdapter<AddressBean, BaseViewHolder> {

    public SelectorAddressRVAdapter(List<AddressBean> data) {
        // Each layout registered here must contain the com.xc.autolayout text view id, because
        // convert writes to that id for every row.
        super(data);
        // 3: item, 1: head, 2: location
        addItemType(3, R.layout.item_selector_address);
        addItemType(1, R.layout.item_selector_address_head);
        addItemType(2, R.layout.item_selector_address_location);

    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // The branch reads item.type, so any row whose type is not 2 falls to the plain trimmed
        // name in the outer else.
        if (item.type == 2) {
            if (item.isSuccess == 1) {
                helper.setText(com.xc.autolayout.R.id.text,
                        new SpanUtils()
                                .appendImage(R.drawable.ic_address_location)
                                .appendSpace(20)
                                .append(item.name)
                                .create());
            } else if (item.isSuccess == -1) {
                // For isSuccess -1 the order is reversed: the name comes first, then 20 units of
                // space, then the ic_shuaxin image.
                helper.setText(com.xc.autolayout.R.id.text,
                        new SpanUtils()
                                .append(item.name)
                                .appendSpace(20)
                                .appendImage(R.drawable.ic_shuaxin)
                                .create());
            } else {
                // Any isSuccess value other than 1 or -1 shows only the trimmed name with no
                // image.
                helper.setText(com.xc.autolayout.R.id.text, item.name.trim());
            }
        } else {
            helper.setText(com.xc.autolayout.R.id.text, item.name.trim());
        }
    }
}
