package com.rendavan.bean;

/**
 * getRegionCodeDownLoadUrl reply: download "Y" with the URL of a newer region.json and its
 * version, or "N" when the cached one is current.
 */
public class RegionCodeUrlBean {
    public String code;
    public String download;
    public String downloadUrl;
    public String version;
}
