package com.rendavan.bean;

/**
 * Only the reply's code, so it parses whatever shape message has.
 */
public class CodeBean {
    public String code;
}
