/*
 * Remote call that completes a task with the value zzz returns on the remote object, given the
 * context attribution tag of the LocationClient passed at construction.
 */
package app.location.api;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import e.f.a.e.i.g.r;

public final class CurrentLocationConsumer implements RemoteCall {
   public final LocationClient client;

   public CurrentLocationConsumer(LocationClient client) {
      this.client = client;
   }

   public final void accept(Object remote, Object completion) throws RemoteException {
      LocationClient client = this.client;
      ((TaskCompletionSource)completion).setResult(((r)remote).zzz(client.getContextAttributionTag()));
   }
}
