/*
 * Delayed task that fails a MessengerConnection when its bind has not finished in time.
 */
package messaging.ipc;

public final class BindTimeoutRunnable implements Runnable {
    public final MessengerConnection connection;

    public BindTimeoutRunnable(MessengerConnection messengerConnection) {
        this.connection = messengerConnection;
    }

    @Override
    public final void run() {
        MessengerConnection messengerConnection = this.connection;
        synchronized (messengerConnection) {
            // Checked under the connection's lock; any state other than 1 leaves the connection
            // untouched.
            if (messengerConnection.state == 1) {
                messengerConnection.fail(1, "Timed out while binding");
            }
        }
    }
}
