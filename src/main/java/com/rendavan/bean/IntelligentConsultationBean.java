/*
 * A plain holder of string fields for a consultation question, its answer and its result, with no
 * logic.
 */
package com.rendavan.bean;

public class IntelligentConsultationBean {

    public String Message;
    public String question;

    public String result;
    public String questionList;

    public String answer;
    public String inputText;

}
