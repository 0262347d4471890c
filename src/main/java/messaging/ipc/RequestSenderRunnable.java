/*
 * Drains a connected MessengerConnection's queue on the scheduler, one request per pass of the
 * loop. Under the connection's lock it stops unless the state is 2, and it cleans up and stops
 * when the queue is empty. Otherwise it moves the head request into activeRequests by id and
 * schedules a 30-second RequestTimeoutRunnable for it. Outside the lock it builds a Message
 * carrying the request id, the request's what code, a reply Messenger and a bundle with oneWay,
 * pkg and data, then sends it.
 */
package messaging.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zza;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class RequestSenderRunnable implements Runnable {
    public final MessengerConnection connection;

    public RequestSenderRunnable(MessengerConnection messengerConnection) {
        this.connection = messengerConnection;
    }

    @Override
    public final void run() {
        MessengerConnection messengerConnection = this.connection;
        while (true) {
            IpcRequest ipcRequest;
            synchronized (messengerConnection) {
                int currentState = messengerConnection.state;
                // Any other state ends the loop, and requests still in the queue stay there.
                if (currentState != 2) {
                    return;
                }
                if (messengerConnection.pendingRequests.isEmpty()) {
                    messengerConnection.cleanup();
                    return;
                }
                ipcRequest = messengerConnection.pendingRequests.poll();
                // The request is registered before it is sent, so a fast reply and the timeout can
                // both find it by id.
                messengerConnection.activeRequests.put(ipcRequest.requestId, ipcRequest);
                ScheduledExecutorService scheduler = messengerConnection.manager.scheduler;
                RequestTimeoutRunnable requestTimeoutRunnable = new RequestTimeoutRunnable(messengerConnection, ipcRequest);
                scheduler.schedule(requestTimeoutRunnable, 30L, TimeUnit.SECONDS);
            }
            if (Log.isLoggable("MessengerIpcClient", 3)) {
                String.valueOf(ipcRequest).length();
            }
            Context context = messengerConnection.manager.context;
            Messenger messenger = messengerConnection.messenger;
            Message message = Message.obtain();
            message.what = ipcRequest.what;
            message.arg1 = ipcRequest.requestId;
            // Replies come back to the connection's own messenger and are matched by arg1.
            message.replyTo = messenger;
            Bundle bundle = new Bundle();
            bundle.putBoolean("oneWay", ipcRequest.isOneWay());
            bundle.putString("pkg", context.getPackageName());
            bundle.putBundle("data", ipcRequest.data);
            message.setData(bundle);
            try {
                // Prefer the plain Messenger, fall back to the binder wrapper
                MessengerHolder messengerHolder = messengerConnection.transport;
                Messenger messenger2 = messengerHolder.messenger;
                if (messenger2 != null) {
                    messenger2.send(message);
                    // Skips the wrapper path and returns to the top of the loop for the next
                    // request.
                    continue;
                }
                zza binderMessenger = messengerHolder.binderMessenger;
                if (binderMessenger == null) {
                    throw new IllegalStateException("Both messengers are null");
                }
                binderMessenger.zza(message);
            } catch (RemoteException remoteException) {
                // A send failure fails the whole connection with code 2, and the loop then returns
                // to the state check.
                messengerConnection.fail(2, remoteException.getMessage());
            }
        }
    }
}
