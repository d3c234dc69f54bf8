// Stand-in for the CTID identity SDK's CtidAuthService (cn.anicert.lib_identify.identification). An identity
// service, so a plain stand-in whose results are computed from the arguments (UTF-8 text, Base64 NO_WRAP):
//   getAuthCodeData(random)         -> "AUTHCODE|" + random
//   getAuthIDCardData(random, data) -> type + "|" + random + "|" + organizeId + "|" + appId + "|" + data
//   getCtidNum(ctid)                -> MD5 hex of the network ID copy's bytes
package cn.anicert.lib_identify.identification;

import android.app.Activity;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.anicert.lib_identify.third.Result;

public class CtidAuthService implements IctidAuthService {

    public CtidAuthService(Activity activity) {
    }

    @Override
    public Result<String> getAuthCodeData(String random) {
        return success("AUTHCODE|" + random);
    }

    @Override
    public Result<String> getAuthIDCardData(String random, IdCardData data) {
        return success(data.type + "|" + random + "|" + data.organizeId + "|" + data.appId + "|" + data.data);
    }

    public static String getCtidNum(byte[] ctid) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(ctid)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Result<String> success(String text) {
        return new Result<>(0, "success", Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }
}
