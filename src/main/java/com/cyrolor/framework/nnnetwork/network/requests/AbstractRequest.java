package com.cyrolor.framework.nnnetwork.network.requests;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging;
import com.cyrolor.framework.nnnetwork.network.ContentType;
import com.cyrolor.framework.nnnetwork.network.ErrorListener;
import com.cyrolor.framework.nnnetwork.network.HeaderListener;
import com.cyrolor.framework.nnnetwork.network.Listener;
import com.cyrolor.framework.nnnetwork.network.Method;
import app.net.request.RequestConfig;
import com.cyrolor.framework.nnnetwork.network.NetworkEvents;
import com.cyrolor.framework.nnnetwork.network.OKHttpManager;
import com.cyrolor.framework.nnnetwork.network.exceptions.FailedValidationException;
import com.cyrolor.framework.nnnetwork.network.exceptions.ParseFailedException;
import com.cyrolor.framework.nnnetwork.network.exceptions.UnsuccessfulRequestException;
import com.cyrolor.framework.nnnetwork.network.threading.ExecutorSupplier;
import com.cyrolor.framework.nnnetwork.network.threading.NNRequestQueue;
import com.cyrolor.framework.nnnetwork.network.utils.Mapper;
import com.cyrolor.framework.nnnetwork.network.utils.NNVoid;
import com.cyrolor.framework.nnnetwork.network.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The abstract network request.
 *
 * Types of network calls must extend this in order to be run on the {@link NNRequestQueue}.
 *
 */
public abstract class AbstractRequest<T> {

    public String url;
    public String parseUrl;
    public String postString;
    public Class<T> responseType;
    public Method method;
    public String contentType = ContentType.FORM_URL_ENCODED.toString();
    public Listener<T> responseListener;
    public ErrorListener errorListener;
    public Request request;
    public long cacheTime = -1;
    public StackTraceElement[] stackTrace;
    public HeaderListener headerListener;
    @Nullable public RequestConfig networkCollection;
    public Future future;
    public Object tag;
    public int sequenceNumber;
    public long timeout = -1;

    //region Blocking Request Thread information
    public boolean synchronous = false;
    @Nullable public T syncResponse;
    @Nullable public Throwable syncException;
    //endregion

    /**
     * The headers sent with the network request.
     */
    public Map<String, String> headers = new HashMap<>();

    public boolean disableFailedCallTracking = false;

    public AbstractRequest(final Method method,
                            final String url,
                            final String postString,
                            final Class<T> responseType,
                            final Listener<T> responseListener,
                            final ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.postString = postString;
        this.responseType = responseType;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    /*
    * This method replaces the internal headers map with the provided headers.
    */
    public void addHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Sets the listener that receives the response headers.
     */
    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * Sets the network collection. On failure, its backup collection (if any) is used
     * to retry the request.
     */
    public void setNetworkCollection(@Nullable RequestConfig networkCollection) {
        this.networkCollection = networkCollection;
    }

    /**
     * Sets the content type of the request
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Sets whether this request should skip logging failed calls.
     * @param disableFailedCallTracking true if failed calls won't be logged
     */
    public void setDisableFailedCallTracking(boolean disableFailedCallTracking) {
        this.disableFailedCallTracking = disableFailedCallTracking;
    }

    /**
     * Validates the request by ensuring proper url definition and that cachability is allowed.
     * @throws Exception
     */
    public void validateRequest() throws Exception {
        if (url == null) {
            throw new FailedValidationException("URL must not be empty");
        }
        if (cacheTime > -1 && method != Method.GET) {
            throw new FailedValidationException("Cannot cache non-GET calls");
        }
    }

    /**
     * Sets the timeout in milliseconds for this request. If set this will be used
     * for the totality of the network request (connecting, reading and writing).
     * @param timeout the timeout in milliseconds to apply to the network request
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Prepares the request to be processed
     * @throws Exception
     */
    public void prepareRequest() throws Exception {
        Request.Builder builder = new Request.Builder()
                .cacheControl(new CacheControl.Builder()
                                    .maxAge(0, TimeUnit.MILLISECONDS)
                                    .build())
                .tag(tag)
                .url(url);

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        RequestBody body = Util.EMPTY_REQUEST;
        if (postString != null) {
            body = RequestBody.create(MediaType.parse(contentType), postString);
        }

        switch (method) {
            case GET:
                builder.get();
                break;
            case POST:
                builder.post(body);
                break;
            case PUT:
                builder.put(body);
                break;
            case PATCH:
                builder.patch(body);
                break;
            case DELETE:
                builder.delete(body);
                break;
            case HEAD:
                builder.head();
                break;
            default:
                builder.method(method.toString(), null);
        }

        request = builder.build();
    }

    /**
     * Performs the network request
     * @throws Exception
     */
    public void performRequest() throws Exception {
        try {
            if (timeout > 0) {
                OkHttpClient client = OKHttpManager.INSTANCE.getOkHttpClient().newBuilder()
                        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .readTimeout(timeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                        .build();
                handleResponse(client.newCall(request).execute());
            } else {
                handleResponse(OKHttpManager.INSTANCE.getOkHttpClient().newCall(request).execute());
            }
        } catch (final Exception e) {
            dispatchError(e);
        }
    }

    /**
     * Destroys the request of its contents
     */
    public void destroy() {
        responseListener = null;
        errorListener = null;
        headerListener = null;
        rawResponse = null;
    }

    /**
     * Makes sure the request is cleaned up and removed.
     */
    public void finish() {
        destroy();
        NNRequestQueue.getInstance().finish(this);
    }

    /**
     * Retries the request with the backup collection if one exists, otherwise delivers
     * the error to the error listener on the main thread and finishes the request.
     */
    @CallSuper
    public void dispatchError(final Throwable error) {

        if (error instanceof JsonProcessingException) {
            ((JsonProcessingException) error).clearLocation();
        }

        if (networkCollection != null && networkCollection.getBackupCollection() != null) {
            EventBus.getDefault().post(new NetworkEvents.BackupCollectionUsedEvent(networkCollection, error));

            networkCollection = networkCollection.getBackupCollection();

            //assign from backup collection
            this.url = networkCollection.getUrl();
            this.parseUrl = networkCollection.getParserUrl();
            this.postString = networkCollection.getPostString();

            //copy over the basic network settings
            this.method = networkCollection.getHttpMethod();
            this.cacheTime = networkCollection.getCacheTime();
            this.headers = networkCollection.getHttpHeaders();

            //add this request to the queue
            NNRequestQueue.getInstance().addRequest(this);
            return;
        }

        if (stackTrace != null && stackTrace.length > 1) {
            StackTraceElement[] el = new StackTraceElement[stackTrace.length - 1];
            System.arraycopy(stackTrace, 1, el, 0, stackTrace.length - 1);
            error.setStackTrace(el);
        }

        if (!disableFailedCallTracking) {
            ExceptionLogging.logException(error);
        }

        Log.e("AbstractRequest", "Error performing request", error);

        if (synchronous) {
            syncException = error;
            return;
        }

        if (errorListener == null) {
            finish();
            return;
        }

        ExecutorSupplier executorSupplier = ExecutorSupplier.getInstance();
        executorSupplier.getMainThreadExecutor().execute(() -> {
            errorListener.onErrorResponse(error);
            finish();
        });
    }

    /**
     * Delivers the response to the response listener on the main thread
     * and finishes the request.
     */
    @CallSuper
    public void dispatchResponse(@NonNull final T response) {
        if (synchronous) {
            syncResponse = response;
            return;
        }

        if (responseListener == null) {
            finish();
            return;
        }

        ExecutorSupplier executorSupplier = ExecutorSupplier.getInstance();
        executorSupplier.getMainThreadExecutor().execute(() -> {
            responseListener.onResponse(response);
            finish();
        });
    }

    /**
     * The last raw response received from the server as a string
     */
    public String rawResponse;

    public void handleResponse(Response response) {
        T dtoObject = null;

        //first get the raw response
        try {
            final BufferedSource source = response.body().source();
            rawResponse = Okio.buffer(source).readUtf8();
        } catch (IOException e) {
            dispatchError(e);
            OkHttpUtil.close(response);
            return;
        }

        if (response.isSuccessful()) {
            try {
                if (responseType == NNVoid.class) {
                    dtoObject = (T) new NNVoid();
                } else if (responseType == String.class) {
                    dtoObject = (T) new String(rawResponse);
                } else if (responseType == JSONObject.class) {
                    dtoObject = (T) new JSONObject(rawResponse);
                } else {
                    dtoObject = Mapper.get().readValue(rawResponse, responseType);
                }
            } catch (final Exception parseError) {
                dispatchError(new ParseFailedException(parseError, response.code(), rawResponse));
                OkHttpUtil.close(response);
                return;
            }

            if (dtoObject == null) {
                dispatchError(new ParseFailedException(new Throwable("Unexpected null response"), response.code(), rawResponse));
                OkHttpUtil.close(response);
                return;
            }
            handleHeaders(response.headers());
            dispatchResponse(dtoObject);
        } else {
            if (TextUtils.isEmpty(rawResponse)) {
                dispatchError(new UnsuccessfulRequestException(response.code()));
            } else {
                dispatchError(new UnsuccessfulRequestException(response.code(), rawResponse));
            }
        }

        OkHttpUtil.close(response);
    }

    public void handleHeaders(Headers headers) {
        if (headerListener != null && headers != null) {
            Map<String, List<String>> headerFields = headers.toMultimap();
            Map<String, String> finalFields = new HashMap<>();

            for (Map.Entry<String, List<String>> field : headerFields.entrySet()) {
                finalFields.put(field.getKey(), field.getValue().get(field.getValue().size() - 1));
            }
            headerListener.handleHeaders(finalFields);
        }
    }

    /**
     * Cancels the request from being performed
     */
    public void cancel() {
        if (future != null) {
            future.cancel(true);
        }
    }

    /**
     * Sets the {@link Future} attached to this request.
     * There should be only one future per request.
     */
    public void setFuture(Future future) {
        this.future = future;
    }

    public void setStackTrace(StackTraceElement[] stackTrace) {
        this.stackTrace = stackTrace;
    }

    public StackTraceElement[] getStackTrace() {
        return this.stackTrace;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Sets the tag attached to the underlying request.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Future getFuture() {
        return future;
    }
}
