/*
 * Finishes binding a MessengerConnection once a service binder arrives, under the connection's
 * lock. A null binder, or a RemoteException while wrapping the binder in a MessengerHolder, fails
 * the connection with code 0. Otherwise the state moves to 2 and a RequestSenderRunnable is
 * queued.
 */
package messaging.ipc;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceConnectedRunnable implements Runnable {
    public final MessengerConnection connection;
    public final IBinder binder;

    public ServiceConnectedRunnable(MessengerConnection messengerConnection, IBinder service) {
        this.connection = messengerConnection;
        this.binder = service;
    }

    @Override
    public final void run() {
        MessengerConnection messengerConnection = this.connection;
        IBinder service = this.binder;
        synchronized (messengerConnection) {
            if (service == null) {
                messengerConnection.fail(0, "Null service connection");
            } else {
                try {
                    messengerConnection.transport = new MessengerHolder(service);
                } catch (RemoteException remoteException) {
                    messengerConnection.fail(0, remoteException.getMessage());
                    return;
                }
                // State 2 must be set before the sender is queued, because the sender exits at
                // once in any other state.
                messengerConnection.state = 2;
                messengerConnection.manager.scheduler.execute(new RequestSenderRunnable(messengerConnection));
            }
        }
    }
}
