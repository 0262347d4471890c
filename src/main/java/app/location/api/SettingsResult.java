/*
 * Wraps a LocationSettingsResult in the Response type, handing it straight to the Response
 * constructor.
 */
package app.location.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.location.LocationSettingsResult;

import app.play.services.sdk.common.api.Response;

public class SettingsResult extends Response<LocationSettingsResult> {
    public SettingsResult(@RecentlyNonNull LocationSettingsResult result) {
        super(result);
    }
}
