/*
 * Receives the outcome of PermissionRequester.requestPermissions, either at once or through the
 * result receiver.
 */
package app.permission;

public interface PermissionResultCallback {
    void onResult(PermissionResult permissionResult);
}
