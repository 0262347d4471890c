package com.cyrolor.framework.nnbase.permissions;

/**
 * Defines the methods access the permission handler (i.e. dialog)
 */

public interface PermissionCallback {
    /**
     * Called if the permission is granted
     */
    void onPermissionsGranted();

    /**
     * Called if the permission is denied
     */
    void onPermissionsDenied();
}
