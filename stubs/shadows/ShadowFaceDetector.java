// Stand-in for the native face finder behind android.media.FaceDetector (libFFTEm), which this host lacks:
// a Robolectric shadow (registered in src/test/resources/robolectric.properties) that finds one face in a
// photo that is not blank and none in a blank one (all pixels of about one shade). The face it reports sits
// in the middle of the photo, its eyes a quarter of the width apart.
package shadows;

import android.graphics.Bitmap;
import android.media.FaceDetector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    @RealObject
    private FaceDetector realDetector;
    private int mMaxFaces;

    @Implementation
    protected void __constructor__(int width, int height, int maxFaces) {
        mMaxFaces = maxFaces;
    }

    @Implementation
    protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) throws ReflectiveOperationException {
        if (mMaxFaces < 1 || blank(bitmap)) {
            return 0;
        }
        if (faces[0] == null) {
            Constructor<FaceDetector.Face> c = FaceDetector.Face.class.getDeclaredConstructor(FaceDetector.class);
            c.setAccessible(true);
            faces[0] = c.newInstance(realDetector);
        }
        set(faces[0], "mConfidence", 0.6f);
        set(faces[0], "mMidPointX", bitmap.getWidth() / 2f);
        set(faces[0], "mMidPointY", bitmap.getHeight() / 2f);
        set(faces[0], "mEyesDist", bitmap.getWidth() / 4f);
        return 1;
    }

    private static void set(FaceDetector.Face face, String name, float value) throws ReflectiveOperationException {
        Field f = FaceDetector.Face.class.getDeclaredField(name);
        f.setAccessible(true);
        f.setFloat(face, value);
    }

    /** True when the grey levels of all pixels lie within 16 of each other. */
    private static boolean blank(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int min = 255, max = 0;
        for (int p : pixels) {
            int grey = ((p >> 16 & 255) + (p >> 8 & 255) + (p & 255)) / 3;
            min = Math.min(min, grey);
            max = Math.max(max, grey);
        }
        return max - min < 16;
    }
}
