/*
 * Holds an appointment list response: a code, a message, and one AppointmentArrayBean per
 * appointment.
 */
package com.rendavan.bean;

import java.util.List;

public class AppointmentListBean {

    public String code;
    public String message;
    public List<AppointmentArrayBean> appointmentArray;

    /**
     * This is a plain field holder. appointId, addressId and neonate are ints, and every other
     * value stays a string, including age and the service times.
     */
    public static class AppointmentArrayBean {

        public String servicestarttime;
        public String serviceendtime;
        public String appointstatus;
        public int appointId;
        public String createTime;
        public String serviceterm;
        public int neonate;
        public String contactName;
        public String contactPhone;
        public String defaultAddrsss;
        public String preProduction;
        public int addressId;
        public String serviceType;
        public String userName;
        public String age;
        public String grade;
        public String sex;
    }
}
