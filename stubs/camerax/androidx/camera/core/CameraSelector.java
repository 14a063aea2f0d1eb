// Stand-in for CameraX (androidx.camera, whose served versions need a newer AndroidX than this
// build can take): which camera to use. The stand-in camera is the only one, whichever is chosen.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
