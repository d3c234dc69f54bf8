package com.rendavan.bean;

/**
 * genseq reply: the registration's serial number and the random data for the identity check.
 */
public class StreamNumberBean {
    public String code;
    public MessageBean message;

    public static class MessageBean {
        public String streamNumber;
        public String randomData;
    }
}
