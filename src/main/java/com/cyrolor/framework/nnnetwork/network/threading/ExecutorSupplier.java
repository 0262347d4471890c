/*
 * Lazily creates one shared holder for a NetworkExecutor and a MainThreadExecutor, both built once
 * in the constructor and handed out through getters.
 */
package com.cyrolor.framework.nnnetwork.network.threading;

import shared.modules.core.network.internal.threading.NetworkExecutor;

public class ExecutorSupplier {
    //Singleton
    public static volatile ExecutorSupplier instance;

    public final NetworkExecutor networkExecutor;
    public final MainThreadExecutor mainThreadExecutor;

    public static ExecutorSupplier getInstance() {
        // Double-checked locking: the volatile field is read once into a local and re-read under
        // the class lock, so two racing callers of getInstance do not each build an instance.
        ExecutorSupplier local = instance;
        if (local == null) {
            synchronized (ExecutorSupplier.class) {
                local = instance;
                if (local == null) {
                    local = new ExecutorSupplier();
                    instance = local;
                }
            }
        }

        return local;
    }

    public ExecutorSupplier() {
        networkExecutor = new NetworkExecutor();
        mainThreadExecutor = new MainThreadExecutor();
    }

    public NetworkExecutor getNetworkExecutor() {
        return networkExecutor;
    }

    public MainThreadExecutor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
}
