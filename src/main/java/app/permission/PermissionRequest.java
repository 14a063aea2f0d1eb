/*
 * Marker interface with no members, implemented by PermissionRequester.
 */
package app.permission;

public interface PermissionRequest {
}
