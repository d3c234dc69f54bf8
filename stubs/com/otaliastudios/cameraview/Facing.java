// Stand-in for CameraView 1.x Facing (com.otaliastudios.cameraview): which camera.
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
