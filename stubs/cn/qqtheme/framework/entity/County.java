// Stand-in for AndroidPicker's County (cn.qqtheme.framework.entity): the third-level area.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
