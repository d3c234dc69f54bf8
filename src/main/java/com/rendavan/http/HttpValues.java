/*
 * Process-wide mutable strings that carry registration and app data between callers and the
 * HttpParams factories, which read them when they are called. Fields with no initializer are null
 * until something assigns them.
 */
package com.rendavan.http;

public class HttpValues {
    //注册Sub
    public static String APPTYPE = "SSDZ";
    public static String SUBTYPE = "SSDZ_SMRZ";

    public static String reg_sms = "";//短信验证
    public static String reg_phoneNum = "";//电话号码
    public static String reg_reqtype = "";//短信验证请求类型
    public static String reg_yzm = "";//验证码

    /**
     * No initializer: null until assigned, and HttpParams copies null straight into its bean.
     */
    public static String reg_loginname;
    public static String reg_streamNumber;
    public static String reg_password = "";//* 密码
    public static String reg_idnum;
    public static String reg_idname;
    public static String reg_picture;
    public static String reg_usertype;
    public static String reg_verification;

    public static String reg_idcopy;
    public static String reg_validFrom;
    public static String reg_validEnd;

    public static String reg_rzm;
    public static String reg_yxq;

    public static String reg_orgid;




    public static String appName = "";
    public static String appVersion = "";
    public static String appMd5 = "";


}
