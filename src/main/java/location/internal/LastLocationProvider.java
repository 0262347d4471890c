/*
 * Implements getLastLocation by finding the client's LocationClient through d_2.zza and reading
 * the context's attribution tag where the platform has one. It then asks the location client for
 * the last location with that tag. If the tag lookup fails, the tag is null; if the query throws,
 * the result is null.
 */
package location.internal;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;

import app.location.api.d_2;

import java.lang.reflect.InvocationTargetException;

public final class LastLocationProvider implements FusedLocationProviderApi {

    @Override
    public final Location getLastLocation(GoogleApiClient client) {
        LocationClient locationClient = d_2.zza(client);
        Context context = client.getContext();
        String attributionTag;
        if (Build.VERSION.SDK_INT < 30 || context == null) {
            attributionTag = null;
        } else {
            // Context.getAttributionTag() exists from API 30 on and is looked up reflectively.
            try {
                attributionTag = (String) Context.class.getMethod("getAttributionTag").invoke(context);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                attributionTag = null;
            }
        }
        try {
            return locationClient.getLastLocationWithTag(attributionTag);
        } catch (Exception e) {
            // Callers get null both when no location exists and when the service call fails, and
            // cannot tell the two apart.
            return null;
        }
    }
}
