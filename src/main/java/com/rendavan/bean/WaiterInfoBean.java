/*
 * Holds a response whose MessageBean carries a nested code and errorMessage. Alongside them it
 * holds one staff member's identity, contact, grade, inspection, hire, insurance, address and
 * resume fields, all as strings.
 */
package com.rendavan.bean;

public class WaiterInfoBean {

    public String code;
    public MessageBean message;

    public static class MessageBean {

        public String code;
        public String errorMessage;
        public String waiterName;
        public String idcard;
        public String phone;
        public String grade;
        public String serviceItem;
        public String serviceLevel;
        public String inspectDate;
        public String inspectStatus;
        public String hiredate;
        public String insurancePayDate;
        public String nowAddress;
        public String resume;
    }
}
