package com.rendavan.bean;

/**
 * getFourItemsInfo reply: the waiter's identity items and organisation. validFrom and validEnd
 * are yyyy-MM-dd (validEnd may be "长期").
 */
public class FourItemsInfoBean {
    public String code;
    public MessageBean message;

    public static class MessageBean {
        public String idnum;
        public String idname;
        public String validFrom;
        public String validEnd;
        public String orgname;
        public String orgid;
    }
}
