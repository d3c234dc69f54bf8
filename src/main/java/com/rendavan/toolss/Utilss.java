package com.rendavan.toolss;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

/**
 * The second helper class; logStr, checkStringValue and showToast behave as in UtilVer.
 */
public class Utilss {

    public static void logStr(String s) {
        UtilVer.logStr(s);
    }

    public static boolean checkStringValue(String s) {
        return UtilVer.checkStringValue(s);
    }

    public static void showToast(Context context, String s) {
        UtilVer.showToast(context, s);
    }

    /**
     * The bitmap as JPEG bytes at full quality.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * The text of the field as typed, spaces kept.
     */
    public static String getEtValueWithSpace(EditText et) {
        return et.getText().toString();
    }

    /**
     * "0a1B" -> {0x0a, 0x1b}.
     */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
