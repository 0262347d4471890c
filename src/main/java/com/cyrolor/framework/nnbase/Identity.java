/*
 * Static helpers that report device identity, platform and install source. All context access goes
 * through NNApplication.getContext(), so these helpers work only after NNApplication.onCreate has
 * set the instance. getUniqueID concatenates the Settings.Secure Android ID with the telephony
 * device ID. The device ID is an empty string when READ_PHONE_STATE is not granted or there is no
 * telephony service.
 */
package com.cyrolor.framework.nnbase;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyrolor.framework.nnbase.permissions.PermissionHelper;

public class Identity {

    public static final String AMAZON = "amazon";
    public static final String BLACKBERRY = "blackberry";
    public static final String GOOGLE = "google";

    /**
     * Gets the uniqueID for this device.
     * @return The unique ID.
     */
    public static String getUniqueID() {
        String androidId = Identity.getAndroidId();
        String deviceId = Identity.getDeviceId();
        androidId = androidId == null ? "" : androidId;
        deviceId = deviceId == null ? "" : deviceId;
        // Returns "0" only when both lookups return null or empty.
        if (androidId.isEmpty() && deviceId.isEmpty()) {
            return "0";
        } else {
            // With permission missing, the device ID part is empty
            // and the result is just the Android ID.
            return androidId + deviceId;
        }
    }

    public static String getPlatform() {
        // The qnx check comes first, so it takes priority over the manufacturer check.
        if ("qnx".equals(System.getProperty("os.name"))) {
            return BLACKBERRY;
        }
        if ("Amazon".equals(Build.MANUFACTURER)) {
            return AMAZON;
        }
        return GOOGLE;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(NNApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        final TelephonyManager telephonyManager;
        // The permission is checked before TelephonyManager is touched, which is why the
        // MissingPermission lint warning is suppressed above.
        if (PermissionHelper.INSTANCE.checkGrantedPermission(Manifest.permission.READ_PHONE_STATE)) {
            telephonyManager = (TelephonyManager) NNApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager != null ? telephonyManager.getDeviceId() : "";
        }
        return "";
    }

    public static String getInstallerPackageName() {
        String installationSource;

        try {
            installationSource = NNApplication.getContext().getPackageManager().getInstallerPackageName(NNApplication.getContext().getPackageName());
            // Both a null result and a thrown exception become "", so callers always receive a
            // non-null string.
            if (installationSource == null) {
                installationSource = "";
            }
        } catch (final Exception e) {
            Log.e("Identity", "Exception getting installationSource", e);
            installationSource = "";
        }

        return installationSource;
    }
}
