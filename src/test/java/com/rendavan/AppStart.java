/*
 * Launches MainSelectActivity with the package's launcher intent under Robolectric's native
 * graphics mode. It then draws the window's decor view into a bitmap and writes it to
 * target/screen.png. The test backend starts once before the test, so server settings read at app
 * start point at the local backend.
 */
package com.rendavan;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rendavan.ygdjActivity.MainSelectActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app from its launcher activity (against the backend the settings name) and saves the screen as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void launcherShowsRoleChoice() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start and resume, and visible() attaches the window so the decor
        // view gets a real size; a zero width or height would make createBitmap throw.
        MainSelectActivity activity = Robolectric.buildActivity(MainSelectActivity.class, main).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only checks that a non-empty file was written; the picture's content is not checked.
        assertTrue(png.length() > 0);
    }
}
