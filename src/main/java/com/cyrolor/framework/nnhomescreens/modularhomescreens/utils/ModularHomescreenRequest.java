/*
 * Network request that serves homescreen data from a file cache keyed by URL, POST body and
 * module, and falls back to an expired cache entry when the network path fails. performRequest
 * serves a fresh entry without going to the network; otherwise it records whether an expired entry
 * exists and hands off to the base request. A successful body is parsed by response type,
 * dispatched, then written to the cache; on an HTTP error, parse failure or dispatched error, a
 * readable expired entry is dispatched in place of the error. Requests are built and queued
 * through ModularHomescreenBuilder.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.utils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.HomescreenLayout;
import com.cyrolor.framework.nnnetwork.network.ErrorListener;
import com.cyrolor.framework.nnnetwork.network.Listener;
import com.cyrolor.framework.nnnetwork.network.Method;
import com.cyrolor.framework.nnnetwork.network.exceptions.FailedValidationException;
import com.cyrolor.framework.nnnetwork.network.exceptions.ParseFailedException;
import com.cyrolor.framework.nnnetwork.network.exceptions.UnsuccessfulRequestException;
import com.cyrolor.framework.nnnetwork.network.requests.AbstractRequest;
import com.cyrolor.framework.nnnetwork.network.requests.RequestBuilder;
import com.cyrolor.framework.nnnetwork.network.threading.NNRequestQueue;
import com.cyrolor.framework.nnnetwork.network.utils.Mapper;
import com.cyrolor.framework.nnnetwork.network.utils.OkHttpUtil;

import okhttp3.Response;

import okio.Okio;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ModularHomescreenRequest<T> extends AbstractRequest<T> {


    /**
     * Part of the cache key; null is allowed, only logged by validateRequest, and then the key is
     * built with no module data.
     */
    public HomescreenLayout.HomescreenModule module;
    /**
     * Set in performRequest only when no fresh entry exists and the stored file is older than
     * cacheTime; it turns on the stale fallback in the error paths.
     */
    public boolean cacheExpired;

    private ModularHomescreenRequest(Method method, String url, String postString,
                                     Class responseType, Listener<T> responseListener,
                                     ErrorListener errorListener, HomescreenLayout.HomescreenModule module,
                                     long cacheTime) {
        super(method, url, postString, responseType, responseListener, errorListener);
        // cacheTime is the freshness window in milliseconds, compared with the cache file's
        // last-modified time.
        this.cacheTime = cacheTime;
        this.module = module;
    }

    public static <Z> ModularHomescreenBuilder<Z> init(Class<Z> responseType) {
        return new ModularHomescreenBuilder<>(responseType);
    }


    /**
     * Method to dispatch the cached data if possible. If not possible method returns false
     * @return true if cached data could be dispatched, false if not.
     */
    public final boolean dispatchCachedData() {
        // Null covers a missing file, an unreadable file or a failed parse; the entry is then
        // deleted so it is not read again.
        T cachedResponse = (T) PostCacheUtil.getCachedData(url, postString, module, responseType);

        if (cachedResponse != null) {
            dispatchResponse(cachedResponse);
            return true;
        } else {
            PostCacheUtil.clearCache(url, postString, module);
            return false;
        }
    }

    @Override
    public void dispatchError(Throwable exception) {
        // With an expired entry on disk, the cached data is dispatched instead of the error.
        if (cacheExpired) {
            if (dispatchCachedData()) {
                return;
            }
        }
        super.dispatchError(exception);
    }

    @Override
    public void handleResponse(Response response) {
        // The body is not read on this path, so the response is closed at once.
        if (!response.isSuccessful()) {
            // HTTP status code was not 2xx
            OkHttpUtil.close(response);

            if (cacheExpired) {
                if (dispatchCachedData()) {
                    return;
                }
            }
            int status = response.code();
            dispatchError(new UnsuccessfulRequestException(status));
            return;
        }

        try {
            rawResponse = Okio.buffer(response.body().source()).readUtf8();
            T parsedResponse;
            // String and JSONObject responses skip Jackson; any other type is mapped from the raw
            // text with the shared Mapper.
            if (responseType == String.class) {
                parsedResponse = (T) rawResponse;
            } else if (responseType == JSONObject.class) {
                parsedResponse = (T) new JSONObject(rawResponse);
            } else {
                parsedResponse = (T) Mapper.get().readValue(rawResponse, responseType);
            }

            handleHeaders(response.headers());

            // The listener gets the data before caching, and the cache stores the raw text, so
            // later reads re-parse it into responseType.
            dispatchResponse(parsedResponse);

            PostCacheUtil.cacheData(url, postString, module, rawResponse);

        } catch (Exception e) {
            if (cacheExpired) {
                if (dispatchCachedData()) {
                    return;
                }
            }

            // Strips the parser location from the exception before it is logged and wrapped.
            if (e instanceof JsonProcessingException) {
                ((JsonProcessingException) e).clearLocation();
            }

            ExceptionLogging.logException(e);

            ParseFailedException exception = new ParseFailedException(e);
            dispatchError(exception);
        } finally {
            // Closes the body whether parsing succeeded or failed.
            OkHttpUtil.close(response);
        }
    }


    @Override
    public void performRequest() throws Exception {
        // Example: with cacheTime 60000, a file written 30 s ago is fresh and served here; at 90 s
        // isFileCached is false and isCacheExpired is true. A fresh but unreadable entry is
        // deleted and the request goes out.
        if (PostCacheUtil.isFileCached(url, postString, module, cacheTime)) {
            if (dispatchCachedData()) {
                return;
            }
        } else {
            this.cacheExpired = PostCacheUtil.isCacheExpired(url, postString, module, cacheTime);
        }
        super.performRequest();
    }

    @Override
    public void validateRequest() throws Exception {
        // Only a null URL fails validation; a null module just logs a warning.
        if (url == null) {
            throw new FailedValidationException("URL must not be null");
        } else if (module == null) {
            Log.w("ModularHomescreenRequest", String.format("No module data given to ModularHomescreenRequest, if this isn't the layout call you should provide the module data for proper caching: %s", url));
        }
    }

    public static class ModularHomescreenBuilder<Z> extends RequestBuilder<Z, ModularHomescreenBuilder<Z>> {

        public HomescreenLayout.HomescreenModule module;

        public ModularHomescreenBuilder(Class<Z> response) {
            super(response);
        }

        @Override
        public void go() {
            prepareContent();

            // Optional settings are copied only when given, so the request keeps its own defaults
            // otherwise.
            AbstractRequest<Z> abstractRequest = new ModularHomescreenRequest<>(
                    method, url, postString, responseType, responseListener, errorListener, module, cacheTime);

            if (networkCollection != null) {
                abstractRequest.setNetworkCollection(networkCollection);
            }
            if (!headers.isEmpty()) {
                abstractRequest.addHeaders(headers);
            }

            if (headerListener != null) {
                abstractRequest.setHeaderListener(headerListener);
            }

            if (tag != null) {
                abstractRequest.setTag(tag);
            }
            if (contentType != null) {
                abstractRequest.setContentType(contentType);
            }
            if (timeout > 0) {
                abstractRequest.setTimeout(timeout);
            }

            // Captures the caller's stack at the moment go() runs, before the request is queued.
            abstractRequest.setStackTrace(Thread.currentThread().getStackTrace());
            abstractRequest.setDisableFailedCallTracking(disableFailedCallTracking);

            // OFFER REQUEST TO REQUEST QUEUE
            NNRequestQueue.getInstance().addRequest(abstractRequest);
        }

        /**
         * Module used for the cache key; leaving it unset builds the request with a null module.
         */
        public ModularHomescreenBuilder<Z> homescreenModule(HomescreenLayout.HomescreenModule module) {
            this.module = module;
            return this;
        }
    }
}
