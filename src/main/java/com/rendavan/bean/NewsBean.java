/*
 * Holds a response with a code and a list of items, each of which is just a title and a url.
 */
package com.rendavan.bean;

import java.util.List;

public class NewsBean {

    public String code;
    public List<MessageBean> message;

    public static class MessageBean {
        public String title;
        public String url;
    }
}
