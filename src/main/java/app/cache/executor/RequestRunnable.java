/*
 * Adapts a BaseRequest to a Runnable for NetworkExecutor. It copies the request's sequence number
 * when constructed, for PriorityFuture ordering, then validates, prepares and performs the request
 * in that order.
 */
package app.cache.executor;

import app.net.task.BaseRequest;

public class RequestRunnable implements Runnable
{
    public final BaseRequest request;
    public final int sequenceNumber;

    public RequestRunnable(BaseRequest request)
    {
        this.request = request;
        // This is a snapshot, so changing the request's number after construction does not reorder
        // a task that is already queued.
        this.sequenceNumber = request.getSequenceNumber();
    }

    @Override
    public void run()
    {
        try
        {
            // An exception from any step skips the steps after it.
            request.validateRequest();
            request.prepareRequest();
            request.performRequest();
        }
        catch (Exception e)
        {
            // Only Exception reaches dispatchError. An Error escapes to the enclosing
            // PriorityFuture, which records it as the task's outcome.
            request.dispatchError(e);
        }
    }
}
