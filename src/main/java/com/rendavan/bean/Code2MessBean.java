package com.rendavan.bean;

/**
 * The inner error text of a reply nested as {code, message: {code, message}}.
 */
public class Code2MessBean {
    public MessageBean message;

    public static class MessageBean {
        public String message;
    }
}
