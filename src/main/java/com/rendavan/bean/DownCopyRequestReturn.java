package com.rendavan.bean;

/**
 * CTID downCopyRequest reply. authResultRetainData.result "0" means downloaded; ctidInfo is the
 * Base64 identity copy.
 */
public class DownCopyRequestReturn {
    public boolean success;
    public String errorDesc;
    public String authResult;
    public AuthResultRetainDataBean authResultRetainData;

    public static class AuthResultRetainDataBean {
        public String result;
        public String ctidInfo;
    }
}
