/*
 * Client-side proxy that binds the given IBinder to the same descriptor string the stub registers.
 */
package app.location.api;

import android.os.IBinder;

import e.f.a.e.i.g.a;

public final class DeviceOrientationListenerProxy extends a implements DeviceOrientationListener {
   public DeviceOrientationListenerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.location.IDeviceOrientationListener");
   }
}
