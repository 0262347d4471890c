/*
 * Receiving side of the location listener binder interface. asInterface chooses the local object
 * or a proxy, and zza reads a Location with the platform creator and forwards it to zzd.
 */
package app.location.api;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import e.f.a.e.i.g.k0;
import e.f.a.e.i.g.o_2;
import e.f.a.e.i.g.s;

public abstract class LocationListenerStub extends s implements LocationListener2 {
   protected LocationListenerStub() {
      super("com.google.android.gms.location.ILocationListener");
   }

   public static LocationListener2 asInterface(IBinder binder) {
      IInterface local = binder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
      // A binder from this process whose local interface matches the descriptor is returned as is;
      // any other binder is wrapped in a proxy.
      return (LocationListener2)(local instanceof LocationListener2? (LocationListener2)local:new LocationListenerProxy(binder));
   }

   // Transaction 1 delivers a new Location.
   @Override
   public final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if(code != 1) {
         return false;
      } else {
         Location location = k0.zzb(data, Location.CREATOR);
         ((o_2)this).zzd(location);
         return true;
      }
   }
}
