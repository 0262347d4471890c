/*
 * Lazily creates one process-wide single-threaded scheduled executor, using double-checked locking
 * on a volatile field so the holder is built once.
 */
package app.elratec;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorHolder {
    public final ScheduledExecutorService executor;
    public static volatile ExecutorHolder instance = null;

    public ExecutorHolder() {
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    public static ExecutorHolder getInstance() {
        // Copying the volatile field into a local means the common, already-built path costs a
        // single volatile read.
        ExecutorHolder local = instance;

        if (null == local) {
            synchronized (ExecutorHolder.class) {
                local = instance;
                if (null == local) {
                    instance = local = new ExecutorHolder();
                }
            }
        }

        return local;
    }

    public ScheduledExecutorService getExecutorService() {
        return executor;
    }
}
