package com.rendavan.bean;

import java.util.List;

/**
 * getOrganInfoList reply. status "1" is an organisation not open yet.
 */
public class OrganInfoBean {
    public String code;
    public List<MessageBean> message;

    public static class MessageBean {
        public String orgid;
        public String orgname;
        public String status;
        public String regdate;
    }
}
