// Stand-in for CameraView 1.x CameraOptions (com.otaliastudios.cameraview): the opened camera's options
// (the code reads none of them).
package com.otaliastudios.cameraview;

public class CameraOptions {
}
