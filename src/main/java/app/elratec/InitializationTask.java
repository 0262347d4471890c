/*
 * Runnable that starts the SDK in three steps: store the options, request the view mapping once,
 * then choose how a session begins. Without a device id it registers the device and leaves the
 * session to the register callbacks. With one it either connects a Google API client for location,
 * whose failure listener restarts the session, or starts the session directly.
 */
package app.elratec;

import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.cyrolor.morelyticssdk.model.Options;
import com.cyrolor.morelyticssdk.model.Register;

public final class InitializationTask implements Runnable {

    public final Options options;

    public InitializationTask(Options options) {
        this.options = options;
    }

    @Override
    public final void run() {
        // A null options argument keeps whatever options SessionManager already holds.
        if (null != options) {
            SessionManager.options = options;
        }

        if (!TextUtils.isEmpty(AnalyticsTracker.mappingUrl) &&
            !AnalyticsTracker.mappingLoaded) {
            // Set before the request is queued, so a second run does not ask for the mapping again
            // while this request is still in flight.
            AnalyticsTracker.mappingLoaded = true;

            MappingCallback callback = new MappingCallback();

            if (!TextUtils.isEmpty(AnalyticsTracker.mappingUrl)) {
                ElratecApi.getApiService().mapping(AnalyticsTracker.mappingUrl)
                        .enqueue(callback);
            }
        }

        if (TextUtils.isEmpty(SessionManager.getDeviceId())) {
            Register register = new Register();
            register.setAndroidId(SessionManager.getAndroidId());
            register.setDeviceOS(String.valueOf(Build.VERSION.SDK_INT));
            register.setDeviceType(SessionManager.getDeviceModel());
            register.setUniqueDeviceId(SessionManager.getUniqueDeviceId());

            RegisterCallback registerCallback = new RegisterCallback();

            ElratecApi.getApiService().register(register).enqueue(
                new RegisterResponseCallback(registerCallback));
        }
        else if (SessionManager.isLocationEnabled()) {
            // One stateless instance serves both the connection and the failure listener; the
            // built client is stored in SessionManager.googleApiClient before connect is called.
            ApiConnectionCallbacks trackingCallback = ApiConnectionCallbacks.INSTANCE;
            (SessionManager.googleApiClient = new GoogleApiClient.Builder(AnalyticsTracker.getApplication())
                    .addConnectionCallbacks(new LocationConnectionCallbacks(trackingCallback))
                    .addOnConnectionFailedListener(new ConnectionFailureListener(trackingCallback))
                    .addApi(LocationServices.API)
                    .build()).connect();
        }
        else {
            SessionManager.startSession();
        }
    }
}
