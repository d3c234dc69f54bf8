/*
 * Holds the second CTID request, which fetches the identity copy; its reply is
 * DownCopyRequestReturn. The constructor only copies its nine arguments into the public fields.
 */
package com.rendavan.bean;

/**
 * CTID downCopyRequest (form field "jsonreq"): downloads the identity copy.
 */
public class DownCopyRequest {
    public String appName;
    /**
     * Same name as EncryptEnvelopeReturn.authApplyRetainData, the sealed identity items from the
     * encryptEnvelope step.
     */
    public String authApplyRetainData;
    public String authCodeData;
    public String authMode;
    /**
     * Same name as the serial number returned by the apply step in DownCopyApplyReturn.
     */
    public String businessSerialNumber;
    public String customerNumber;
    public String idCardAuthData;
    public String photoData;
    public String timeStamp;

    /**
     * Nine String arguments taken by position; a swap compiles silently, so keep the field order.
     */
    public DownCopyRequest(String appName, String authApplyRetainData, String authCodeData, String authMode,
                           String businessSerialNumber, String customerNumber, String idCardAuthData,
                           String photoData, String timeStamp) {
        this.appName = appName;
        this.authApplyRetainData = authApplyRetainData;
        this.authCodeData = authCodeData;
        this.authMode = authMode;
        this.businessSerialNumber = businessSerialNumber;
        this.customerNumber = customerNumber;
        this.idCardAuthData = idCardAuthData;
        this.photoData = photoData;
        this.timeStamp = timeStamp;
    }
}
