package com.rendavan.bean;

import java.util.List;

/**
 * citys.json: the cities the service covers.
 */
public class CityBean {
    public List<CitysBean> citys;

    public static class CitysBean {
        public String cityCode;
        public String cityName;
        public String cityUrl;
    }
}
