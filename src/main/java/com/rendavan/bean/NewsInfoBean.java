package com.rendavan.bean;

import java.util.List;

/**
 * getNewsInfoList reply: news pages (title and url) inside message.
 */
public class NewsInfoBean {
    public String code;
    public MessageBean message;

    public static class MessageBean {
        public List<NewsInfoListBean> newsInfoList;

        public static class NewsInfoListBean {
            public String title;
            public String url;
        }
    }
}
