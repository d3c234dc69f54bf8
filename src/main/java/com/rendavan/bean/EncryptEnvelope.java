/*
 * Carries the identity items that the encryptEnvelope call seals into the authApplyRetainData of
 * EncryptEnvelopeReturn. The constructor stores its ten arguments as given.
 */
package com.rendavan.bean;

/**
 * CTID encryptEnvelope request (form field "jsonreq"): the identity items to seal. Dates are
 * yyyyMMdd, validEnd "00000000" for no end.
 */
public class EncryptEnvelope {
    public String address;
    public String birthDate;
    public String idNum;
    public String issuer;
    public String nation;
    public String sex;
    public String fullName;
    public String validEnd;
    public String validFrom;
    public String photo;

    /**
     * All ten are Strings taken by position, so swapping, say, validEnd and validFrom compiles.
     * Keep the order: address, birthDate, idNum, issuer, nation, sex, fullName, validEnd,
     * validFrom, photo.
     */
    public EncryptEnvelope(String address, String birthDate, String idNum, String issuer, String nation,
                           String sex, String fullName, String validEnd, String validFrom, String photo) {
        this.address = address;
        this.birthDate = birthDate;
        this.idNum = idNum;
        this.issuer = issuer;
        this.nation = nation;
        this.sex = sex;
        this.fullName = fullName;
        this.validEnd = validEnd;
        this.validFrom = validFrom;
        this.photo = photo;
    }
}
