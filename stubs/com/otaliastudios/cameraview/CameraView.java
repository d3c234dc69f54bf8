// Stand-in for CameraView 1.x CameraView (com.otaliastudios.cameraview). Device stand-in: there is no camera.
// start()/stop() report opened/closed; captureSnapshot() hands onPictureTaken the bytes of the image file
// named by system property ygdj.camera.image (onCameraError when unset or unreadable). Callbacks come on
// the main thread.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> mListeners = new ArrayList<>();
    private Facing mFacing = Facing.BACK;
    private Flash mFlash = Flash.OFF;
    private boolean mOpened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** No shutter to sound. */
    public void setPlaySounds(boolean playSounds) {
    }

    public void addCameraListener(CameraListener listener) {
        mListeners.add(listener);
    }

    /** No lens to focus, so a mapped gesture does nothing. */
    public void mapGesture(Gesture gesture, GestureAction action) {
    }

    public Facing getFacing() {
        return mFacing;
    }

    public void setFacing(Facing facing) {
        mFacing = facing;
    }

    public void setFlash(Flash flash) {
        mFlash = flash;
    }

    public void start() {
        if (mOpened) {
            return;
        }
        mOpened = true;
        final CameraOptions options = new CameraOptions();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(mListeners)) {
                    listener.onCameraOpened(options);
                }
            }
        });
    }

    public void stop() {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(mListeners)) {
                    listener.onCameraClosed();
                }
            }
        });
    }

    public void destroy() {
        stop();
        mListeners.clear();
    }

    public void captureSnapshot() {
        String path = System.getProperty("ygdj.camera.image");
        byte[] jpeg = null;
        CameraException error = null;
        try {
            if (path == null) {
                throw new IOException("ygdj.camera.image is not set");
            }
            jpeg = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            error = new CameraException("No picture: " + e.getMessage(), e);
        }
        final byte[] picture = jpeg;
        final CameraException exception = error;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(mListeners)) {
                    if (exception != null) {
                        listener.onCameraError(exception);
                    } else {
                        listener.onPictureTaken(picture);
                    }
                }
            }
        });
    }
}
