/*
 * Holds a paged staff list response with code, message, curPage and serviceType, plus the staff
 * entries that WaiterInfoListRVAdapter binds.
 */
package com.rendavan.bean;

import java.io.Serializable;
import java.util.List;

public class RegisterServiceByOrgidBean {

    public String code;
    public String message;
    public String curPage;
    public String serviceType;
    public List<ServiceInfoBean> serviceInfo;

    /**
     * Only this entry type is Serializable, and all of its fields are strings, so one entry can be
     * serialized on its own.
     */
    public static class ServiceInfoBean implements Serializable {

        public String userid;
        public String idname;
        public String loginname;
        public String gradeCode;
        public String grade;
        public String age;
        public String servicelife;
        public String address;
        public String photo;
        public String resumeUrl;
    }
}
