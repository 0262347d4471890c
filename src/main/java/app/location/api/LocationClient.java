/*
 * Exposes location reads and update subscriptions through the GoogleApi base. Both constructors
 * bind the client to LocationServices.API with no options and an ApiExceptionMapper. Each public
 * method builds a call object and hands it to the base's doRead, doRegisterEventListener or
 * doUnregisterEventListener, returning the resulting Task. Registration and removal both build
 * their listener identity from the callback plus the LocationUpdateCallback simple name, which is
 * how a removal finds the matching registration.
 */
package app.location.api;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.location.LocationRequestWrapper;
import com.google.android.gms.location.LocationRequest;

import app.play.services.sdk.common.api.Api;
import app.play.services.sdk.common.api.GoogleApi;
import app.play.services.sdk.common.api.internal.ApiExceptionMapper;
import app.play.services.sdk.common.api.internal.ListenerHolder;
import app.play.services.sdk.common.api.internal.ListenerHolders;
import app.play.services.sdk.common.api.internal.RegistrationMethods;
import app.play.services.sdk.common.api.internal.TaskApiCall;
import app.play.services.sdk.common.api.internal.TaskUtil;
import app.play.services.sdk.internal.location.LooperHelper;
import app.play.services.sdk.tasks.Task;

/**
 * Client for reading the location and managing location updates.
 */
public class LocationClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    public LocationClient(@RecentlyNonNull Context context) {
        super(context, LocationServices.API, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }

    public LocationClient(@RecentlyNonNull Activity activity) {
        super(activity, LocationServices.API, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }

    @RecentlyNonNull
    public Task<Location> getLastLocation() {
        // The lookup itself runs in CurrentLocationConsumer when the base executes the read; the
        // builder tags the call with a numeric method key.
        return doRead(TaskApiCall.builder().run(new CurrentLocationConsumer(this)).setMethodKey(2414).build());
    }

    @RecentlyNonNull
    public Task<Void> removeLocationUpdates(@RecentlyNonNull LocationUpdateCallback callback) {
        // The key must be built from the same callback and the same simple-name tag used when
        // registering. The boolean unregister task is then turned into a Task<Void> that fails
        // when the result is false.
        return TaskUtil.toVoidTaskThatFailsOnFalse(doUnregisterEventListener(
                ListenerHolders.createListenerKey(callback,
                        LocationUpdateCallback.class.getSimpleName())));
    }

    @RecentlyNonNull
    public Task<Void> requestLocationUpdates(@RecentlyNonNull LocationRequest request,
                                                 @RecentlyNonNull LocationUpdateCallback callback, @RecentlyNonNull Looper looper) {
        LocationRequestWrapper requestWrapper = LocationRequestWrapper.fromRequest(null, request);
        // The holder ties the callback to the looper that delivers its events. Its tag matches the
        // one removeLocationUpdates uses for its key.
        final ListenerHolder holder =
                ListenerHolders.createListenerHolder(callback,
                        LooperHelper.resolve(looper),
                        LocationUpdateCallback.class.getSimpleName());
        // The unregister call is built first because the register call takes it as an argument.
        // Both share one holder, so the base can later undo exactly this registration.
        final RemoveListenerCall unregister =
                new RemoveListenerCall(this, holder);
        LocationRemoteCall register =
                new LocationRemoteCall(
                        this, unregister, callback, null, requestWrapper, holder);

        // Register, unregister and holder go into one RegistrationMethods, so the base runs
        // register now and keeps unregister for removal.
        return doRegisterEventListener(RegistrationMethods.builder().register(register).unregister(unregister)
                .withHolder(holder).setMethodKey(2436).build());
    }
}
