/*
 * Process-wide entry point for sending IPC requests. A lazily built singleton owns the application
 * context, the scheduler used by the connection tasks, a message-id counter and the current
 * MessengerConnection. Each send takes the next id under the lock, wraps the bundle in a
 * BundleRequest or OneWayRequest, and hands it to the current connection. The caller gets back the
 * request's Task.
 */
package messaging.ipc;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import common.util.concurrent.NamedThreadFactory;
import internal.executors.DefaultExecutorFactory;
import internal.executors.ExecutorFactory;
import internal.executors.ExecutorFactoryHolder;
import tasks.Task;

import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

public final class MessengerClientManager {
    public final ScheduledExecutorService scheduler;
    public final Context context;
    @GuardedBy("MessengerIpcClient.class")
    public static MessengerClientManager instance;
    @GuardedBy("this")
    public MessengerConnection pendingRequests = new MessengerConnection(this, null);
    @GuardedBy("this")
    public int nextMessageId = 1;

    public MessengerClientManager(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.scheduler = scheduledExecutorService;
        // Keeps the application context, so the singleton does not hold on to whatever
        // shorter-lived context a caller passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized MessengerClientManager getInstance(Context context) {
        if (instance == null) {
            ExecutorFactory executorFactory = ExecutorFactoryHolder.getFactory();
            NamedThreadFactory threadFactory = new NamedThreadFactory("MessengerIpcClient");
            // The cast requires the holder to return a DefaultExecutorFactory; any other
            // implementation throws ClassCastException here.
            DefaultExecutorFactory defaultExecutorFactory = (DefaultExecutorFactory) executorFactory;
            instance = new MessengerClientManager(context, defaultExecutorFactory.newScheduledThreadPool(1, threadFactory, 2));
        }
        return instance;
    }

    public final synchronized <T> Task<T> sendRequest(IpcRequest<T> ipcRequest) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String.valueOf(ipcRequest).length();
        }
        // A connection that no longer accepts requests is replaced by a fresh one
        if (!this.pendingRequests.enqueue(ipcRequest)) {
            // The refused request is offered once to the new connection, and the result of that
            // second enqueue is not checked.
            this.pendingRequests = new MessengerConnection(this, null);
            this.pendingRequests.enqueue(ipcRequest);
        }
        return ipcRequest.taskCompletionSource.getTask();
    }

    public final Task<Bundle> sendWithResponse(int i, Bundle bundle) {
        int i2;
        synchronized (this) {
            i2 = this.nextMessageId;
            this.nextMessageId = i2 + 1;
        }
        return this.sendRequest(new BundleRequest(i2, i, bundle));
    }

    public final Task<Void> sendOneWay(int i, Bundle bundle) {
        int i2;
        synchronized (this) {
            i2 = this.nextMessageId;
            this.nextMessageId = i2 + 1;
        }
        return this.sendRequest(new OneWayRequest(i2, i, bundle));
    }
}
