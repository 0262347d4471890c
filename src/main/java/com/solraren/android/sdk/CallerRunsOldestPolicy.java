/*
 * Rejection handler that, while the pool is running, drops the head of the work queue and
 * resubmits the rejected task. The dropped task is cancelled only if it is a CancellableTask;
 * otherwise it is discarded without running. The resubmission goes through execute, so it can
 * re-enter this handler if the pool still refuses it. After shutdown the rejected task is silently
 * dropped.
 */
package com.solraren.android.sdk;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class CallerRunsOldestPolicy implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) {
            Runnable oldestTask = executor.getQueue().poll();
            if (oldestTask instanceof CancellableTask) {
                ((CancellableTask) oldestTask).cancel();
            }
            executor.execute(runnable);
        }
    }
}
