// Stand-in for the device-fingerprint ("blackbox") part of a proprietary fraud SDK, which no registry serves: the app calls it under this scrambled name.
package e.g.a.a;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Gives the opaque device token ("blackbox") that the app sends with a card payment. The real SDK
 * collects and encrypts device signals; this one encodes a few plain ones.
 */
public final class a {
    private a() {
    }

    public static String getBlackbox(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String signals = "android|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT + "|" + androidId;
        return Base64.encodeToString(signals.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
