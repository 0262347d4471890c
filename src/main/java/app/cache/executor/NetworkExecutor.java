/*
 * A fixed-size thread pool that runs request work in order of each request's sequence number
 * instead of arrival order. submit wraps every RequestRunnable in a PriorityFuture, whose
 * compareTo lets the PriorityBlockingQueue hand out the lowest waiting number first. Only tasks
 * still waiting in the queue are reordered; a task already on a thread runs to the end. Worker
 * threads lower themselves to background priority before running anything.
 */
package app.cache.executor;

import app.telemetry.Telemetry;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkExecutor extends ThreadPoolExecutor
{
    /**
     * Worked example: with 4 processors this gives 4 * 2 + 1 = 9 threads.
     */
    public static final int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public NetworkExecutor()
    {
        // Core and maximum sizes are equal, so the pool never grows past poolSize. The queue is
        // unbounded, so extra work waits instead of being rejected. Anything that ends up in the
        // queue must be Comparable, because PriorityBlockingQueue compares elements as it inserts
        // them.
        super(
                poolSize,
                poolSize,
                0L,
                TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(),
                new PriorityThreadFactory()
        );
    }

    @Override
    public Future<?> submit(Runnable task)
    {
        // The cast requires the argument to be a RequestRunnable; any other Runnable fails here
        // with a ClassCastException before reaching the pool.
        PriorityFuture future = new PriorityFuture((RequestRunnable) task);
        execute(future);
        return future;
    }

    /**
     * Orders pool work by the sequence number copied into its RequestRunnable.
     */
    public static final class PriorityFuture extends FutureTask<RequestRunnable> implements Comparable<PriorityFuture>
    {
        public final RequestRunnable task;

        public PriorityFuture(RequestRunnable task)
        {
            // The result value is null, so get() on the returned Future yields null once the
            // request finishes.
            super(task, null);
            this.task = task;
        }

        @Override
        public int compareTo(PriorityFuture other)
        {
            // Integer.compare avoids the overflow that subtracting the two numbers could cause.
            // Worked example: numbers 3 and 7 give a negative result, so sequence 3 is dequeued
            // first. Equal numbers leave the order between them unspecified.
            return Integer.compare(task.sequenceNumber, other.task.sequenceNumber);
        }
    }

    public static class PriorityThreadFactory implements ThreadFactory
    {
        @Override
        public Thread newThread(Runnable r)
        {
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // setThreadPriority applies to the calling thread, so it has to run inside
                        // the new thread's run and not in newThread, which executes on the
                        // creating thread.
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    }
                    catch (Throwable ex)
                    {
                        // If lowering the priority fails, the failure is logged and the worker
                        // still runs its tasks at the inherited priority.
                        Telemetry.logException(ex);
                    }

                    r.run();
                }
            };

            return new Thread(runnable);
        }
    }
}
