package com.rendavan.toolss;

import com.rendavan.MyApp;

import java.io.File;

/**
 * The app's own picture and data folder, inside the FileProvider's external-files-path.
 */
public class FileUtils {

    /**
     * The folder "images" under the app's external files dir, created if absent.
     */
    public static String getAppDir() {
        File dir = new File(MyApp.getContext().getExternalFilesDir(null), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A new .jpg path in getAppDir(), named by the current time.
     */
    public static String generateImgePath() {
        return new File(getAppDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
