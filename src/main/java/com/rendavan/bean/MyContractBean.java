/*
 * Holds a contract list response: a code, a message, and one ConstractJsonArrayBean per contract.
 * Each entry keeps its ids, dates and evaluation status as strings.
 */
package com.rendavan.bean;

import java.util.List;

public class MyContractBean {

    public String code;
    public String message;
    public List<ConstractJsonArrayBean> constractJsonArray;

    public static class ConstractJsonArrayBean {

        public String constractid;
        public String customerContractCode;
        public String serviceItem;
        public String serviceName;
        public String recordid;
        public String serviceDate;
        public String evaluateStatus;
        public String serviceid;


    }
}
