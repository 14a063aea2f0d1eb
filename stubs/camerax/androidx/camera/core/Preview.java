// Stand-in for CameraX (androidx.camera, whose served versions need a newer AndroidX than this
// build can take): the preview use case. It keeps the surface provider it is given; the stand-in
// camera sends it no frames.
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        // Only stored here; CameraX would ask this provider for a surface once the preview is
        // bound.
        this.surfaceProvider = surfaceProvider;
    }

    /** Where the preview would be drawn. */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
