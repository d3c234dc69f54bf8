// Stand-in for CameraView 1.x GestureAction (com.otaliastudios.cameraview): the actions the code maps.
package com.otaliastudios.cameraview;

public enum GestureAction {
    FOCUS_WITH_MARKER
}
