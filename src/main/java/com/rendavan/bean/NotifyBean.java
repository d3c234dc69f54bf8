/*
 * Notices sit under message.noticeList, each with a title, a pubdate and a url.
 */
package com.rendavan.bean;

import java.util.List;

/**
 * getNoticeList reply: the system notices inside message.
 */
public class NotifyBean {
    public String code;
    public MessageBean message;

    public static class MessageBean {
        public List<NoticeListBean> noticeList;

        public static class NoticeListBean {
            public String title;
            public String pubdate;
            public String url;
        }
    }
}
