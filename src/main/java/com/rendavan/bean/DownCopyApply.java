/*
 * Holds the first CTID request, the apply for an identity copy. Its reply, DownCopyApplyReturn,
 * supplies the random number and serial number for the later DownCopyRequest. The constructor only
 * copies its seven arguments into the public fields.
 */
package com.rendavan.bean;

/**
 * CTID downCopyApply request (form field "jsonreq"): asks to download an identity copy.
 */
public class DownCopyApply {
    public String appName;
    public String cardReaderId;
    public String authMode;
    public String deviceModel;
    public String customerNumber;
    public String deviceId;
    public String timeStamp;

    /**
     * All seven arguments are Strings taken by position, so a swapped pair still compiles; keep
     * the field order.
     */
    public DownCopyApply(String appName, String cardReaderId, String authMode, String deviceModel,
                         String customerNumber, String deviceId, String timeStamp) {
        this.appName = appName;
        this.cardReaderId = cardReaderId;
        this.authMode = authMode;
        this.deviceModel = deviceModel;
        this.customerNumber = customerNumber;
        this.deviceId = deviceId;
        this.timeStamp = timeStamp;
    }
}
