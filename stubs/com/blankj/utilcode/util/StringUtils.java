// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.util.StringUtils).
package com.blankj.utilcode.util;

import android.support.annotation.StringRes;

public final class StringUtils {

    private StringUtils() {
    }

    /** true for null or "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String getString(@StringRes int id) {
        return Utils.getApp().getString(id);
    }
}
