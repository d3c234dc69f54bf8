/*
 * Holds a response with a code and a message that wraps a list of entries, each with an id, a
 * publish date, a title and a url.
 */
package com.rendavan.bean;

import java.util.List;

public class LifeSenseBean {

    public String code;
    public MessageBean message;

    public static class MessageBean {
        public List<LifeSenseListBean> lifeSenseList;

        public static class LifeSenseListBean {

            public int senseid;
            public String pubdate;
            public String title;
            public String url;
        }
    }
}
