/*
 * Contract list reply: each ContractInfoBean is one contract, with its code, service item,
 * customer, address, service date and time, staff name, creation time and status, all as Strings.
 */
package com.rendavan.bean;

import java.util.List;

/**
 * getRegisterContractInfoByLoginName reply: a waiter's contracts.
 */
public class WaiterHZBean {
    public String code;
    public List<ContractInfoBean> contractInfo;

    public static class ContractInfoBean {
        public String customerContractCode;
        public String serviceItemName;
        public String customerName;
        public String detailAddress;
        public String serviceDate;
        public String serviceTime;
        public String staffName;
        public String createTime;
        /**
         * A String, not an enum, so it is compared by value.
         */
        public String contractStatus;
    }
}
