package com.rendavan.bean;

/**
 * CTID encryptEnvelope reply: the sealed data for the download request.
 */
public class EncryptEnvelopeReturn {
    public String authApplyRetainData;
}
