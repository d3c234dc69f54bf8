// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.util.ImageUtils).
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Null bytes throw a NullPointerException here, while utilcode's bytes2Bitmap returns null for
     * null or empty bytes.
     */
    public static Bitmap bytes2Bitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap getBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Writes the bitmap to the file at full quality; false when it could not. */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        if (src == null) return false;
        File dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return src.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
