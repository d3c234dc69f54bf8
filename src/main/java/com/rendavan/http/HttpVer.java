/*
 * Gathers the server endpoint URLs as static strings, a helper that builds the common JSON fields
 * from the stored user state, and two version-check requests. All three kinds rely on the base
 * addresses read from system properties when the class loads. apkUpdate and getVer build a JSON
 * body and hand it to HttpVerUtil, which posts it over TLS with a client certificate. apkUpdate
 * returns the open connection for the caller to read, while getVer returns the response text or
 * "".
 */
package com.rendavan.http;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.rendavan.MyApp;
import com.rendavan.toolss.UserInfo;
import com.rendavan.toolss.UtilVer;
import com.rendavan.toolss.Utilss;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpVer {

    //	服务器
    public static String IP = System.getProperty("ygdj.server", "https://app.service.example:9010/JZFWServer");
    /**
     * getNewsList and CITY each read "ygdj.server1" separately, so they share an override but not
     * the IP base.
     */
    public static String getNewsList = System.getProperty("ygdj.server1", "http://203.0.113.1:8899") + "/YGDJAPP/news.jsp";
    public static String CITY = System.getProperty("ygdj.server1", "http://203.0.113.1:8899") + "/YGDJ/support/citys.json";//城市code接口
    /**
     * A literal URL rather than IP + path, so overriding ygdj.server does not move this endpoint.
     */
    public static String queryFestivalPicInfo = "https://app.service.example:9010/JZFWServer/front_queryFestivalPicInfo.action";//查询节日页面背景图片
    public static String getServiceInfo = IP + "/front_getServiceInfo.action";//雇主端查询历史服务列表
    public static String submitEvaluateInfo = IP + "/front_submitEvaluateInfo.action";//服务网点对服务满意度评价接口

    public static String getAuthRecord = IP + "/front_getAuthRecord.action";//查询雇主业务办理记录接口 方法名：getAuthRecord

    public static String getqrCode = IP + "/front_getqrCode.action";//雇主端查看二维码
    public static String getNoticeList = IP + "/front_getNoticeList.action";//雇主端查询系统消息列表
    public static String getPhoto = IP + "/front_getPhoto.action";//获取缩略图
    public static String login = IP + "/front_login.action";//登陆
    public static String loginByFace = IP + "/front_loginByFace.action";//人脸登陆
    public static String setPass = IP + "/front_setPass.action";//忘记设置密码
    public static String smsVerify = IP + "/sms_smsVerify.action";//短信验证
    public static String smsCodeSender = IP + "/sms_smsCodeSender.action";//短信发送


    public static String getFourItemsInfo = IP + "/front_getFourItemsInfo.action";//查询复制保单或者复制申请信息
    public static String registerByCopy = IP + "/front_registerByCopy.action";//通过复制保单注册
    public static String genseq = IP + "/front_genseq.action";//获取动态交易流水号
    public static String getOrganList = IP + "/front_getOrganList.action";//获取服务单位
    public static String genVerification = IP + "/front_genVerification.action";
    public static String downloadCopy = IP + "/front_downloadCopy.action";//下载复制保单信息
    public static String getOrgApplicationPic = IP + "/front_getOrgApplicationPic.action";//获取雇主申请图片


    public static String getAppointmentServiceInfo = IP + "/front_getAppointmentServiceInfo.action";//精准预约获取服务点信息
    public static String getRegionCodeDownLoadUrl = IP + "/front_getRegionCodeDownLoadUrl.action";//下载区域地图


    public static String appointmentAddressSave = IP + "/front_appointmentAddressSave.action";//常用地址录入
    public static String getAppointmentAddressList = IP + "/front_getAppointmentAddressList.action";//查询常用地址列表(首页使用)
    public static String appointmentAddressUpdate = IP + "/front_appointmentAddressUpdate.action";// 更新常用地址
    public static String appointmentAddressDelete = IP + "/front_appointmentAddressDelete.action";// 删除常用地址


    public static String getBabyAgeAndServiceDate = IP + "/front_getBabyAgeAndServiceDate.action";//获取宝宝年龄和可预约时间
    public static String saveAppointmentInfo = IP + "/front_saveAppointmentInfo.action";//首页保存预约单
    public static String getAppointmentList = IP + "/front_getAppointmentList.action";//查询预约列表
    public static String appointmentCanacel = IP + "/front_appointmentCanacel.action";// 取消预约



    public static String getEmployerConstractList = IP + "/front_getEmployerConstractList.action";// 雇主查询签约信息列表
    public static String getServiceConstractList = IP + "/front_getServiceConstractList.action";// 技师查询签约信息列表


    public static String getConstractRevisitInfo = IP + "/front_getConstractRevisitInfo.action";// 查询合同回访信息
    public static String saveConstractRevisitInfo = IP + "/front_saveConstractRevisitInfo.action";// 保存合同回访信息

    public static String getUserInfoByLoginname = IP + "/front_getUserInfoByLoginname.action";// 查询用户信息
    public static String getWaiterResumeUrl = IP + "/front_getWaiterResumeUrl.action";// 获取保姆简历地址
    public static String saveCertificateByLoginname = IP + "/front_saveCertificateByLoginname.action";// 保存保姆证书


    public static String getOrganInfoList = IP + "/front_getOrganInfoList.action";
    public static String getOrganSummary = IP + "/front_getOrganSummary.action";// 服务网点概括


    public static String getLifeSenseList = IP + "/front_getLifeSenseList.action";// 查询人生大事列表
    public static String getNewsInfoList = IP + "/front_getNewsInfoList.action";// 查询人生大事功能中的信息列表

    public static String getRegisterServiceByOrgid = IP + "/front_getRegisterServiceByOrgid.action";// 精准预约功能，注册获取服务类型
    public static String getRegisterContractInfoByLoginName = IP + "/front_getRegisterContractInfoByLoginName.action";//签约合同信息查询
    public static String getRegisterRevisitByLoginName = IP + "/front_getRegisterRevisitByLoginName.action";//回访信息查询
    public static String getServiceGradeInfo = IP + "/front_getServiceGradeInfo.action";//满意度等级查询


    //心里健康
    public static String getPsychicInfoList = IP + "/psychic_getPsychicInfoList.action";//获取问卷列表
    public static String getQuestionsBank = IP + "/psychic_getQuestionsBank.action";//获取问卷题库
    public static String postPaper = IP + "/psychic_postPaper.action";//上传问卷答案
    /**
     * The base ends in "/", so the names below are appended without a separator. For example,
     * url_setkey becomes the base followed directly by "setkey".
     */
    public static String url_base = System.getProperty("ygdj.ctid", "http://203.0.113.2:7000/ctidtest/qrcode/");

    //零接触申请二维码
    public static String url_downCopyApply = url_base + "downCopyApply";

    public static String url_encryptEnvelope = url_base + "encryptEnvelope";

    //零接触申请二维码响应
    public static String url_downCopyRequest = url_base + "downCopyRequest";

    //生成二维码申请二维码
    public static String url_createCodeApply = url_base + "createCodeApply";

    //生成二维码申请二维码响应
    public static String url_createCodeRequest = url_base + "createCodeRequest";

    //校验二维码申请二维码
    public static String url_validateCodeApply = url_base + "validateCodeApply";

    //校验二维码申请二维码响应
    public static String url_validateCodeRequest = url_base + "validateCodeRequest";

    //设置授信
    public static String url_setkey = url_base + "setkey";

    //查询授信
    public static String url_getkey = url_base + "getkey";

    //记录用户信息
    public static String url_savepinfo = url_base + "savepinfo";


    /**
     * Builds a fresh object on each call from stored user state, using MyApp.getContext() so no
     * Context parameter is needed. loginname depends on the stored "main" value. When it equals
     * "1", the stored "username" is used; for any other value, "waitername" is used.
     */
    public static JsonObject getBaseJsonObject() {
        JsonObject baseJsonObject = new JsonObject();
        baseJsonObject.addProperty("loginname", UserInfo.getInstance().objectForKey(MyApp.getContext(),
                "main").equals("1") ? UserInfo.getInstance().objectForKey(MyApp.getContext(), "username") :
                UserInfo.getInstance().objectForKey(MyApp.getContext(), "waitername"));
        baseJsonObject.addProperty("appid", UtilVer.getAppProcessName(MyApp.getContext()));
        // The same "main" value is sent under both "usertype" and "userType", so whichever key the
        // server reads gets the same value.
        baseJsonObject.addProperty("usertype", UserInfo.getInstance().objectForKey(MyApp.getContext(), "main"));
        baseJsonObject.addProperty("userType", UserInfo.getInstance().objectForKey(MyApp.getContext(), "main"));
        // Falls back to "" when no city_code has been stored, so the key is always present.
        baseJsonObject.addProperty("regioncode", SPUtils.getInstance().getString("city_code", ""));// 用户当前绑定未解绑的使用的区域码
        baseJsonObject.addProperty("appclass", "YGDJ");
        baseJsonObject.addProperty("apptype", "android");
        return baseJsonObject;
    }

    /**
     * 软件升级
     */
    public static HttpsURLConnection apkUpdate(Context context, HttpParams httpparams) {
        // Posts the version query and returns the connection after the body has been written but
        // before the response is read. The caller reads the status and body and must close the
        // connection. Any exception while building or sending is printed and logged, and the
        // method then returns null.
        String url = HttpVer.IP + "/soft_update.action";
        HttpsURLConnection conn = null;
        try {
            JSONObject json = new JSONObject();
            json.put("appid", httpparams.getAppid());
            // JSONObject.put removes the key for a null value, so fields the HttpParams never
            // received, such as loginname from createHeadParams, are left out of the body.
            json.put("loginname", httpparams.getLoginname());
            json.put("apptype", httpparams.getApptype());
            json.put("subtype", httpparams.getSubtype());
            json.put("softtype", httpparams.getSoftType());
            json.put("appName", httpparams.getAppName());
            json.put("appVer", httpparams.getAppVersion());
            json.put("usertype", httpparams.getUsertype());
            conn = HttpVerUtil.postJsonWithCerCon(context, url, json.toString(), "UTF-8");
            // Logged only after the post succeeded, because an exception above skips this line.
            UtilVer.logStr("getVersion:" + json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Utilss.logStr("recordQuery error" + e.getMessage());
        }
        return conn;
    }

    /**
     * 版本升级2
     */
    public static String getVer(Context mContext, HttpParams param) {
        // Posts softtype, usertype, regioncode and the fixed appclass, then returns the response
        // text only if Utilss.checkStringValue accepts it. A non-200 reply, any exception or a
        // rejected value all return "", so the caller cannot tell a failure from an empty answer.
        String url = HttpVer.IP + "/soft_getVer.action";

        String retStr = "";
        try {
            JSONObject reqjson = new JSONObject();
            reqjson.put("softtype", param.getSoftType());
            reqjson.put("usertype", param.getUsertype());
            // Uses the same stored city_code as getBaseJsonObject, with "" as the default.
            reqjson.put("regioncode", SPUtils.getInstance().getString("city_code", ""));// 用户当前绑定未解绑的使用的区域码
            reqjson.put("appclass", "YGDJ");
            retStr = HttpVerUtil.postJsonWithCer(mContext, url, reqjson.toString(), "UTF-8");

            //判断返回内容
            if (Utilss.checkStringValue(retStr))
                return retStr;
            else
                return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
