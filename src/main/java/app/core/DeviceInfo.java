/*
 * Static helpers that read device identity and install details from the application context: the
 * secure Android id, the telephony device id when phone-state permission is granted, a combined
 * id, a platform label and the installer package.
 */
package app.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import e.j.a.a.permission.PermissionHelper;

public class DeviceInfo {
    public static final String TAG = "c";

    public static String getAndroidId(){
        return Settings.Secure.getString(BaseApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        boolean hasPermission = PermissionHelper.INSTANCE.checkGrantedPermission(Manifest.permission.READ_PHONE_STATE);
        // Stays empty when the permission is missing or no telephony service is available.
        String deviceID = "";

        if (hasPermission){
            TelephonyManager telephonyManager = (TelephonyManager)BaseApplication.getContext().
                    getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null)
                deviceID = telephonyManager.getDeviceId();
        }
        return deviceID;
    }

    /**
     * A null id counts as empty, and "0" is returned only when both ids are null or empty.
     */
    public static String getUniqueID() {
        String androidId = getAndroidId();
        String deviceId = getDeviceId();
        androidId = androidId == null ? "" : androidId;
        deviceId = deviceId == null ? "" : deviceId;
        // When either id is present the result is their concatenation with the Android id first:
        // abc and 123 give abc123, and abc alone gives abc.
        if (androidId.isEmpty() && deviceId.isEmpty())
            return "0";
        else
            return androidId + deviceId;
    }

    public static String getPlatform() {
        // The os.name check runs first; the manufacturer must equal Amazon exactly, case included,
        // and everything else reports google.
        if ("qnx".equals(System.getProperty("os.name"))) {
            return "blackberry";
        } else
        if ("Amazon".equals(Build.MANUFACTURER)) {
            return "amazon";
        } else {
            return "google";
        }
    }

    public static String getInstallerPackageName() {
        String installationSource = "";
        try {
            String getInstallationFromPackageManager= BaseApplication.
                    getContext().getPackageManager().getInstallerPackageName(
                    BaseApplication.getContext().getPackageName());
            // A null installer, or any exception from the package manager (logged under TAG),
            // leaves the result empty.
            if (getInstallationFromPackageManager != null) {
                installationSource = getInstallationFromPackageManager;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception getting installationSource", e);
        }
        return installationSource;
    }
}
