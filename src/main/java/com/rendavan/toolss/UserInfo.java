package com.rendavan.toolss;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login state, kept in the SharedPreferences file "UserInfo". Keys: "main" ("1", "0" or ""),
 * "usertype" ("user" or "waiter"), "username", "waitername", "userface", "waiterface".
 */
public class UserInfo {

    private static final UserInfo instance = new UserInfo();

    public static UserInfo getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    public void setObject(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void setObject(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * "" for a key never set, so callers can call equals on the result.
     */
    public String objectForKey(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * false for a key never set.
     */
    public boolean booleanForKey(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
