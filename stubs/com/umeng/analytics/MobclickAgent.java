// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): an outside analytics service.
// Plain stand-in: it records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
