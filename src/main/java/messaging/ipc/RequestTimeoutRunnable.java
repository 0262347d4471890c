/*
 * Scheduled 30 seconds after a request is sent. If the request is still registered as active on
 * its connection, it is removed, failed with error code 3, and the connection is asked to clean
 * up; all of this happens under the connection's lock.
 */
package messaging.ipc;

import android.util.Log;

public final class RequestTimeoutRunnable implements Runnable {
    public final MessengerConnection connection;
    public final IpcRequest request;

    public RequestTimeoutRunnable(MessengerConnection messengerConnection, IpcRequest ipcRequest) {
        this.connection = messengerConnection;
        this.request = ipcRequest;
    }

    @Override
    public final void run() {
        MessengerConnection messengerConnection = this.connection;
        int requestId = this.request.requestId;
        synchronized (messengerConnection) {
            IpcRequest ipcRequest = messengerConnection.activeRequests.get(requestId);
            // Null means the id was already removed, for example by ResponseHandlerCallback, so a
            // late timeout does nothing.
            if (ipcRequest != null) {
                StringBuilder sb = new StringBuilder(31);
                sb.append("Timing out request: ");
                sb.append(requestId);
                Log.w("MessengerIpcClient", sb.toString());
                messengerConnection.activeRequests.remove(requestId);
                ipcRequest.onFailure(new ErrorResult(3, "Timed out waiting for response"));
                messengerConnection.cleanup();
            }
        }
    }
}
