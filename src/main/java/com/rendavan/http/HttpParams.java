/*
 * Holds the fields of an HTTP request as a mutable bean and offers static factories that fill it
 * in. Each factory starts from createHeadParams, which sets appid from the app process name and
 * apptype and subtype from HttpValues. It then copies registration or identity values out of the
 * static fields of HttpValues. Those statics are read when the factory is called, so they must be
 * assigned beforehand; any that are still unset are copied through as null.
 */
package com.rendavan.http;

import android.content.Context;

import com.rendavan.toolss.UtilVer;

public class HttpParams {
    private String appid;
    private String loginname;
    private String apptype;
    private String subtype;
    private String streamNumber;
    private String randomData;
    private String verification;
    private String idcopy;
    private String validFrom;
    private String validEnd;
    private String rzm;
    private String yxq;
    private String orgid;
    private String password;
    /**
     * These four start as "" instead of null; the other fields stay null until a setter runs.
     * org.json's JSONObject.put drops a key whose value is null, so this choice decides whether a
     * key appears in a body built from these getters.
     */
    private String phone = "";
    private String softType = "";
    private String appName = "";
    private String appVersion = "";
    private String idNum;
    private String idName;
    private String picture;
    private String usertype;

    public String getRandomData() {
        return randomData;
    }

    public void setRandomData(String randomData) {
        this.randomData = randomData;
    }

    public String getRzm() {
        return rzm;
    }

    public void setRzm(String rzm) {
        this.rzm = rzm;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public String getIdcopy() {
        return idcopy;
    }

    public void setIdcopy(String idcopy) {
        this.idcopy = idcopy;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }

    public String getYxq() {
        return yxq;
    }

    public void setYxq(String yxq) {
        this.yxq = yxq;
    }

    public String getSoftType() {
        return softType;
    }

    public void setSoftType(String softType) {
        this.softType = softType;
    }

    /**
     * appName and appVersion have getters but no setters, so they keep their initial empty string.
     */
    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getStreamNumber() {
        return streamNumber;
    }

    public void setStreamNumber(String streamNumber) {
        this.streamNumber = streamNumber;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * Shared base for the other factories. appid comes from UtilVer.getAppProcessName. APPTYPE and
     * SUBTYPE are non-final statics read now, so a reassignment in HttpValues changes what later
     * calls produce.
     */
    public static HttpParams createHeadParams(Context context) {
        HttpParams httpparams = new HttpParams();
        httpparams.setAppid(UtilVer.getAppProcessName(context));
        httpparams.setApptype(HttpValues.APPTYPE);
        httpparams.setSubtype(HttpValues.SUBTYPE);
        return httpparams;
    }

    /**
     * 注册接口
     */
    public static HttpParams createSetUserVerb(Context context) {
        // Every value is read from HttpValues at this moment, with no check. For example, if
        // reg_idnum was never assigned, idNum ends up null.
        HttpParams httpparams = HttpParams.createHeadParams(context);
        httpparams.setLoginname(HttpValues.reg_loginname);
        httpparams.setStreamNumber(HttpValues.reg_streamNumber);
        httpparams.setPassword(HttpValues.reg_password);
        httpparams.setIdNum(HttpValues.reg_idnum);
        httpparams.setIdName(HttpValues.reg_idname);
        httpparams.setPicture(HttpValues.reg_picture);
        httpparams.setUsertype(HttpValues.reg_usertype);

        // This second group (organisation, verification, copy and validity period) is the same set
        // that downLoadId2Copy partly reuses; validFrom and validEnd are shared by both factories.
        httpparams.setOrgid(HttpValues.reg_orgid);
        httpparams.setVerification(HttpValues.reg_verification);
        httpparams.setIdcopy(HttpValues.reg_idcopy);
        httpparams.setValidFrom(HttpValues.reg_validFrom);
        httpparams.setValidEnd(HttpValues.reg_validEnd);
        return httpparams;
    }



    /**
     * Builds only the header, the identity number and name, the validity period, rzm and yxq;
     * loginname, password and the other registration fields stay null.
     */
    public static HttpParams downLoadId2Copy(Context context) {
        HttpParams httpparams = HttpParams.createHeadParams(context);
        httpparams.setIdNum(HttpValues.reg_idnum);
        httpparams.setIdName(HttpValues.reg_idname);
        httpparams.setValidFrom(HttpValues.reg_validFrom);
        httpparams.setValidEnd(HttpValues.reg_validEnd);
        httpparams.setRzm(HttpValues.reg_rzm);
        httpparams.setYxq(HttpValues.reg_yxq);
        return httpparams;
    }

}
