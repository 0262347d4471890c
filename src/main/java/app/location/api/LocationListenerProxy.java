/*
 * Client-side proxy that wraps an IBinder under the location listener descriptor shared with the
 * stub.
 */
package app.location.api;

import android.os.IBinder;

import e.f.a.e.i.g.a;

public final class LocationListenerProxy extends a implements LocationListener2 {
   public LocationListenerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.location.ILocationListener");
   }
}
