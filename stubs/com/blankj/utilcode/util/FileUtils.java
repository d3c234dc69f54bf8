// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.util.FileUtils).
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes everything inside the directory and keeps the directory; false if something stayed. */
    public static boolean deleteFilesInDir(String dirPath) {
        return deleteIn(new File(dirPath));
    }

    private static boolean deleteIn(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return true;
        boolean ok = true;
        for (File f : files) {
            if (f.isDirectory()) ok &= deleteIn(f);
            ok &= f.delete();
        }
        return ok;
    }
}
