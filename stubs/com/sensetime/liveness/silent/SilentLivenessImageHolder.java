// Stand-in for SenseTime silent liveness's SilentLivenessImageHolder (com.sensetime.liveness.silent): the JPEG
// of the last passed liveness check.
package com.sensetime.liveness.silent;

public class SilentLivenessImageHolder {
    private static byte[] sImageData;

    public static byte[] getImageData() {
        return sImageData;
    }

    public static void setImageData(byte[] imageData) {
        sImageData = imageData;
    }
}
