/*
 * Runs an HTTP request whose successful body is kept on disk through ResponseCache, keyed by URL,
 * post body and homescreen module. performRequest serves a copy younger than cacheTime without
 * touching the network. Otherwise the call goes ahead, and an expired copy, if present, answers
 * HTTP errors and parse failures in place of an error. The builder collects the request options,
 * builds the request and hands it to the shared RequestQueue.
 */
package app.homescreen.request;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule;

import app.net.error.HttpStatusException;
import app.net.error.ValidationException;
import app.net.error.WrappedException;
import app.cache.executor.RequestQueue;
import app.net.request.ErrorListener;
import app.net.request.HttpMethod;
import app.net.request.ResponseListener;
import app.net.task.BaseRequest;
import app.net.task.RequestBuilder;
import app.net.util.JsonMapper;
import app.net.util.ResponseUtils;
import app.telemetry.Telemetry;

import okhttp3.Response;

import okio.Okio;

import org.json.JSONObject;

public class CachedRequest<T> extends BaseRequest<T> {
    public static final String TAG = "a";

    /**
     * Included in the cache key; validateRequest only warns when it is null.
     */
    public HomescreenModule module;
    /**
     * Set in performRequest, and true only when an expired cached copy exists. While true,
     * failures are answered from that copy instead of an error.
     */
    public boolean useCacheOnError;

    private CachedRequest(HttpMethod method, String url, String postString, Class<T> responseClass, ResponseListener listener, ErrorListener errorListener, HomescreenModule module, long cacheTime) {
        super(method, url, postString, responseClass, listener, errorListener);
        this.cacheTime = cacheTime;
        this.module = module;
    }

    @Override
    public void dispatchError(Throwable error) {
        // Tries the cached copy before reporting, so an error with a usable cached body reaches
        // the listener as a normal response.
        if (useCacheOnError && loadCachedResponse()) {
            return;
        }

        super.dispatchError(error);
    }

    /**
     * Loads the cached response from storage and tries to parse it and dispatch it back. If this
     * isn't successful then we wipe the cache for this request so we aren't reusing the same error.
     *
     * @return successfully loaded and parsed cached json
     */
    public final boolean loadCachedResponse() {
        // Null means the file is missing or could not be read as responseClass. Deleting it then
        // makes later freshness and expiry checks see no entry.
        T cached = ResponseCache.getCachedData(url, postString, module, responseClass);

        if (cached != null) {
            dispatchResponse(cached);
            return true;
        } else {
            ResponseCache.clearCache(url, postString, module);
        }

        return false;
    }

    @Override
    public void handleResponse(Response response) {
        if (response.isSuccessful()) {
            try {
                // The body is read to a string once, so the same text can be both parsed and
                // written to the cache.
                responseBody = Okio.buffer(response.body().source()).readUtf8();

                T o;
                // String and JSONObject responses skip Jackson; every other class is mapped from
                // JSON by JsonMapper.
                if (responseClass == String.class) {
                    o = (T) responseBody;
                } else if (responseClass == JSONObject.class) {
                    o = (T) new JSONObject(responseBody);
                } else {
                    o = JsonMapper.get().readValue(responseBody, responseClass);
                }

                handleHeaders(response.headers());

                // Caching happens only after parsing succeeded, so a body that fails to parse
                // never overwrites the stored copy.
                dispatchResponse(o);

                // Save the json to cache.
                ResponseCache.cacheData(url, postString, module, responseBody);
            } catch (Exception e) {
                // A failure while reading or parsing first tries the cached copy. Only when that
                // fails is the exception logged and passed on wrapped.
                if (useCacheOnError && loadCachedResponse()) {

                    return;
                } else if (e instanceof JsonProcessingException) {
                    ((JsonProcessingException)e).clearLocation();
                }

                Telemetry.logException(e);
                dispatchError(new WrappedException(e));
            } finally {
                ResponseUtils.close(response);
            }
        } else {
            // The response is closed before the fallback, because this branch never reads the
            // body.
            ResponseUtils.close(response);
            if (useCacheOnError && loadCachedResponse()) {

                return;
            }

            // A status such as 404 is reported as an HttpStatusException carrying that code.
            dispatchError(new HttpStatusException(response.code()));
        }
    }

    @Override
    public void performRequest() throws Exception {
        // If we simply have a cached file within the cache time, read directly from the cache.
        if (ResponseCache.isFileCached(url, postString, module,  cacheTime)) {
            // If the fresh file cannot be parsed, loadCachedResponse deletes it, and the request
            // continues to the network with useCacheOnError still false.
            if (loadCachedResponse()) {
                return;
            }
        } else {
            // If the cache has expired we want to use it as a fallback in case of errors.
            useCacheOnError = ResponseCache.isCacheExpired(url, postString, module, cacheTime);
        }

        super.performRequest();
    }

    @Override
    public void validateRequest() throws Exception {
        // A null URL stops the request with a ValidationException; a null module only logs a
        // warning.
        if (url == null) {
            throw new ValidationException("URL must not be null");
        }

        if (module == null) {
            Log.w(TAG, String.format("No module data given to ModularHomescreenRequest, if this isn't the layout call you should provide the module data for proper caching: %s", url));
        }
    }

    public static <T> CachedRequestBuilder<T> init(Class<T> responseClass) {
        return new CachedRequestBuilder(responseClass);
    }

    /**
     * Adds homescreenModule to the shared RequestBuilder options so that the cache key can include
     * the module.
     */
    public static class CachedRequestBuilder<T> extends RequestBuilder<T, CachedRequestBuilder<T>> {
        public HomescreenModule module;

        public CachedRequestBuilder(Class<T> responseClass) {
            super(responseClass);
        }

        public CachedRequestBuilder<T> homescreenModule(HomescreenModule module) {
            this.module = module;
            return this;
        }

        @Override
        public void go() {
            prepareContent();

            // The builder's cacheTime sets both the window in which a copy is served directly and
            // the point after which it counts as expired.
            CachedRequest<T> request = new CachedRequest(method, url, postString, responseClass, listener, errorListener, module, cacheTime);

            if (networkCollection != null) {
                request.setNetworkCollection(networkCollection);
            }

            if (!headers.isEmpty()) {
                request.addHeaders(headers);
            }

            if (tag != null) {
                request.setTag(tag);
            }

            if (contentType != null) {
                request.setContentType(contentType);
            }

            if (timeout > 0) {
                request.setTimeout(timeout);
            }

            // The stack trace is captured here, on the calling thread, before the request is
            // queued.
            request.setStackTrace(Thread.currentThread().getStackTrace());
            request.setDisableFailedCallTracking(disableFailedCallTracking);

            RequestQueue.getInstance().addRequest(request);
        }
    }
}
