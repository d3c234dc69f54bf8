// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one fix with its address.
package com.baidu.location;

public class BDLocation {
    private final String city;
    private final String adCode;

    BDLocation(String city, String adCode) {
        this.city = city;
        this.adCode = adCode;
    }

    public boolean hasAddr() {
        return city != null;
    }

    public String getCity() {
        return city;
    }

    /** The 6-digit administrative division code of the district. */
    public String getAdCode() {
        return adCode;
    }
}
