package com.rendavan.bean;

/**
 * A reply whose message is text: the error text, or a value such as a photo or a URL.
 */
public class CodeMessageBean {
    public String code;
    public String message;
}
