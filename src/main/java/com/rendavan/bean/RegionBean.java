package com.rendavan.bean;

import java.util.List;

/**
 * One province of region.json (a JSON array of these): province, its cities, their counties.
 */
public class RegionBean {
    public String regionName;
    public String regionCode;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {
        public String regionName;
        public String regionCode;
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public String regionName;
            public String regionCode;
        }
    }
}
