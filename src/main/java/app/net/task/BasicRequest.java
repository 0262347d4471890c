/*
 * Request type with no caching, file or scraping behaviour of its own; all work comes from
 * BaseRequest, and RequestBuilder creates it when no cache time, file, managed or parse path is
 * set.
 */
package app.net.task;

import app.net.request.ErrorListener;
import app.net.request.HttpMethod;
import app.net.request.ResponseListener;

public final class BasicRequest<T> extends BaseRequest<T> {

    public BasicRequest(HttpMethod method, String url, String postString, Class<T> responseClass, ResponseListener<T> responseListener, ErrorListener errorListener) {
        super(method, url, postString, responseClass, responseListener, errorListener);
    }

    public static final class Builder<Z> extends RequestBuilder<Z, Builder<Z>> {

        public Builder(Class<Z> responseClass) {
            super(responseClass);
        }
    }

    /**
     * Starts a fluent chain typed to the given response class.
     */
    public static <Z> Builder<Z> init(Class<Z> responseClass) {
        return new Builder<>(responseClass);
    }
}
