package com.rendavan.toolss;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.rendavan.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers for logging, toasts, text fields and the ID-number check.
 */
public class UtilVer {

    public static void logStr(String s) {
        Log.d("ygdj", s);
    }

    public static void showToast(String s) {
        showToast(MyApp.getContext(), s);
    }

    public static void showToast(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Non-null and non-empty.
     */
    public static boolean checkStringValue(String s) {
        return s != null && !s.isEmpty();
    }

    /**
     * The app's process name, sent as "appid".
     */
    public static String getAppProcessName(Context context) {
        return context.getApplicationInfo().processName;
    }

    /**
     * Reads the whole stream as UTF-8 text.
     */
    public static String getHttpReturnData(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * The trimmed text of the field.
     */
    public static String getEtValue(EditText et) {
        return et.getText().toString().trim();
    }

    public static int getEtLength(EditText et) {
        return getEtValue(et).length();
    }

    public static boolean comStr(String a, String b) {
        return a.equals(b);
    }

    /**
     * The trimmed text is non-empty and at least length characters long.
     */
    public static boolean etFormatWithLength(EditText et, int length) {
        return checkStringValue(getEtValue(et)) && getEtLength(et) >= length;
    }

    /**
     * An 18-character PRC ID number: 17 digits and a check character (0-9 or X) that matches the
     * weighted sum of the first 17 digits modulo 11.
     */
    public static boolean isValidate18Idcard(String id) {
        if (id == null || !id.toUpperCase().matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weight[i];
        }
        return "10X98765432".charAt(sum % 11) == id.toUpperCase().charAt(17);
    }

    /**
     * Now as yyyyMMddHHmmss.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * Shows msg in a "提示" dialog with an "确定" button; a null builder gets a new one on context.
     */
    public static void showAlert(Context context, AlertDialog.Builder builder, String msg) {
        (builder == null ? new AlertDialog.Builder(context) : builder)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
