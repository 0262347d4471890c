/*
 * Handler callback for reply Messages. Each reply's arg1 is matched to an active request on the
 * connection, and that request is removed before the lock is released, so a timeout cannot also
 * settle it. The reply bundle then either fails the request with code 4, when its unsupported flag
 * is set, or is passed to onResponse.
 */
package messaging.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Objects;

public final class ResponseHandlerCallback implements Handler.Callback {
    public final MessengerConnection connection;

    public ResponseHandlerCallback(MessengerConnection messengerConnection) {
        this.connection = messengerConnection;
    }

    @Override
    public final boolean handleMessage(Message message) {
        MessengerConnection messengerConnection = this.connection;
        Objects.requireNonNull(messengerConnection);
        int requestId = message.arg1;
        Log.isLoggable("MessengerIpcClient", 3);
        IpcRequest ipcRequest;
        synchronized (messengerConnection) {
            ipcRequest = messengerConnection.activeRequests.get(requestId);
            if (ipcRequest == null) {
                StringBuilder sb = new StringBuilder(50);
                sb.append("Received response for unknown request: ");
                sb.append(requestId);
                Log.w("MessengerIpcClient", sb.toString());
                // Returns true even for unknown ids, so every reply counts as handled.
                return true;
            }
            messengerConnection.activeRequests.remove(requestId);
            messengerConnection.cleanup();
        }
        // Runs outside the lock, so the request's callbacks do not execute while the connection is
        // held.
        Bundle data = message.getData();
        if (data.getBoolean("unsupported", false)) {
            ipcRequest.onFailure(new ErrorResult(4, "Not supported by GmsCore"));
            return true;
        }
        ipcRequest.onResponse(data);
        return true;
    }
}
