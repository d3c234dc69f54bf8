// Stand-in for CameraView 1.x Flash (com.otaliastudios.cameraview): the flash modes.
package com.otaliastudios.cameraview;

public enum Flash {
    OFF, ON, AUTO, TORCH
}
