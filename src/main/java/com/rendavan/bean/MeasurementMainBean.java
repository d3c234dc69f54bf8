/*
 * The questionnaire list: one MessageBean per questionnaire, with its questid, questname and
 * faceurl.
 */
package com.rendavan.bean;

import java.util.List;

/**
 * 问卷列表（getPsychicInfoList）
 */
public class MeasurementMainBean {
    public String code;
    public List<MessageBean> message;

    public static class MessageBean {
        public String questid;
        public String questname;
        public String faceurl;
    }
}
