/*
 * Fetches user properties from the connected remote measurement service and hands them to a
 * callback as a Bundle. run asks the service for properties filtered by app id, origin and the
 * internal flag, then turns each one into a typed Bundle entry and marks the service as used. The
 * finally block delivers whatever Bundle is current through the app's utilities.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzkq;
import com.google.android.gms.measurement.internal.zzp;
import app.service.internal.l_2;
import e.f.a.e.i.i.h1;

import java.util.List;

public final class UserPropertiesFetcher implements Runnable {
    public final String appId;
    public final h1 callback;
    public final boolean includeInternal;
    public final String origin;
    public final zzp options;

    public final ServiceConnector service;

    public UserPropertiesFetcher(ServiceConnector serviceConnector, String str, String str2, zzp options, boolean z, h1 callback) {
        this.service = serviceConnector;
        this.appId = str;
        this.origin = str2;
        this.includeInternal = z;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // This Bundle starts empty, so the callback receives an empty Bundle whenever the service
        // is missing or the remote call fails.
        Bundle bundle = new Bundle();
        try {
            RemoteMeasurementService remoteMeasurementService = this.service.remoteService;
            // Returning here still runs the finally block, so the callback is answered even with
            // no connection.
            if (remoteMeasurementService == null) {
                this.service.appServices.getLogger().getError().log("Failed to get user properties; not connected to service", this.appId, this.origin);
                return;
            }
            List<zzkq> userProperties = remoteMeasurementService.getUserProperties(this.appId, this.origin, this.includeInternal, (zzp) l_2.checkNotNull(this.options));
            Bundle bundle2 = new Bundle();
            if (userProperties != null) {
                for (zzkq property : userProperties) {
                    String str = property.b;
                    String str2 = property.e_4;
                    // The value type follows a precedence: a string wins, then a long, then a
                    // double. A property with none of the three adds no entry, and a later
                    // property with the same name overwrites an earlier one.
                    if (str2 != null) {
                        bundle2.putString(str, str2);
                    } else {
                        Long l = property.d;
                        if (l != null) {
                            bundle2.putLong(str, l.longValue());
                        } else {
                            Double d = property.g;
                            if (d != null) {
                                bundle2.putDouble(str, d.doubleValue());
                            }
                        }
                    }
                }
            }
            // The result replaces the empty Bundle only after the call and conversion succeed, so
            // a RemoteException leaves the callback with the empty one.
            bundle = bundle2;
            this.service.markServiceUsed();
        } catch (RemoteException e) {
            this.service.appServices.getLogger().getError().log("Failed to get user properties; remote exception", this.appId, e);
        } finally {
            this.service.appServices.getUtils().deliverBundle(this.callback, bundle);
        }
    }
}
