/*
 * Client-side proxy that wraps an IBinder under the location callback descriptor shared with the
 * stub.
 */
package app.location.api;

import android.os.IBinder;

import e.f.a.e.i.g.a;

public final class LocationCallbackProxy extends a implements LocationCallback {
   public LocationCallbackProxy(IBinder binder) {
      super(binder, "com.google.android.gms.location.ILocationCallback");
   }
}
