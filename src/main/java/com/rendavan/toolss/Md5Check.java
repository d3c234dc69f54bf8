package com.rendavan.toolss;

import java.security.MessageDigest;

/**
 * MD5 of passwords before they are sent.
 */
public class Md5Check {

    /**
     * The MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5String(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
