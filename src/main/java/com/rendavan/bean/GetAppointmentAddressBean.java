/*
 * Maps the address-list reply: code and message, plus one RegionArrayBean per stored address.
 */
package com.rendavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * getAppointmentAddressList reply: the user's contact addresses. defaultFlag is "Y" or "N".
 */
public class GetAppointmentAddressBean {
    public String code;
    public String message;
    public List<RegionArrayBean> regionArray;

    /**
     * Serializable, so a single address can be put into an Intent or Bundle as an extra.
     */
    public static class RegionArrayBean implements Serializable {
        public String recordId;
        public String provinceCode;
        public String provinceName;
        public String cityCode;
        public String cityName;
        public String regionCode;
        public String regionName;
        public String address;
        public String contactName;
        public String contactPhone;
        /**
         * Marks the default address; compare it with "Y".
         */
        public String defaultFlag;
    }
}
