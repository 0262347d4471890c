/*
 * Receiving side of the orientation listener binder interface, registered under the same
 * descriptor as the proxy.
 */
package app.location.api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import e.f.a.e.i.g.s;

public class DeviceOrientationListenerStub extends s implements DeviceOrientationListener {
   protected DeviceOrientationListenerStub() {
      super("com.google.android.gms.location.IDeviceOrientationListener");
   }

   /**
    * Returns the local implementation when queryLocalInterface finds one for the descriptor in
    * this process; otherwise it wraps the binder in a proxy.
    */
   public static DeviceOrientationListener asInterface(IBinder binder) {
      IInterface local = binder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
      if(local instanceof DeviceOrientationListener) {
         return (DeviceOrientationListener)local;
      } else {
         return new DeviceOrientationListenerProxy(binder);
      }
   }

   // This stub serves no transactions.
   @Override
   public final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      throw null;
   }
}
