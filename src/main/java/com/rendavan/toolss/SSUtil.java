package com.rendavan.toolss;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Image compression for face photos.
 */
public class SSUtil {

    /**
     * Lowers the JPEG quality in steps of 10 until the image is at most size KB (or quality 10 is
     * reached) and returns the decoded result.
     */
    public static Bitmap compressImage(Bitmap image, int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > size && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }
}
