package com.rendavan.bean;

/**
 * CTID downCopyApply reply: on success the random number and serial number for the request.
 */
public class DownCopyApplyReturn {
    public boolean success;
    public String errorDesc;
    public String randomNumber;
    public String businessSerialNumber;
}
