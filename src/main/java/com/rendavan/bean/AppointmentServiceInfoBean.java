package com.rendavan.bean;

import java.util.List;

/**
 * getAppointmentServiceInfo reply: the worker's service items, certificates, recollection and
 * work experience, and the employer's default address.
 */
public class AppointmentServiceInfoBean {
    public String code;
    public MessageBean message;

    public static class MessageBean {
        public String code;
        public EmployerAddressBean employerAddress;
        public List<String> serviceItem;
        public List<String> certificate;
        public String recollection;
        public List<String> experience;

        public static class EmployerAddressBean {
            public String addressId;
            public String defaultAddress;
            public String contactName;
            public String contactPhone;
        }
    }
}
