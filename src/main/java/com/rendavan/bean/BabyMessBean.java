package com.rendavan.bean;

import java.util.List;

/**
 * getBabyAgeAndServiceDate reply: the choices for baby age, service term and sex, each a label
 * (desc) and the value sent back (key).
 */
public class BabyMessBean {
    public String code;
    public List<BabyAgeArrayBean> babyAgeArray;
    public List<ServiceDateArrayBean> serviceDateArray;
    public List<SexArrayBean> sexArray;

    public static class BabyAgeArrayBean {
        public String desc;
        public String key;
    }

    public static class ServiceDateArrayBean {
        public String desc;
        public String key;
    }

    public static class SexArrayBean {
        public String desc;
        public String key;
    }
}
