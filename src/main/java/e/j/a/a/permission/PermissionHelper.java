package e.j.a.a.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Used to request permissions for the device.
 * This helper class will take care of checking if permissions
 * have been granted by the user and requesting them if necessary
 */
public enum PermissionHelper {
    /**
     * Single shared instance, so only one pending callback exists at a time.
     */
    INSTANCE;
    private static final int REQUEST_CODE = 224;
    private static final String TAG = PermissionHelper.class.getSimpleName();
    private PermissionCallback callback;
    /**
     * Held weakly so that keeping the helper alive does not keep a destroyed activity in memory.
     */
    private WeakReference<Activity> activity;

    /**
     * The callback is cleared after it fires, so each request notifies at most once.
     */
    private void onPermissionDenied() {
        if (callback != null) {
            callback.onPermissionsDenied();
            callback = null;
        }
    }

    private void onPermissionGranted() {
        if (callback != null) {
            callback.onPermissionsGranted();
            callback = null;
        }
    }

    /**
     * Check whether the user has granted permission to the application
     * @param permission The permission string
     * @return whether the permission has been granted
     */
    public boolean checkGrantedPermission(String permission) {
        if (activity == null || activity.get() == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(activity.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called from the activity to inform of permission request results
     * @param requestCode the request code
     * @param permissions the requested permissions
     * @param grantResults the results for each permission
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request succeeds only if every result is granted. An empty results array (an
        // interrupted request) counts as denied.
        for (int result: grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onPermissionDenied();
                return;
            }
        }

        if (grantResults.length > 0) {
            onPermissionGranted();
        } else {
            onPermissionDenied();
        }
    }

    /**
     * Attempts to acquire the permission provided.
     * @param permission The permission to request
     * @param callback The callback to be notified on success or failure
     */
    public void requestPermission(String permission, PermissionCallback callback) {
        requestPermissions(new String[]{permission}, callback);
    }

    /**
     * Attempts to acquire the permissions provided.
     * @param permissions The list of permissions to request
     * @param callback The callback to be notified on success or failure
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        if (activity == null || activity.get() == null) {
            Log.e(TAG, "No activity set in PermissionHelper, make sure base activity calls PermissionHelper#setActiveActivity(Activity) in onCreate and onResume");
            if (callback != null) {
                callback.onPermissionsDenied();
            }
            return;
        }

        // Stored before the checks, so both the immediate grant below and the later activity
        // result reach this callback.
        this.callback = callback;
        List<String> unapprovedPermissions = new ArrayList<String>();

        for (String permission: permissions) {
            if (!checkGrantedPermission(permission)) {
                unapprovedPermissions.add(permission);
            }
        }

        // When everything is already granted, the callback runs at once and no system dialog is
        // shown.
        if (unapprovedPermissions.size() == 0) {
            onPermissionGranted();
            return;
        }

        String[] requestPermissions = unapprovedPermissions.toArray(new String[unapprovedPermissions.size()]);
        ActivityCompat.requestPermissions(activity.get(), requestPermissions, REQUEST_CODE);
    }

    /**
     * Used to keep track of the active activity so we always have a valid one to request permission
     * @param activity the activity we will be using when requesting permissions
     */
    public void setActiveActivity(Activity activity) {
        // Must be called again whenever the activity changes, because requests go through the
        // activity stored here.
        this.activity = new WeakReference<Activity>(activity);
    }
}
