// Stand-in for CameraX (androidx.camera, whose served versions need a newer AndroidX than this
// build can take): the common type of the use cases a camera provider binds.
package androidx.camera.core;

public abstract class UseCase {
}
