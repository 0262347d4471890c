/*
 * Static helpers that read and write app settings in the private "ELRATEC" shared-preferences
 * file, check permissions and Google Play services, name the platform, and encrypt or decrypt text
 * files with AES. Each preference and permission helper depends on
 * AnalyticsTracker.getApplication() being set; while it returns null, reads give the passed
 * default or an empty string, hasPermission gives false, and writes are dropped without error. A
 * file written by encryptAndSaveToDisk is read back by decryptAndLoadFromDisk using the same key
 * string.
 */
package app.elratec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class LocalStorage
{

    public static final String NN_DEVICE_ID = "NN_DEVICE_ID";

    public static boolean getBooleanPreference(String key, boolean dflt)
    {
        if(AnalyticsTracker.getApplication() != null)
        {
            return AnalyticsTracker.getApplication().getSharedPreferences("ELRATEC", Context.MODE_PRIVATE).getBoolean(key, dflt);
        }
        return dflt;
    }

    public static String getStringPreference(String key)
    {
        if(AnalyticsTracker.getApplication() != null)
        {
            // A missing key returns "", so an absent value and a stored empty string look the same
            // to callers.
            return AnalyticsTracker.getApplication().getSharedPreferences("ELRATEC", Context.MODE_PRIVATE).getString(key, "");
        }
        return "";
    }

    /**
     * determine whether the app has a particular permission
     * @param permission permission constants to check
     * @return whether the permission has been granted
     */
    public static boolean hasPermission(String permission)
    {
        return AnalyticsTracker.getApplication() != null
                        && AnalyticsTracker.getApplication().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void setBooleanPreference(String key, boolean value)
    {
        if(AnalyticsTracker.getApplication() != null)
        {
            // apply() commits to disk in the background, but the in-memory value is visible to the
            // next getBooleanPreference call at once.
            AnalyticsTracker.getApplication().getSharedPreferences("ELRATEC", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }

    public static InputStreamReader decryptAndLoadFromDisk(File file, String key) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
    {
        FileInputStream inputStream = new FileInputStream(file);
        // The key string is turned into bytes with the platform default charset; its byte length
        // must be 16, 24 or 32, or cipher.init throws InvalidKeyException.
        final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        final Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        CipherInputStream cipherInputStream =  new CipherInputStream(inputStream, cipher);
        // The returned reader holds the open file stream, so the caller must close it; bytes are
        // decoded with the platform default charset.
        return new InputStreamReader(cipherInputStream);
    }

    public static void setDefaultStringPreference(String key, String value)
    {
        if(AnalyticsTracker.getApplication() != null)
        {
            // This writes to the default preferences file, not "ELRATEC", so getStringPreference
            // will not see values stored here.
            PreferenceManager.getDefaultSharedPreferences(AnalyticsTracker.getApplication()).edit().putString(key, value).apply();
        }
    }

    /**
     * Encrypt data and write it to the given file
     */
    public static void encryptAndSaveToDisk(String cachePayload, String key, File file) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
    {
        byte[] data = cachePayload.getBytes();
        // Opening the stream truncates any existing file before anything is encrypted.
        FileOutputStream outputStream = new FileOutputStream(file);
        final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        final Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
        cipherOutputStream.write(data);
        cipherOutputStream.flush();
        // Closing the cipher stream finalizes the cipher and writes the last padded block; flush
        // alone leaves that block unwritten.
        cipherOutputStream.close();
    }

    public static void setStringPreference(String key, String value)
    {
        if(AnalyticsTracker.getApplication() != null)
        {
            AnalyticsTracker.getApplication().getSharedPreferences("ELRATEC", Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public static String getPlatform()
    {
        String platform = System.getProperty("os.name");
        // Any os.name other than "qnx" falls through to the manufacturer check, so an Amazon
        // device gives "amazon" and every other device gives "android".
        if (platform.equals("qnx"))
        {
            platform = "blackberry";
        }
        else if (Build.MANUFACTURER.equals("Amazon"))
        {
            platform = "amazon";
        }
        else
        {
            platform = "android";
        }
        return platform;
    }

    public static boolean isGooglePlayServicesAvailable(Context context)
    {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
