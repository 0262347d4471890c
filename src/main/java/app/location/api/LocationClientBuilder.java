/*
 * Supplies the API framework with the concrete location client. buildClient casts the options to
 * NoOptions and creates a LocationClientImpl bound to the given looper, connection callbacks and
 * client settings.
 */
package app.location.api;

import android.content.Context;
import android.os.Looper;

import app.play.services.sdk.common.api.Api;
import app.play.services.sdk.common.api.GoogleApiClient;
import app.play.services.sdk.common.internal.ClientSettings;
import app.play.services.sdk.internal.location.LocationClientImpl;

public final class LocationClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(
            Context context, Looper looper, ClientSettings clientSettings, Object options,
            GoogleApiClient.ConnectionCallbacks listener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The cast throws ClassCastException for any options object that is not NoOptions.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new LocationClientImpl(context, looper,
                listener, failedListener,
                "locationServices", clientSettings);
    }
}
