// Stand-in for TinyPinyin's CnCityDict (com.github.promeg.tinypinyin.lexicons.android.cncity): the city-name
// dictionary handed to Pinyin.Config.with.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

public class CnCityDict {
    private static CnCityDict sInstance;

    public static synchronized CnCityDict getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CnCityDict();
        }
        return sInstance;
    }
}
