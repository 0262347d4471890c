package com.cyrolor.framework.nnbase.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//Activity reference must be set via setActiveActivity in onCreate and onResume
public enum PermissionHelper {
    //just a singleton
    INSTANCE;

    public static final String logTag = PermissionHelper.class.getSimpleName();
    public WeakReference<Activity> activityRef;
    public PermissionCallback permissionCallback;

    /**
     * Attempts to invoke the permission granted call back
     */
    public final void invokeGrantedCallback() {
        if (permissionCallback != null) {
            permissionCallback.onPermissionsGranted();
            permissionCallback = null;
        }
    }

    /**
     * Checks if the permission has been granted
     * @param permission the name of the permission to check for
     * @return true if the permission has been granted, false if not
     */
    public boolean checkGrantedPermission(String permission) {
        return activityRef != null && activityRef.get() != null &&
                ContextCompat.checkSelfPermission(activityRef.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called when permissions have been requested, either grants the relevant permissions or denies them
     * @param requestCode the request code that the result relates to
     * @param permissions the permissions that were requested
     * @param grantResults the grant results of the requested permissions
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionsDenied();
                    permissionCallback = null;
                }
                return;
            }
        }
        if (grantResults.length > 0) {
            invokeGrantedCallback();
        } else if (permissionCallback != null) {
            permissionCallback.onPermissionsDenied();
            permissionCallback = null;
        }
    }

    /**
     * See {@link #requestPermissions}
     * @param permission the name of the permission to request
     * @param callback the callback to communicate with the permission handler
     */
    public void requestPermission(String permission, PermissionCallback callback) {
        this.requestPermissions(new String[] {permission}, callback);
    }

    /**
     * Attempts to request the required permissions, if the permissions are already granted then the granted callback is called,
     * otherwise  the permissions are requests and onRequestPermissionsResult is called upon completion
     * @param permissions the names of the permissions to request
     * @param callback the callback to communicate with the permission handler
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        if (activityRef == null || activityRef.get() == null) {
            Log.e(logTag, "No activity set in PermissionHelper, make sure base activity calls " +
                    "PermissionHelper#setActiveActivity(Activity) in onCreate and onResume");
            if (callback != null) {
                callback.onPermissionsDenied();
            }
            return;
        }

        permissionCallback = callback;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            invokeGrantedCallback();
        } else {
            List<String> permissionsToRequest = new ArrayList<>();
            for (String permission : permissions) {
                if (!checkGrantedPermission(permission)) {
                    permissionsToRequest.add(permission);
                }
            }
            if (permissionsToRequest.size() == 0) {
                //Permission has already been granted
                invokeGrantedCallback();
            } else {
                String[] permissionsArr = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
                ActivityCompat.requestPermissions(activityRef.get(), permissionsArr, 224);
            }
        }
    }

    public void setActiveActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
