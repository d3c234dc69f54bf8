/*
 * Holds a response with a code and one MessageBean describing an organization. It covers id, name,
 * address, city, picture fields, hotline, business contact and service item, all kept as strings.
 */
package com.rendavan.bean;

public class OrganSummaryBean {

    public String code;
    public MessageBean message;

    public static class MessageBean {

        public String orgid;
        public String orgname;
        public String address;
        public String city;
        public String buisnessPic;
        public String storeAppearance;
        public String trainPic;
        public String hotline;
        public String businessName;
        public String businessTel;
        public String serviceItem;
    }
}
