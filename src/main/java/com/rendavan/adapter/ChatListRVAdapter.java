/*
 * Renders a chat list with three row layouts chosen by each item's type: incoming text, outgoing
 * text with a sending or failed indicator, and an incoming list of suggested questions.
 * Suggestions arrive as a JSON string array in content, and each entry becomes a tappable line
 * that hands its text to the callback registered through setOnClickCallBack.
 */
package com.rendavan.adapter;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.sdses.ygdj.android.R;
import com.rendavan.bean.ChatListBean;
import com.rendavan.toolss.SpanUtils;

import java.util.List;

public class ChatListRVAdapter extends BaseMultiItemQuickAdapter<ChatListBean, BaseViewHolder> {

    public ChatListRVAdapter( List<ChatListBean> data) {
        super(data);
        addItemType(ChatListBean.FROM_USER_MSG, R.layout.item_chat_you);
        addItemType(ChatListBean.TO_USER_MSG, R.layout.item_chat_my);
        addItemType(ChatListBean.FROM_USER_MSG_LIST, R.layout.item_chat_you_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatListBean item) {
        switch (holder.getItemViewType()) {
            case ChatListBean.FROM_USER_MSG:
                holder.setText(R.id.chat_sms, item.content);
                break;
            case ChatListBean.TO_USER_MSG:
                holder.setText(R.id.chat_sms, item.content);
                // isSuccess wins over isProgress: a sent message hides both indicators, a pending
                // one shows only the progress view, and otherwise only the error view is shown.
                if (item.isSuccess) {
                    holder.setGone(R.id.chat_sms_error, false);
                    holder.setGone(R.id.chat_sms_progress, false);
                } else if (item.isProgress) {
                    holder.setGone(R.id.chat_sms_progress, true);
                    holder.setGone(R.id.chat_sms_error, false);
                } else {
                    holder.setGone(R.id.chat_sms_progress, false);
                    holder.setGone(R.id.chat_sms_error, true);
                }
                // Taps on the error indicator go to the adapter's child click listener.
                holder.addOnClickListener(R.id.chat_sms_error);
                break;
            case ChatListBean.FROM_USER_MSG_LIST:

                Gson gson = new Gson();
                // content must be a JSON array of strings; ["a","b"] renders the prompt line, then
                // "1. a" and "2. b" on separate lines.
                final String[] strings = gson.fromJson(item.content, String[].class);

                TextView sms_list = holder.getView(R.id.chat_sms_list);
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append("请问您咨询的是否是以下问题：").appendLine();
                for (int i = 0; i < strings.length; i++) {
                    // Copied to a final local so each span reports its own entry.
                    final int finalI = i;
                    spanUtils.append((i + 1) + ". " + strings[i]).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (mOnClickCallBack != null) {
                                // Passes the raw entry without its number prefix; nothing happens
                                // if no callback is set.
                                mOnClickCallBack.onItemClick(strings[finalI], widget);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                        }
                    }).setUnderline();
                    // A line break goes between entries but not after the last one.
                    if (i != strings.length - 1)
                        spanUtils.appendLine();
                }
                sms_list.setText(spanUtils.create());
                // LinkMovementMethod is needed for the ClickableSpans to receive taps.
                sms_list.setMovementMethod(LinkMovementMethod.getInstance());

                break;
        }

    }

    private OnClickCallBack mOnClickCallBack;

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        mOnClickCallBack = onClickCallBack;
    }

    public interface OnClickCallBack {
        void onItemClick(String outContent, View view);
    }
}
