/*
 * Collects the parts of an HTTP request through chained setters, then turns them into one concrete
 * request object that is either queued for asynchronous execution or run on the calling thread.
 * Setters only record values in the public fields. buildRequest first calls prepareContent, which
 * applies text replacements and serialises whichever body form was set into postString. It then
 * picks the request class from the cache, file, managed and parse-url fields. prepareContent
 * rewrites fields in place, so a second build starts from the already rewritten values.
 */
package com.cyrolor.framework.nnnetwork.network.requests;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import app.telemetry.CollectionUtils;
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging;
import com.cyrolor.framework.nnbase.utilities.NNUtils;
import com.cyrolor.framework.nnnetwork.network.ContentType;
import com.cyrolor.framework.nnnetwork.network.ErrorListener;
import com.cyrolor.framework.nnnetwork.network.HeaderListener;
import com.cyrolor.framework.nnnetwork.network.Listener;
import com.cyrolor.framework.nnnetwork.network.Method;
import app.net.request.RequestConfig;
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse;
import com.cyrolor.framework.nnnetwork.network.threading.NNRequestQueue;
import com.cyrolor.framework.nnnetwork.network.utils.Mapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.network.core.requests.impl.types.CachedRequest;
import app.network.core.requests.impl.types.CachedFileRequest;
import app.network.core.requests.impl.types.FileRequest;
import app.network.core.requests.impl.types.ManagedRequest;
import app.network.core.requests.impl.types.ParseUrlRequest;

/**
 * E is the concrete builder type, so each setter can return it through an unchecked cast and
 * chains keep subclass methods; Z is the response type given to the listener.
 */
public abstract class RequestBuilder<Z, E extends RequestBuilder<Z, E>> {
    public Method method = Method.GET;
    public String url = "";
    /**
     * A non-empty value selects ParseUrlRequest, but only when no cache, file or managed location
     * is set.
     */
    public String parseUrl = "";
    public RequestConfig networkCollection;
    /**
     * Holds the final body handed to the request; the object and map body setters null it, and
     * prepareContent refills it from postData or postParams.
     */
    public String postString = "";
    /**
     * A String here is moved into postString by prepareContent; a JSONObject is serialised with
     * toString and anything else through Mapper.string.
     */
    public Object postData;
    /**
     * Form fields for a URL-encoded body; post(Object) and post(String, ContentType) set it to
     * null.
     */
    public Map<String, String> postParams;
    public Map<String, String> headers;
    public HeaderListener headerListener;
    public Object tag;
    /**
     * A "Content-Type" entry in headers overrides this value during prepareContent.
     */
    public String contentType = "";
    public Listener<Z> responseListener;
    public ErrorListener errorListener;
    public String fileLocation = "";
    public String managedLocation = "";
    public Class<Z> responseType;
    public long lastUpdated;
    /**
     * -1 means unset; buildRequest passes the timeout on only when it is positive.
     */
    public long timeout = -1;
    /**
     * Insertion order fixes the order substitutions run; for example {"{id}" to "{x}", "{x}" to
     * "7"} turns "/a/{id}" into "/a/7", while the reverse order leaves "/a/{x}".
     */
    public Map<String, String> replacements;
    /**
     * Only a value above zero selects a cached request type; -1 and 0 both leave caching off.
     */
    public long cacheTime = -1;
    public boolean disableFailedCallTracking;

    public RequestBuilder(Class<Z> responseType) {
        this.postParams = new HashMap<>();
        this.headers = new HashMap<>();
        this.replacements = new LinkedHashMap<>();
        this.responseType = responseType;
        disableFailedCallTracking = false;
    }

    public final AbstractRequest<Z> buildRequest() {
        prepareContent();
        AbstractRequest<Z> request;
        // Selection priority is cache, then file, then managed, then parse URL. For example,
        // cacheTime 60 with fileLocation set gives CachedFileRequest, while cacheTime 0 with the
        // same fileLocation gives FileRequest.
        if (cacheTime > 0) {
            if (TextUtils.isEmpty(fileLocation)) {
                request = new CachedRequest<>(method, url, postString, responseType, responseListener, errorListener, cacheTime);
            } else {
                request = new CachedFileRequest<>(method, url, postString, responseType, responseListener, errorListener, cacheTime, fileLocation);
            }
        } else if (!TextUtils.isEmpty(fileLocation)) {
            request = new FileRequest<>(method, url, postString, responseType, responseListener, errorListener, fileLocation);
        } else if (!TextUtils.isEmpty(managedLocation)) {
            request = new ManagedRequest<>(method, url, postString, responseType, responseListener, errorListener, managedLocation, lastUpdated);
        } else if (!TextUtils.isEmpty(parseUrl)) {
            request = new ParseUrlRequest<>(method, url, postString, responseType, responseListener, errorListener, parseUrl);
        } else {
            request = new NNRequest<>(method, url, postString, responseType, responseListener, errorListener);
        }
        if (networkCollection != null) {
            request.setNetworkCollection(networkCollection);
        }
        if (!headers.isEmpty()) {
            request.addHeaders(headers);
        }
        if (headerListener != null) {
            request.setHeaderListener(headerListener);
        }
        if (tag != null) {
            request.setTag(tag);
        }
        // contentType starts as "" rather than null, so this call is made even when no body setter
        // ran.
        if (contentType != null) {
            request.setContentType(contentType);
        }
        if (timeout > 0) {
            request.setTimeout(timeout);
        }
        // The trace is captured here, at build time, so the request carries the stack of the code
        // that built it.
        request.setStackTrace(new Throwable().getStackTrace());
        request.setDisableFailedCallTracking(disableFailedCallTracking);
        return request;
    }

    public E cache(long cacheTime) {
        this.cacheTime = cacheTime;
        return (E) this;
    }

    public E cache(long cacheTime, String fileLocation) {
        this.cacheTime = cacheTime;
        this.fileLocation = fileLocation;
        return (E) this;
    }

    /**
     * When the config asks for its backup and one exists, the backup replaces it entirely and all
     * later values come from the backup.
     */
    public E collection(RequestConfig networkCollection) {
        if (networkCollection != null) {
            this.networkCollection = networkCollection;
            if (networkCollection.shouldUseBackupCollection() && (networkCollection.getBackupCollection() != null)) {
                this.networkCollection = networkCollection.getBackupCollection();
            }
            url(this.networkCollection.getUrl(), this.networkCollection.getParserUrl());
            // Headers are merged into the existing map, not replaced; cache(...) overwrites any
            // cache time set earlier.
            headers(this.networkCollection.getHttpHeaders());
            cache(this.networkCollection.getCacheTime());
            disableFailedCallTracking(this.networkCollection.isDisableFailedCallTracking());
            if (!TextUtils.isEmpty(this.networkCollection.getPostString())) {
                // A String argument resolves to post(Object), so the body becomes postData with a
                // JSON content type; prepareContent later moves it into postString.
                post(this.networkCollection.getPostString());
            }
            // Runs last so the config's method overrides the POST that post(...) forces.
            method(this.networkCollection.getHttpMethod());
        }
        return (E) this;
    }

    public E delete(Object data) {
        // post(...) forces POST, so the method must be overwritten after it, not before.
        post(data);
        this.method = Method.DELETE;
        return (E) this;
    }

    public E delete(Map<String, String> params) {
        post(params);
        this.method = Method.DELETE;
        return (E) this;
    }

    public E delete(String data, ContentType contentType) {
        post(data, contentType);
        this.method = Method.DELETE;
        return (E) this;
    }

    public E disableFailedCallTracking(boolean disableFailedCallTracking) {
        this.disableFailedCallTracking = disableFailedCallTracking;

        return (E) this;
    }

    /**
     * Every pair is followed by '&', so {"a": "1 2"} encodes to "a=1+2&", and an empty map gives
     * "". Pair order follows the map's iteration order, which a HashMap leaves unspecified.
     */
    public String encodeParameters() {
        try {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : postParams.entrySet()) {
                builder.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8.name()));
                builder.append('=');
                builder.append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8.name()));
                builder.append('&');
            }
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            ExceptionLogging.logException(e);
            // UTF-8 is a charset every Java platform must support; the exception is still logged
            // and rethrown unchecked.
            throw new RuntimeException("Encoding not supported: " + StandardCharsets.UTF_8.name(), e);
        }
    }

    public E errorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        return (E) this;
    }

    public E file(String fileLocation) {
        this.fileLocation = fileLocation;
        return (E) this;
    }

    public void go() {
        // Results reach only the response and error listeners; nothing is returned to the caller.
        NNRequestQueue.getInstance().addRequest(buildRequest());
    }

    public E header(String key, String value) {
        // Null or empty keys are dropped; a repeated key replaces the earlier value, and a null
        // value is stored as given.
        if (!TextUtils.isEmpty(key)) {
            headers.put(key, value);
        }
        return (E) this;
    }

    public E headerListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
        return (E) this;
    }

    public E headers(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                header(header.getKey(), header.getValue());
            }
        }
        return (E) this;
    }

    public E headers(String jsonHeaders) {
        // The JSON text is parsed into a map and merged through headers(Map), so the same
        // empty-key filtering applies.
        Map<String, String> headers = Mapper.object(jsonHeaders, Map.class);
        return headers(headers);
    }

    public E listener(Listener<Z> responseListener) {
        this.responseListener = responseListener;
        return (E) this;
    }

    public E managed(String url, long lastUpdated) {
        // The location goes into managedLocation, not url; lastUpdated is passed only to
        // ManagedRequest.
        this.managedLocation = url;
        this.lastUpdated = lastUpdated;
        return (E) this;
    }

    public E method(Method method) {
        this.method = method;
        return (E) this;
    }

    public E patch(Object data) {
        post(data);
        this.method = Method.PATCH;
        return (E) this;
    }

    public E patch(Map<String, String> params) {
        post(params);
        this.method = Method.PATCH;
        return (E) this;
    }

    public E patch(String data, ContentType contentType) {
        post(data, contentType);
        this.method = Method.PATCH;
        return (E) this;
    }

    public E post(Object data) {
        // Clears the other two body forms so only one body source survives; a String argument also
        // lands here.
        this.postData = data;
        this.postString = null;
        this.postParams = null;
        this.contentType = ContentType.JSON.toString();
        this.method = Method.POST;
        return (E) this;
    }

    public E post(Map<String, String> params) {
        // The map is stored as given; prepareContent may later swap it for a new map when
        // replacements run.
        this.postParams = params;
        this.postData = null;
        this.postString = null;
        this.contentType = ContentType.FORM_URL_ENCODED.toString();
        this.method = Method.POST;
        return (E) this;
    }

    public E post(String data, ContentType contentType) {
        this.postString = data;
        this.postData = null;
        this.postParams = null;
        this.contentType = contentType.toString();
        this.method = Method.POST;
        return (E) this;
    }

    // Applies the replacements and serialises the body (form params or object) into postString
    public void prepareContent() {
        // An explicit Content-Type header wins over the type chosen by the body setters.
        if (headers.containsKey("Content-Type")) {
            this.contentType = headers.get("Content-Type");
        }
        // The default user agent is added only if absent, so a value from userAgent(...) or
        // header(...) is kept.
        if (!headers.containsKey("User-Agent")) {
            headers.put("User-Agent", NNUtils.INSTANCE.getUserAgent());
        }
        // Moving a String body into postString before the replacement loop lets replacements reach
        // it, since the loop never touches postData.
        if ((postData != null) && (postData instanceof String)) {
            postString = (String) postData;
            postData = null;
        }
        // Each pair with non-null key and value is applied to url, parseUrl, postString, header
        // values, and form keys and values. The same pair is passed to networkCollection for its
        // backup collection.
        if (!CollectionUtils.isEmpty(replacements)) {
            for (Map.Entry<String, String> replacement : replacements.entrySet()) {
                if ((replacement.getKey() != null) && (replacement.getValue() != null)) {
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replace(replacement.getKey(), replacement.getValue());
                        if (networkCollection != null) {
                            networkCollection.setBackupCollectionUrlReplacements(networkCollection, replacement.getKey(), replacement.getValue());
                        }
                    }
                    if (!TextUtils.isEmpty(parseUrl)) {
                        parseUrl = parseUrl.replace(replacement.getKey(), replacement.getValue());
                        if (networkCollection != null) {
                            networkCollection.setBackupCollectionParseUrlReplacements(networkCollection, replacement.getKey(), replacement.getValue());
                        }
                    }
                    if (!TextUtils.isEmpty(postString)) {
                        postString = postString.replace(replacement.getKey(), replacement.getValue());
                        if (networkCollection != null) {
                            networkCollection.setBackupCollectionPostStringReplacements(networkCollection, replacement.getKey(), replacement.getValue());
                        }
                    }
                    if (!CollectionUtils.isEmpty(headers)) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            if (header.getValue() != null) {
                                header.setValue(header.getValue().replace(replacement.getKey(), replacement.getValue()));
                            }
                            if (networkCollection != null) {
                                // This call runs once per header entry, not once per replacement.
                                networkCollection.setBackupCollectionHeaderReplacements(networkCollection, replacement.getKey(), replacement.getValue());
                            }
                        }
                    }
                    if (!CollectionUtils.isEmpty(postParams)) {
                        // A new map is built because keys themselves may change; if two keys
                        // become equal after substitution, the entry iterated later overwrites the
                        // earlier one.
                        Map<String, String> sortedPostParams = new HashMap<>();

                        for (Map.Entry<String, String> postParam : postParams.entrySet()) {
                            String key = postParam.getKey().replace(replacement.getKey(), replacement.getValue());
                            String value = postParam.getValue().replace(replacement.getKey(), replacement.getValue());
                            sortedPostParams.put(key, value);
                        }

                        postParams = sortedPostParams;
                    }
                }
            }
        }
        // Encoding happens after replacements, so substituted text is URL-encoded too; nulling the
        // map leaves postString as the only body.
        if (postParams != null) {
            postString = encodeParameters();
            postParams = null;
        }
        // Runs after the replacement loop, so object bodies are serialised without substitution
        // applied.
        if (postData != null) {
            if (postData instanceof JSONObject) {
                postString = postData.toString();
            } else {
                postString = Mapper.string(postData);
            }
            postData = null;
        }
    }

    public E put(Object data) {
        post(data);
        this.method = Method.PUT;
        return (E) this;
    }

    public E put(Map<String, String> params) {
        post(params);
        this.method = Method.PUT;
        return (E) this;
    }

    public E put(String data, ContentType contentType) {
        post(data, contentType);
        this.method = Method.PUT;
        return (E) this;
    }

    public E replacement(String key, String replacement) {
        // Re-adding an existing key replaces its value but keeps its original position in the
        // order.
        this.replacements.put(key, replacement);
        return (E) this;
    }

    public E replacements(Map<String, String> replacements) {
        this.replacements.putAll(replacements);
        return (E) this;
    }

    public SyncResponse<Z> sync() {
        // Builds and runs the request on the calling thread by setting synchronous, then calling
        // prepareRequest and performRequest directly instead of queueing.
        AbstractRequest<Z> request = buildRequest();
        try {
            request.synchronous = true;
            request.prepareRequest();
            request.performRequest();
            // A stored response takes precedence over a stored exception; if neither is set, a
            // Failure wrapping IllegalStateException is returned.
            if (request.syncResponse != null) {
                return new SyncResponse.Success<>(request.syncResponse);
            } else if (request.syncException != null) {
                return new SyncResponse.Failure<>(request.syncException);
            }
            return new SyncResponse.Failure<>(new IllegalStateException("Failed synchronous request with no exception"));
        } catch (Exception e) {
            if (e instanceof JsonProcessingException) {
                ((JsonProcessingException) e).clearLocation();
            }
            ExceptionLogging.logException(e);
            e.printStackTrace();
            return new SyncResponse.Failure<>(e);
        }
    }

    public E tag(Object tag) {
        this.tag = tag;
        return (E) this;
    }

    public E timeout(long timeout) {
        this.timeout = timeout;
        return (E) this;
    }

    public E url(String url) {
        this.url = url;
        return (E) this;
    }

    public E url(String url, String parserUrl) {
        // parseUrl is set before delegating, so url(String) only has to assign url.
        this.parseUrl = parserUrl;
        return url(url);
    }

    public E userAgent(String userAgent) {
        // Stored as an ordinary header, which prepareContent then leaves in place instead of
        // adding the default.
        header("User-Agent", userAgent);
        return (E) this;
    }
}
