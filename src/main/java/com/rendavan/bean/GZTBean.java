package com.rendavan.bean;

import java.util.List;

/**
 * A waiter's background report. The four flags are "0" for no record; previncident "1" means a
 * record was found. The credit counts are -1 when unknown.
 */
public class GZTBean {
    public String criminal;
    public String escapee;
    public String drug;
    public String drugsmiler;
    public String previncident;
    public int creditapplynum;
    public int creditoverduenum;
    public List<DebtinfoBean> debtinfo;

    public static class DebtinfoBean {
        public String debtPlatform;
        public String debtMoney;
    }
}
