package com.rendavan.bean;

/**
 * The inner code of a reply nested as {code, message: {code, message}}.
 */
public class Code2Bean {
    public MessageBean message;

    public static class MessageBean {
        public String code;
    }
}
