package com.rendavan.bean;

import java.util.List;

/**
 * getConstractRevisitInfo reply: a contract's evaluations, five star ratings and a remark each.
 */
public class ConstractEvaluationBean {
    public String code;
    public String message;
    public List<RevisitArrayBean> revisitArray;

    public static class RevisitArrayBean {
        public String remark;
        public int serviceAttitude;
        public int civilizationEtiquette;
        public int healthHabit;
        public int punctuality;
        public int serviceSkill;
    }
}
