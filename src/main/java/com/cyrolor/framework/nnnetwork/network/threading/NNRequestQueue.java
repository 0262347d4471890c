/*
 * Lazily created singleton that tracks in-flight requests in a shared set and dispatches them.
 * addRequest records a request, gives it an increasing sequence number and submits a RequestTask
 * for it to the shared network executor. cancel cancels and drops every tracked request with a
 * matching tag, and finish drops one. Each access to the set holds the set's own monitor.
 */
package com.cyrolor.framework.nnnetwork.network.threading;

import com.cyrolor.framework.nnbase.utilities.ExceptionLogging;
import com.cyrolor.framework.nnnetwork.network.requests.AbstractRequest;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import shared.modules.core.network.internal.threading.RequestTask;

public class NNRequestQueue {
    //Singleton
    public static volatile NNRequestQueue instance;
    public static NNRequestQueue getInstance() {
        if(instance == null){
            synchronized (NNRequestQueue.class){
                if(instance == null){
                    instance = new NNRequestQueue();
                }
            }
        }
        return instance;
    }

    public static void initialize(){
        getInstance();
    }

    public final Set<AbstractRequest> requests = new HashSet<>();
    /**
     * Starts at zero and is read with incrementAndGet, so the first request gets 1, the next 2,
     * and so on.
     */
    public AtomicInteger sequenceCounter = new AtomicInteger();

    public void addRequest(AbstractRequest abstractRequest) {
        synchronized (requests){
            try {
                requests.add(abstractRequest);
            }catch (Exception ex){
                ExceptionLogging.logException(ex);
                ex.printStackTrace();
            }
        }

        // Numbering and submission run outside the lock; a failure here is logged and swallowed,
        // and the request stays in the set.
        try {
            abstractRequest.setSequenceNumber(sequenceCounter.incrementAndGet());
            RequestTask fr = new RequestTask(abstractRequest);
            abstractRequest.setFuture(ExecutorSupplier.getInstance().getNetworkExecutor().submit(fr));
        } catch (Exception ex) {
            ExceptionLogging.logException(ex);
            ex.printStackTrace();
        }
    }

    /**
     * A null tag matches nothing, so it returns at once; otherwise tags are compared with
     * tag.equals, and removing through the iterator avoids a ConcurrentModificationException while
     * walking the set.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }

        synchronized (requests){
            Iterator<AbstractRequest> iterator = requests.iterator();

            while (iterator.hasNext()) {
                AbstractRequest request = iterator.next();

                if (tag.equals(request.getTag())) {
                    request.cancel();
                    iterator.remove();
                }
            }
        }
    }

    public void finish(AbstractRequest abstractRequest) {
        synchronized (requests){
            try {
                requests.remove(abstractRequest);
            } catch (Exception ex) {
                ExceptionLogging.logException(ex);
                ex.printStackTrace();
            }
        }
    }
}
