/*
 * Binds verification records to rows, showing name, a partly hidden ID number and the verification
 * time, and switches between a text view and a level image based on the record's status.
 */
package com.rendavan.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.JudgeBean;

import java.util.List;

public class JudgeListRVAdapter extends BaseQuickAdapter<JudgeBean.MessageBeanX.MessageBean, BaseViewHolder> {

    public JudgeListRVAdapter(int layoutResId, @Nullable List<JudgeBean.MessageBeanX.MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JudgeBean.MessageBeanX.MessageBean item) {
        String sidnum = item.sidnum;
        // sidnum must have at least 14 characters; the first 14 are kept and the rest replaced by
        // ****, so an 18-character number shows as 14 characters plus four asterisks.
        sidnum = sidnum.substring(0, 14) + "****";

        helper.setText(R.id.judge_info, "姓名：" + item.sidname + "\n身份证号：" + sidnum + "\n验证时间：" + item.authdate);
        // Status "0" shows the image set from level and hides the text; "1" shows the text and
        // hides the image; other values leave both views as they were.
        switch (item.status) {
            case "0":
                helper.setGone(R.id.judge_tv, false);
                helper.setGone(R.id.judge_iv, true);
                setLevel(helper, item.level);
                break;
            case "1":
                helper.setGone(R.id.judge_tv, true);
                helper.setGone(R.id.judge_iv, false);
                break;
        }
    }

    private void setLevel(BaseViewHolder helper, String level) {
        // Levels "1" to "5" each pick a badge drawable; any other level leaves the current image.
        switch (level) {
            case "1":
                helper.setImageResource(R.id.judge_iv, R.drawable.glod11);
                break;
            case "2":
                helper.setImageResource(R.id.judge_iv, R.drawable.glod2);
                break;
            case "3":
                helper.setImageResource(R.id.judge_iv, R.drawable.glod33);
                break;
            case "4":
                helper.setImageResource(R.id.judge_iv, R.drawable.glod44);
                break;
            case "5":
                helper.setImageResource(R.id.judge_iv, R.drawable.glod55);
                break;
        }

    }
}
