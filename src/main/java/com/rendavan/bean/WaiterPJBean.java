/*
 * Evaluation list reply: each RevisitInfoBean links to a contract by customerContractCode and
 * holds its scores.
 */
package com.rendavan.bean;

import java.util.List;

/**
 * getRegisterRevisitByLoginName reply: a waiter's evaluations.
 */
public class WaiterPJBean {
    public String code;
    public List<RevisitInfoBean> revisitInfo;

    public static class RevisitInfoBean {
        public String customerContractCode;
        /**
         * Scores arrive as Strings, unlike the int ratings in ConstractEvaluationBean, so they
         * must be parsed before any arithmetic.
         */
        public String serviceScore;
        public String etiquette;
        public String health;
        public String keeping;
        public String skill;
    }
}
