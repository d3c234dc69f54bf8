/*
 * Questionnaire questions: each MessageBean has the question text and its list of options.
 */
package com.rendavan.bean;

import java.util.List;

/**
 * 问卷题目（getQuestionsBank）。selectID 是本题已选的选项序号，-1 表示未作答
 */
public class MeasurementListBean {
    public String code;
    public List<MessageBean> message;

    public static class MessageBean {
        public String quescontent;
        public List<ListBean> list;
    }

    public static class ListBean {
        public String text;
        /**
         * Starts at -1 so that an unanswered option is told apart from option 0.
         */
        public int selectID = -1;
    }
}
