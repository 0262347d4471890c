package com.cyrolor.framework.nnnetwork.network.requests;

import com.cyrolor.framework.nnnetwork.network.ErrorListener;
import com.cyrolor.framework.nnnetwork.network.Listener;
import com.cyrolor.framework.nnnetwork.network.Method;

public final class NNRequest<T> extends AbstractRequest<T> {
    public NNRequest(Method method, String url, String postString, Class<T> responseType, com.cyrolor.framework.nnnetwork.network.Listener<T> responseListener, ErrorListener errorListener) {
        super(method, url, postString, responseType, responseListener, errorListener);
    }

    /**
     * Generates an {@link NNRequestBuilder} for the response type
     * @param responseType the response type class
     * @param <Z> the generics type
     */
    public static <Z> NNRequestBuilder<Z> init(Class<Z> responseType) {
        return new NNRequestBuilder<Z>(responseType);
    }

    /**
     * A {@link RequestBuilder} for a generic response type
     * @param <Z> generic response type
     */
    public final static class NNRequestBuilder<Z> extends RequestBuilder<Z,NNRequestBuilder<Z>> {
        public NNRequestBuilder(Class<Z> type) {
            super(type);
        }
    }
}
