package com.rendavan.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.WaiterGradeBean;

import java.util.List;

/**
 * One CheckBox per grade, labelled with its name and checked as isCheck says. A tap reports the
 * new state and the row to the CheckBoxChangeListener, which updates the data.
 */
public class WaiterGradeRVAdapter extends BaseQuickAdapter<WaiterGradeBean.GradeInfoBean, BaseViewHolder> {

    public interface CheckBoxChangeListener {
        void onChange(boolean isCheck, int pos);
    }

    private CheckBoxChangeListener mCheckBoxChangeListener;

    public WaiterGradeRVAdapter(int layoutResId, @Nullable List<WaiterGradeBean.GradeInfoBean> data) {
        super(layoutResId, data);
    }

    public void setCheckBoxChangeListener(CheckBoxChangeListener listener) {
        mCheckBoxChangeListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, WaiterGradeBean.GradeInfoBean item) {
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Cleared first: setChecked on a recycled row must not report a change.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(item.grade);
        checkBox.setChecked(item.isCheck);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckBoxChangeListener.onChange(isChecked, helper.getLayoutPosition());
            }
        });
    }
}
