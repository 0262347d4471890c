/*
 * Tracks in-flight requests and hands each one to the shared network pool, tagged with a rising
 * sequence number so earlier requests are taken first from the pool's queue. A request is
 * registered in the set by addRequest, removed by finish when done, or cancelled and removed in
 * bulk by cancel using its tag. Every access to the requests set happens while holding the set's
 * own monitor.
 */
package app.cache.executor;

import app.net.task.BaseRequest;
import app.telemetry.Telemetry;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue
{
    /**
     * incrementAndGet makes the first request number 1. After Integer.MAX_VALUE the counter wraps
     * to Integer.MIN_VALUE, and that number sorts ahead of every earlier one.
     */
    public AtomicInteger sequenceCounter;
    /**
     * Requests that are equal by equals/hashCode are stored only once.
     */
    public final Set<BaseRequest> requests = new HashSet<>();
    public static volatile RequestQueue instance;

    public RequestQueue()
    {
        this.sequenceCounter = new AtomicInteger();
    }

    public static RequestQueue getInstance()
    {
        if (instance == null)
        {
            synchronized (RequestQueue.class)
            {
                if (instance == null)
                {
                    instance = new RequestQueue();
                }
            }
        }

        return instance;
    }

    public void addRequest(BaseRequest request)
    {
        // The request is registered before submission, so cancel can find it even while it is
        // already running on a pool thread.
        synchronized (requests)
        {
            try
            {
                requests.add(request);
            }
            catch (Exception e)
            {
                Telemetry.logException(e);
                e.printStackTrace();
            }

        }

        try
        {
            // The number must be set before the RequestRunnable is constructed, because that
            // constructor copies it. Reversing the two steps would order the task by a stale
            // value.
            request.setSequenceNumber(sequenceCounter.incrementAndGet());
            Future<?> future = ExecutorProvider.getInstance().getNetworkExecutor().submit(new RequestRunnable(request));
            // The task may already be running before the Future is attached here.
            request.setFuture(future); // Pass the Future to the request
        }
        catch (Exception e)
        {
            Telemetry.logException(e);
            e.printStackTrace();
        }

    }

    public void cancel(Object tag)
    {
        // A null tag cancels nothing. Requests whose own tag is null are never matched either,
        // because equals is called on the non-null argument.
        if (tag == null)
        {
            return;
        }

        synchronized (requests)
        {
            Iterator<BaseRequest> iterator = requests.iterator();
            while (iterator.hasNext())
            {
                BaseRequest request = iterator.next();
                if (tag.equals(request.getTag()))
                {
                    // cancel runs on each matching request while the set's lock is held.
                    request.cancel();
                    // Calling requests.remove inside this loop would make the next iterator.next()
                    // throw ConcurrentModificationException.
                    iterator.remove(); // Safely remove from the actual set
                }
            }
        }
    }

    public void finish(BaseRequest request)
    {
        synchronized (requests)
        {
            try
            {
                // Removing a request that is not in the set, for example one already removed by
                // cancel, does nothing.
                requests.remove(request);
            }
            catch (Exception e)
            {
                Telemetry.logException(e);

                e.printStackTrace();
            }
        }
    }
}
