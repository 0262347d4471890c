/*
 * Receiving side of the location callback binder interface. asInterface picks a local object or a
 * proxy, and zza unparcels incoming data and forwards it to zzd or zze.
 */
package app.location.api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import e.f.a.e.i.g.k0;
import e.f.a.e.i.g.m_2;
import e.f.a.e.i.g.s;

public abstract class LocationCallbackStub extends s implements LocationCallback {
   public LocationCallbackStub() {
      super("com.google.android.gms.location.ILocationCallback");
   }

   public static LocationCallback asInterface(IBinder binder) {
      IInterface local = binder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
      // Returns the implementation in this process when queryLocalInterface finds one for the
      // descriptor; otherwise it returns a proxy over the binder.
      return (LocationCallback)(local instanceof LocationCallback? (LocationCallback)local:new LocationCallbackProxy(binder));
   }

   // Transaction 1 delivers a LocationResult, transaction 2 a LocationAvailability.
   @Override
   public final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Both handled branches cast this to m_2, so a concrete subclass must also be an m_2.
      if(code != 1) {
         if(code != 2) {
            // False reports that the code was not handled; the two handled codes return true.
            return false;
         }
         LocationAvailability availability = k0.zzb(data, LocationAvailability.CREATOR);
         ((m_2)this).zze(availability);
      } else {
         LocationResult result = k0.zzb(data, LocationResult.CREATOR);
         ((m_2)this).zzd(result);
      }
      return true;
   }
}
