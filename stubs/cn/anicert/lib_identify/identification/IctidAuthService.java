// Stand-in for the CTID identity SDK's IctidAuthService (cn.anicert.lib_identify.identification): the service's
// calls and the identity data handed to getAuthIDCardData.
package cn.anicert.lib_identify.identification;

import android.util.Base64;

import cn.anicert.lib_identify.third.Result;

public interface IctidAuthService {

    Result<String> getAuthCodeData(String random);

    Result<String> getAuthIDCardData(String random, IdCardData data);

    class IdCardData {
        final int type;
        /** The ID data as text: the network ID copy (Base64) as given, or the Base64 of the card bytes. */
        final String data;
        final String organizeId;
        final String appId;

        public IdCardData(int type, Object tag, byte[] data, String organizeId, String appId) {
            this(type, tag, Base64.encodeToString(data, Base64.NO_WRAP), organizeId, appId);
        }

        public IdCardData(int type, Object tag, String data, String organizeId, String appId) {
            this.type = type;
            this.data = data;
            this.organizeId = organizeId;
            this.appId = appId;
        }
    }
}
