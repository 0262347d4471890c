package e.j.a.a.permission;

/**
 * Used to inform of permission requests success and failure.
 */
public interface PermissionCallback {
    /**
     * Called when requested permissions are accepted
     */
    void onPermissionsGranted();
    /**
     * Called when requested permissions are denied
     */
    void onPermissionsDenied();
}
