/*
 * One row of the duties and standards list: a title and a drawable resource id.
 */
package com.rendavan.bean;

/**
 * 岗位职责/工作标准的一行：标题和对应的图片资源
 */
public class WaiterWorkingStandardBean {
    public String title;
    public int image;

    public WaiterWorkingStandardBean(String title, int image) {
        this.title = title;
        this.image = image;
    }
}
