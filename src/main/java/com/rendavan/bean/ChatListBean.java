/*
 * Models one chat list entry whose view type is fixed when it is built and reported through
 * getItemType, so a multi-item adapter can pick its layout.
 */
package com.rendavan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatListBean implements MultiItemEntity {

    /**
     * The three view types a caller can pass to the constructors; no setter changes itemType
     * afterwards.
     */
    public static final int FROM_USER_MSG = 0;
    public static final int TO_USER_MSG = 1;
    public static final int FROM_USER_MSG_LIST = 2;


    private int itemType;
    public String content;//内容

    public long sign;
    /**
     * A new entry starts in progress and not yet successful until a caller changes these flags.
     */
    public boolean isProgress = true;
    public boolean isSuccess = false;

    public ChatListBean(int itemType) {
        this.itemType = itemType;
    }

    public ChatListBean(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    public ChatListBean(int itemType, String content, long sign) {
        this.itemType = itemType;
        this.content = content;
        this.sign = sign;
    }




    @Override
    public int getItemType() {
        return itemType;
    }



}
