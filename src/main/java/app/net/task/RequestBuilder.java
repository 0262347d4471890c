/*
 * Collects request settings through chained setters and turns them into a concrete BaseRequest.
 * The self type E lets subclass builders such as BasicRequest.Builder return their own type from
 * every setter. createRequest first calls prepareContent, which folds the string body, form params
 * or model into postString and applies text replacements. It then picks the request subclass from
 * cacheTime, filePath, managedPath and parseUrl, in that order. go hands the result to the shared
 * RequestQueue, while sync prepares and performs it on the calling thread and wraps the outcome.
 */
package app.net.task;

import android.text.TextUtils;

import app.cache.executor.RequestQueue;
import app.net.request.ContentType;
import app.net.request.ErrorListener;
import app.net.request.HttpMethod;
import app.net.request.RequestConfig;
import app.net.request.ResponseListener;
import app.net.util.JsonMapper;
import app.telemetry.CollectionUtils;
import app.telemetry.Telemetry;
import app.telemetry.ViewUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unchecked", "unused"})
public abstract class RequestBuilder<Z, E extends RequestBuilder<Z, E>> {

	public HttpMethod method = HttpMethod.GET;

	// Empty strings mean unset, so the TextUtils.isEmpty checks treat an untouched builder as
	// having no file, managed or scrape path.
	public String url = "", contentType = "", filePath = "", managedPath = "",
			parseUrl = "";

	public ResponseListener<Z> listener;
	public ErrorListener errorListener;
	public Class<Z> responseClass;
	// -1 marks timeout and cache time as unset; createRequest acts only on values above zero.
	public long timeout = -1, cacheTime = -1, managedTtl;

	public Object tag, postBody;
	public String postString = "";
	// replacements keeps insertion order, so patterns apply in the order added: with "{a}"→"{b}"
	// then "{b}"→"x", a url "/{a}" ends as "/x".
	public Map<String, String> postParams = new HashMap<>(), headers = new HashMap<>(),
			replacements = new LinkedHashMap<>();

	public RequestConfig networkCollection;

	public boolean disableFailedCallTracking = false;

	public RequestBuilder(Class<Z> responseClass) {
		this.responseClass = responseClass;
	}

	@SuppressWarnings("SameReturnValue")
	public E cache(long cacheTime) {
		this.cacheTime = cacheTime;

		return (E) this;
	}

	// A null config leaves the builder untouched. When the config asks for its backup and one
	// exists, the backup's settings are copied instead.
	public E collection(RequestConfig config) {
		if (config == null) {
			return (E) this;
		}

		networkCollection = config;
		if (networkCollection.shouldUseBackupCollection() && networkCollection.getBackupCollection() != null) {
			networkCollection = config.getBackupCollection();
		}

		url(this.networkCollection.getUrl(), this.networkCollection.getParserUrl());
		headers(this.networkCollection.getHttpHeaders());
		cache(this.networkCollection.getCacheTime());
		disableFailedCallTracking(networkCollection.isDisableFailedCallTracking());

		// post(String) goes through post(Object), which forces POST; the method call after it then
		// restores the collection's own HTTP method.
		if (!TextUtils.isEmpty(this.networkCollection.getPostString())) {
			post(this.networkCollection.getPostString());
		}

		method(this.networkCollection.getHttpMethod());

		return (E) this;
	}

	@SuppressWarnings({"ThrowableInstanceNeverThrown", "ConstantConditions"})
	public BaseRequest<Z> createRequest() {
		prepareContent();

		BaseRequest<Z> request;

		// Precedence example: cacheTime 60 with a filePath gives DiskCachedRequest, and cacheTime
		// 0 with the same path gives FileRequest. managedPath and parseUrl are consulted only when
		// neither a cache time nor a file is set.
		if (cacheTime > 0) {
			if (TextUtils.isEmpty(filePath)) {
				request = new CacheControlRequest<>(method, url, postString, responseClass, listener, errorListener, cacheTime);
			} else {
				request = new DiskCachedRequest<>(method, url, postString, responseClass, listener, errorListener, cacheTime, filePath);
			}
		} else if (!TextUtils.isEmpty(filePath)) {
			request = new FileRequest<>(method, url, postString, responseClass, listener, errorListener, filePath);
		} else if (!TextUtils.isEmpty(managedPath)) {
			request = new ManagedRequest<>(method, url, postString, responseClass, listener, errorListener, managedPath, managedTtl);
		} else if(!TextUtils.isEmpty(parseUrl)) {
			request = new ScrapeRequest<>(method, url, postString, responseClass, listener, errorListener, parseUrl);
		} else {
			request = new BasicRequest<>(method, url, postString, responseClass, listener, errorListener);
		}

		if(networkCollection != null) {
			request.setNetworkCollection(networkCollection);
		}

		if (!headers.isEmpty()) {
			request.addHeaders(headers);
		}

		if (tag != null) {
			request.setTag(tag);
		}

		// A Content-Type header copied in by prepareContent takes effect here.
		if (contentType != null) {
			request.setContentType(contentType);
		}

		if (timeout > 0) {
			request.setTimeout(timeout);
		}

		// Keep the stack trace of the code that built this request
		request.setStackTrace(new Throwable().getStackTrace());
		request.setDisableFailedCallTracking(disableFailedCallTracking);

		return request;
	}

	public E disableFailedCallTracking(boolean isDisabled) {
		disableFailedCallTracking = isDisabled;

		return (E) this;
	}

	// Builds URL-encoded UTF-8 key=value pairs, each followed by '&', so {"q":"a b"} becomes
	// "q=a+b&" and an empty map becomes "". Pair order follows the map's iteration order.
	public String encodeParameters() {
		try {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : postParams.entrySet()) {
				sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8.name()));
				sb.append('=');
				sb.append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8.name()));
				sb.append('&');
			}
			return sb.toString();
		} catch (UnsupportedEncodingException uee) {
			Telemetry.logException(uee);
			throw new RuntimeException("Encoding not supported: " + StandardCharsets.UTF_8.name(), uee);
		}
	}

	public E errorListener(ErrorListener errorListener) {
		this.errorListener = errorListener;

		return (E) this;
	}

	public E file(String filePath) {
		this.filePath = filePath;

		return (E) this;
	}

	// Asynchronous path: the request is queued and results arrive through the listeners.
	public void go() {
		RequestQueue.getInstance().addRequest(createRequest());
	}

	@SuppressWarnings("SameReturnValue")
	public E header(String name, String value) {
		// Empty or null names are dropped; a null value is stored as given, and a repeated name
		// replaces the earlier value.
		if (!TextUtils.isEmpty(name)) {
			headers.put(name, value);
		}

		return (E) this;
	}

	public E headers(Map<String, String> headers) {
		if (headers == null) {
			return (E) this;
		}

		for (Map.Entry<String, String> entry : headers.entrySet()) {
			header(entry.getKey(), entry.getValue());
		}

		return (E) this;
	}

	public E listener(ResponseListener<Z> listener) {
		this.listener = listener;

		return (E) this;
	}

	public E managed(String managedPath, long managedTtl) {
		this.managedPath = managedPath;
		this.managedTtl = managedTtl;

		return (E) this;
	}

	public E method(HttpMethod method) {
		this.method = method;

		return (E) this;
	}

	/**
	 * @param postBody Jackson serializable model or {@link String}
	 * @return this
	 */
	public E post(Object postBody) {
		// Clearing postString and postParams means prepareContent derives the body only from
		// postBody, and the JSON content type applies even to a String body.
		this.postBody = postBody;
		postString = null;
		postParams = null;
		contentType = ContentType.JSON.toString();
		method = HttpMethod.POST;

		return (E) this;
	}

	@SuppressWarnings("ConstantConditions")
	public void prepareContent() {
		// An explicit Content-Type header wins over the type chosen by post.
		if(headers.containsKey("Content-Type")) {
			contentType = headers.get("Content-Type");
		}

		if(!headers.containsKey("User-Agent")) {
			headers.put("User-Agent", ViewUtils.INSTANCE.getUserAgent());
		}

		// A String body is taken verbatim as postString before replacements run, so it gets
		// patched like the url, while a model body stays untouched until it is serialised below.
		if (postBody != null && postBody instanceof String) {
			postString = (String) postBody;
			postBody = null;
		}

		if (!CollectionUtils.isEmpty(replacements)) {
			for (Map.Entry<String, String> replacement : replacements.entrySet()) {
				if (replacement.getKey() != null && replacement.getValue() != null) {
					// Each substitution is also passed to the network collection through its
					// backup replacement setters.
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
						for (Map.Entry<String, String> entry : headers.entrySet()) {
							if (entry.getValue() != null) {
								entry.setValue(entry.getValue().replace(replacement.getKey(), replacement.getValue()));
							}
							if (networkCollection != null) {
								networkCollection.setBackupCollectionHeaderReplacements(networkCollection, replacement.getKey(), replacement.getValue());
							}
						}
					}

					if (!CollectionUtils.isEmpty(postParams)) {
						// Keys can change too, so a fresh map is built rather than editing entries
						// in place; two keys that become equal keep only one value.
						Map<String, String> replacedParams = new HashMap<>();
						for (Map.Entry<String, String> entry : postParams.entrySet()) {
							replacedParams.put(entry.getKey().replace(replacement.getKey(), replacement.getValue()), entry.getValue().replace(replacement.getKey(), replacement.getValue()));
						}

						postParams = replacedParams;
					}

				}
			}
		}

		// Form params become the body and are then nulled. An untouched builder still holds its
		// empty default map here, so a plain GET ends with postString "" rather than null.
		if (postParams != null) {
			postString = encodeParameters();
			postParams = null;
		}

		// A JSONObject serialises itself; any other model goes through Jackson via
		// JsonMapper.string. Clearing postBody keeps a second call from redoing the work.
		if (postBody != null) {
			if (postBody instanceof JSONObject) {
				postString = postBody.toString();
			} else {
				postString = JsonMapper.string(postBody);
			}

			postBody = null;
		}
	}

	public E replacement(String pattern, String replacement) {
		replacements.put(pattern, replacement);

		return (E) this;
	}

	public E replacements(Map<String, String> map) {
		replacements.putAll(map);

		return (E) this;
	}

	@SuppressWarnings({"UnusedReturnValue", "finally", "ReturnInsideFinallyBlock", "ReturnFromFinallyBlock"})
	public SyncResponse<Z> sync() {
		BaseRequest<Z> request = createRequest();

		try {
			// deferred is set before preparation; the outcome is then read from result and
			// pendingError.
			request.deferred = true;
			request.prepareRequest();
			request.performRequest();

			// A result wins over a pending error; if neither was recorded, a Failure with an
			// IllegalStateException is returned instead of null.
			if (request.result != null) {
				return new SyncResponse.Success<> (request.result);
			} else if (request.pendingError != null) {
				return new SyncResponse.Failure<> (request.pendingError);
			} else {
				return new SyncResponse.Failure<> (new IllegalStateException("Failed synchronous request with no exception"));
			}
		} catch (Exception e) {
			// Strip parser location details before logging
			if(e instanceof JsonProcessingException) {
				((JsonProcessingException) e).clearLocation();
			}
			// Exceptions from preparing or performing are logged and returned as a Failure, so
			// sync does not throw them.
			Telemetry.logException(e);
			e.printStackTrace();

			return new SyncResponse.Failure<> (e);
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

	/**
	 * @param cacheTime how long the response is cached
	 * @param filePath  the location to store the cache file
	 * @return this
	 */
	public E cache(long cacheTime, String filePath) {
		this.cacheTime = cacheTime;
		this.filePath = filePath;

		return (E) this;
	}

	/**
	 * @param url      the url of the page you want to request
	 * @param parseUrl the url of the scraper endpoint that parses the response
	 * @return this
	 */
	public E url(String url, String parseUrl) {
		// A non-empty parseUrl makes createRequest build a ScrapeRequest unless a cache time, file
		// or managed path takes precedence.
		this.parseUrl = parseUrl;
		return url(url);
	}

	/**
	 * @param postParams Map of Strings for form-url-encoded post
	 * @return this
	 */
	public E post(Map<String, String> postParams) {
		// Clears the other body forms and sets a form-encoded POST. The map is kept by reference,
		// so the caller's changes before prepareContent runs are still included.
		this.postParams = postParams;

		postBody = null;
		postString = null;
		contentType = ContentType.FORM_URL_ENCODED.toString();
		method = HttpMethod.POST;

		return (E) this;
	}
}
