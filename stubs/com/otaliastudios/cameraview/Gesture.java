// Stand-in for CameraView 1.x Gesture (com.otaliastudios.cameraview): the gestures the code maps.
package com.otaliastudios.cameraview;

public enum Gesture {
    TAP
}
