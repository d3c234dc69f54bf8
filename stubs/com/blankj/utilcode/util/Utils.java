// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.util.Utils): where the other utils find the
// running Application.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;

final class Utils {

    private Utils() {
    }

    static Application getApp() {
        return ActivityThread.currentApplication();
    }
}
