package com.rendavan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the city picker. type: 1 letter header, 2 the located city, 3 a city. isSuccess (for
 * the located row): 0 locating, 1 located, -1 failed. Rows sort by letter, then by type, so each
 * header comes before its cities and the "0" rows (location) come first.
 */
public class AddressBean implements MultiItemEntity, Comparable<AddressBean> {
    public int type;
    public String name;
    public String letter;
    public String code;
    public String url;
    public int isSuccess;

    public AddressBean(int type, String name, String letter, String code, String url) {
        this.type = type;
        this.name = name;
        this.letter = letter;
        this.code = code;
        this.url = url;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int compareTo(AddressBean o) {
        int c = letter.compareTo(o.letter);
        return c != 0 ? c : type - o.type;
    }
}
