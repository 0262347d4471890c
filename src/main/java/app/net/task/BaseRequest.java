/*
 * Carries one HTTP request through its life on the shared OkHttp client. prepareRequest builds
 * okRequest from the fields, and performRequest needs it to execute the call. The response goes to
 * handleResponse, which reads and parses the body, then calls dispatchResponse or dispatchError.
 * Unless deferred, results reach listeners on the main thread via ResponseNotifier or
 * ErrorNotifier, which then call finish. A failure with a backup config attached makes the request
 * adopt that config and re-enter the queue instead.
 */
package app.net.task;

import android.text.TextUtils;
import android.util.Log;

import app.net.error.HttpStatusException;
import app.net.error.ValidationException;
import app.net.error.WrappedException;
import app.net.util.EmptyResponse;
import app.net.util.JsonMapper;
import app.net.util.ResponseUtils;
import app.cache.executor.ExecutorProvider;
import app.cache.executor.RequestQueue;
import app.net.request.ContentType;
import app.net.request.ErrorListener;
import app.net.request.HeadersListener;
import app.net.request.HttpClientManager;
import app.net.request.HttpMethod;
import app.net.request.RequestConfig;
import app.net.request.RequestFailedEvent;
import app.net.request.ResponseListener;
import app.telemetry.Telemetry;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Okio;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public abstract class BaseRequest<T> {

    public static String TAG = "c";

    public Class<T> responseClass;
    public ErrorListener errorListener;
    public HeadersListener headersListener;
    public String responseBody;
    public HttpMethod method;
    public Map<String, String> headers;
    public RequestConfig config;
    public ResponseListener<T> responseListener;
    public StackTraceElement[] stackTrace;
    public String parserUrl;
    public String url;
    public String contentType;
    public String postString;
    public T result;

    public boolean disableFailedCallTracking;

    public Throwable pendingError;
    public Request okRequest;
    public Object tag;

    public long cacheTime;
    public Future future;
    public int sequenceNumber;
    public boolean deferred;
    public long timeout;

    public BaseRequest(HttpMethod method,
                       String url,
                       String postString,
                       Class<T> responseClass,
                       ResponseListener<T> responseListener,
                       ErrorListener errorListener) {
        this.contentType = ContentType.FORM_URL_ENCODED.toString();
        // -1 means no caching, because validateRequest treats any value of 0 or more as a cache
        // request.
        this.cacheTime = -1L;
        // -1 keeps the client's default timeouts; performRequest overrides them only for values
        // above 0.
        this.timeout = -1L;
        this.headers = new HashMap<>();
        this.disableFailedCallTracking = false;
        this.deferred = false;

        this.method = method;
        this.url = url;
        this.postString = postString;
        this.responseClass = responseClass;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }

    public void addHeaders(Map<String, String> headers) {
        // Replaces the whole header map instead of merging into it. A null map makes
        // prepareRequest throw at its header loop.
        this.headers = headers;
    }

    /**
     * Cancels a request.
     */
    public void cancel() {
        // Without a future from setFuture there is nothing to cancel. cancel(true) also interrupts
        // a task that is already running.
        if (future != null) {
            future.cancel(true);
        }
    }

    public void destroy() {
        responseListener = null;
        errorListener = null;
        headersListener = null;
        responseBody = null;
    }

    /**
     * Dispatch error handling and callbacks.
     */
    public void dispatchError(Throwable throwable) {
        if (throwable instanceof JsonProcessingException) {
            ((JsonProcessingException) throwable).clearLocation();
        }

        // Each failure moves one link down the config chain: this request takes that config's URL,
        // parser URL, body, method, cache time and headers, then is queued again without notifying
        // any listener. Content type, response class and timeout are kept. With config A whose
        // chain runs A to B to C, a failure switches to B, the next switches to C, and a failure
        // under C, which has no backup, is reported.
        if (config != null && config.getBackupCollection() != null) {
            EventBus.getDefault().post(new RequestFailedEvent(config, throwable));
            config = config.getBackupCollection();
            url = config.getUrl();
            parserUrl = config.getParserUrl();
            postString = config.getPostString();
            method = config.getHttpMethod();
            cacheTime = config.getCacheTime();
            headers = config.getHttpHeaders();
            RequestQueue.getInstance().addRequest(this);
            return;
        }

        // Attach the stored call-site stack trace, without its first frame, to the error.
        if (stackTrace != null && stackTrace.length > 1) {
            // For example, a stored trace of 5 frames becomes 4 starting at index 1. A trace of 0
            // or 1 frames leaves the throwable's own trace in place.
            StackTraceElement[] clippedStackTrace = new StackTraceElement[stackTrace.length - 1];
            System.arraycopy(stackTrace, 1, clippedStackTrace, 0, stackTrace.length - 1);
            throwable.setStackTrace(clippedStackTrace);
        }
        if (!disableFailedCallTracking) {
            Telemetry.logException(throwable);
        }
        Log.e(TAG, "Error performing request", throwable);

        // A deferred request keeps the error in pendingError, and this method neither notifies
        // anyone nor calls finish.
        if (deferred) {
            pendingError = throwable;
        } else {
            // With no listener the request is finished at once. Otherwise ErrorNotifier calls the
            // listener on the main thread and then calls finish.
            if (errorListener == null) {
                finish();
                return;
            }
            ExecutorProvider.getInstance().getMainThreadExecutor().execute(new ErrorNotifier(this, throwable));
        }
    }

    /**
     * Dispatch response handling.
     */
    public void dispatchResponse(T response) {
        // Same branching as dispatchError: a deferred request stores the value in result. Others
        // either finish at once when there is no listener, or notify through ResponseNotifier on
        // the main thread.
        if (deferred) {
            result = response;
        } else {
            if (responseListener == null) {
                finish();
                return;
            }
            ExecutorProvider.getInstance().getMainThreadExecutor().execute(new ResponseNotifier(this, response));
        }

    }

    /**
     * Finish up some state changed for this request (calls destroy and {@link RequestQueue#finish(BaseRequest)}.
     */
    public void finish() {
        destroy();
        RequestQueue.getInstance().finish(this);
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Handles headers.
     */
    public void handleHeaders(Headers responseHeaders) {
        if (headersListener != null && responseHeaders != null) {
            // Several values for one name collapse to the last, so "a" and "b" become "b". Nothing
            // is built when no listener is set.
            Map<String, List<String>> multiMap = responseHeaders.toMultimap();
            Map<String, String> singleValues = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : multiMap.entrySet()) {
                singleValues.put(entry.getKey(), entry.getValue().get(entry.getValue().size() - 1));
            }
            headersListener.handleHeaders(singleValues);
        }
    }

    /**
     * Handles a response from the web call. Determines whether the response is a success and dispatches value or error.
     */
    public void handleResponse(Response response) {
        try {
            // The body is read before the success check so error responses keep their text; a read
            // failure clears responseBody and fails a successful response.
            responseBody = Okio.buffer(response.body().source()).readUtf8();
        } catch (IOException e) {
            Telemetry.logException(e);
            responseBody = null;
            if (response.isSuccessful()) {
                dispatchError(e);
                ResponseUtils.close(response);
                return;
            }
        }
        if (response.isSuccessful()) {
            Object responseObject;
            // EmptyResponse skips parsing, so any readable body, including empty text, counts as
            // success.
            if (responseClass == EmptyResponse.class) {
                responseObject = new EmptyResponse();
            } else {
                try {
                    // String keeps the text as is, JSONObject parses it with org.json, and every
                    // other type goes through Jackson via JsonMapper.
                    if (responseClass == String.class) {
                        responseObject = new String(responseBody);
                    } else if (responseClass == JSONObject.class) {
                        responseObject = new JSONObject(responseBody);
                    } else {
                        responseObject = JsonMapper.get().readValue(responseBody, responseClass);
                    }
                } catch (Exception e) {
                    dispatchError(new WrappedException(e, response.code(), responseBody));
                    ResponseUtils.close(response);
                    return;
                }
            }

            // Jackson returns null for a body of literal null, and that case is reported as an
            // error instead of being delivered.
            if (responseObject == null) {
                dispatchError(new WrappedException(new Throwable("Unexpected null response"), response.code(), responseBody));
                ResponseUtils.close(response);
                return;
            }

            // Headers reach headersListener only for successful, parsed responses, and before the
            // response listener runs.
            handleHeaders(response.headers());

            dispatchResponse((T) responseObject);
        } else {
            // Non-2xx statuses become HttpStatusException. An empty body, or one left null by a
            // failed read, gives the code-only form; a 404 with text carries both code and body.
            if (TextUtils.isEmpty(responseBody)) {
                dispatchError(new HttpStatusException(response.code()));
            } else {
                dispatchError(new HttpStatusException(response.code(), responseBody));
            }
        }
        ResponseUtils.close(response);
    }

    /**
     * Performs a request, reads the response.
     */
    public void performRequest() throws Exception {
        try {
            // Use the default HTTP client.
            Response raw;
            // A positive timeout builds a one-off client from the shared one with all three
            // timeouts set, so 5000 gives 5 seconds each. Otherwise the shared client is used
            // unchanged.
            if (timeout > 0) {
                raw = HttpClientManager.INSTANCE.getOkHttpClient().newBuilder()
                        .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .readTimeout(timeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                        .build()
                        .newCall(okRequest)
                        .execute();
            } else {
                raw = HttpClientManager.INSTANCE.getOkHttpClient()
                        .newCall(okRequest)
                        .execute();
            }
            handleResponse(raw);
        } catch (Exception e) {
            dispatchError(e);
        }
    }

    /**
     * Prepares a request for issuing.
     */
    public void prepareRequest() throws Exception {
        // max-age=0 makes OkHttp revalidate any cached copy with the server instead of serving it
        // directly. CacheControlRequest replaces this setting.
        Request.Builder okRequestBuilder = new Request.Builder()
                .cacheControl(new CacheControl.Builder().maxAge(0, TimeUnit.MILLISECONDS).build())
                .tag(tag)
                .url(url);

        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            okRequestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        // Without a postString the body is empty rather than absent, because OkHttp requires a
        // body for POST, PATCH and PUT.
        RequestBody postBody = Util.EMPTY_REQUEST;
        if (postString != null) {
            postBody = RequestBody.create(MediaType.parse(contentType), postString);
        }

        // method must be set, since a null value throws at this switch. GET and HEAD send no body,
        // DELETE sends one, and OPTIONS and TRACE go by name with no body.
        switch (method) {
            case GET:
                okRequestBuilder.get();
                break;
            case POST:
                okRequestBuilder.post(postBody);
                break;
            case PATCH:
                okRequestBuilder.patch(postBody);
                break;
            case PUT:
                okRequestBuilder.put(postBody);
                break;
            case DELETE:
                okRequestBuilder.delete(postBody);
                break;
            case HEAD:
                okRequestBuilder.head();
                break;
            default:
                okRequestBuilder.method(method.toString(), null);
        }
        okRequest = okRequestBuilder.build();
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDisableFailedCallTracking(boolean flag) {
        this.disableFailedCallTracking = flag;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setNetworkCollection(RequestConfig config) {
        this.config = config;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /**
     * Store off the original call site so that later logging of exceptions has more accurate stacks.
     */
    public void setStackTrace(StackTraceElement[] stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }


    /**
     * Validate the request.
     */
    public void validateRequest() throws Exception {
        // A null URL is rejected. A cacheTime of 0 or more is allowed only with GET, so cacheTime
        // 0 with POST throws while -1 with POST passes.
        if (url == null) {
            throw new ValidationException("URL must not be empty");
        }
        if (cacheTime > -1 && method != HttpMethod.GET) {
            throw new ValidationException("Cannot cache non-GET calls");
        }
    }
}
