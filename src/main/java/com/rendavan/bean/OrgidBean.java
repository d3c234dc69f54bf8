package com.rendavan.bean;

import java.util.List;

/**
 * getOrganList reply: the organisations a waiter can register with.
 */
public class OrgidBean {
    public String code;
    public List<MessageBean> message;

    public static class MessageBean {
        public String orgname;
        public String orgid;
    }
}
