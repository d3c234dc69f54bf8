package com.rendavan.toolss;

/**
 * Values handed from one registration or login step to the next.
 */
public class ProcessValues {
    // Base64 JPEG of the latest liveness photo.
    public static String pic;
    // Base64 identity copy from the CTID service.
    public static String idCopy;
    // Base64 verification data from genVerification.
    public static String verifycation;
}
