/*
 * Wraps grant results and decides whether all were granted; only grantResults is kept.
 */
package app.permission;

public class PermissionResult {
    public int[] grantResults;

    public PermissionResult(String[] permissions, int[] grantResults, int requestCode) {
        this.grantResults = grantResults;
    }

    public boolean isGranted() {
        // Null or empty gives false; {0,0} gives true, and {0,-1} gives false at the first
        // non-zero entry.
        int[] results = this.grantResults;
        if (results == null || results.length <= 0) {
            return false;
        }
        for (int result : results) {
            if (result != 0) {
                return false;
            }
        }
        return true;
    }
}
