/*
 * Shows a questionnaire one question per row, rebuilding a radio group of lettered options on
 * every bind and restoring the saved choice from each option's selectID. The up button is hidden
 * on the first row, and the down button reads 提交 on the last row and 下一题 elsewhere; both go to the
 * child click listener. Choice changes are passed with the row position to the callback set
 * through addRadioGroupCheckedChangeListener.
 */
package com.rendavan.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.MyApp;
import com.rendavan.bean.MeasurementListBean;
import com.rendavan.toolss.UtilVer;

import java.util.ArrayList;
import java.util.List;

public class MeasurementListRvAdapter extends BaseQuickAdapter<MeasurementListBean.MessageBean, BaseViewHolder> {

    /**
     * The list given to the constructor; its size marks which row is the last.
     */
    List<MeasurementListBean.MessageBean> data;

    public MeasurementListRvAdapter(int layoutResId, @Nullable List<MeasurementListBean.MessageBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeasurementListBean.MessageBean item) {
        final int position = helper.getLayoutPosition();

        // setVisible(false) keeps the button's space in the layout rather than removing it.
        helper.setVisible(R.id.button_up, position != 0);
        helper.setText(R.id.button_down, position == data.size() - 1 ? "提交" : "下一题");

        helper.addOnClickListener(R.id.button_up);
        helper.addOnClickListener(R.id.button_down);


        helper.setText(com.xc.autolayout.R.id.title, position + 1 + "." + item.quescontent);
        RadioGroup radioGroup = helper.getView(R.id.radio_group);

        // The listener is detached before clearing and rebuilding, so removing views and the
        // setChecked calls below do not report changes for this row.
        radioGroup.removeAllViews();
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        List<String> optionLetters = new ArrayList<>();
        optionLetters.add("A");
        optionLetters.add("B");
        optionLetters.add("C");
        optionLetters.add("D");


        // item.list may hold at most four options, because optionLetters has only the letters A to D.
        for (int i = 0; i < item.list.size(); i++) {
            MeasurementListBean.ListBean listBean = item.list.get(i);
            RadioButton view = (RadioButton) View.inflate(MyApp.getContext(), R.layout.view_radio_button, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setText(optionLetters.get(i) +" . "+ listBean.text);
            view.setTextSize(16);
            view.setPadding(0, ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10));
            // Each button's id is its option index, so checkedId 0 means A and 3 means D.
            view.setId(i);
            radioGroup.addView(view);
            // selectID -1 means unanswered; otherwise it is the chosen index, so selectID 2 checks
            // option C.
            if (listBean.selectID != -1) {
                if (listBean.selectID == i) view.setChecked(true);
                else view.setChecked(false);
            } else
                view.setChecked(false);

        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                UtilVer.logStr("listener checkedId = " + checkedId);

                // position is the row captured at bind time.
                mOnClickCallBack.onCheckedChanged(checkedId, position, group);

            }
        });
    }

    private OnClickCallBack mOnClickCallBack;

    public void addRadioGroupCheckedChangeListener(OnClickCallBack onClickCallBack) {
        mOnClickCallBack = onClickCallBack;
    }

    public interface OnClickCallBack {
        void onCheckedChanged(int checkedId, int position, View radioGroup);
    }

}
