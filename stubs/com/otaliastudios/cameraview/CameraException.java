// Stand-in for CameraView 1.x CameraException (com.otaliastudios.cameraview): a camera failure.
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {

    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
