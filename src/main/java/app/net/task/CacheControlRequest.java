/*
 * Request whose responses are kept in the OkHttp disk cache for cacheTime milliseconds. A per-call
 * network interceptor rewrites each network response's Cache-Control to public with that max-age,
 * so the cache stores it. prepareRequest swaps the base request's max-age=0 for the same age. A
 * cached copy that is still fresh is then served without a network call.
 */
package app.net.task;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.net.request.ErrorListener;
import app.net.request.HttpClientManager;
import app.net.request.HttpMethod;
import app.net.request.ResponseListener;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public class CacheControlRequest<T> extends BaseRequest<T> {

    public CacheControlRequest(HttpMethod method,
                               String url,
                               String postString,
                               Class<T> responseClass,
                               ResponseListener<T> responseListener,
                               ErrorListener errorListener,
                               long cacheTime) {
        super(method, url, postString, responseClass, responseListener, errorListener);
        // Any value of 0 or more makes the inherited validateRequest demand GET.
        this.cacheTime = cacheTime;
    }

    @Override
    public void performRequest() throws Exception {
        try {
            // Use a special network interceptor to apply the cache control properly.
            OkHttpClient.Builder builder = HttpClientManager.INSTANCE.getOkHttpClient().newBuilder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            RealInterceptorChain realChain = (RealInterceptorChain) chain;
                            Response originalResponse = realChain.proceed(realChain.request());
                            // CacheControl turns milliseconds into whole seconds. So cacheTime
                            // 60000 yields "public, max-age=60", and 500 yields max-age=0.
                            CacheControl cacheControl = new CacheControl.Builder()
                                    .maxAge((int) cacheTime, TimeUnit.MILLISECONDS)
                                    .build();
                            return originalResponse.newBuilder()
                                    .header("Cache-Control", "public, " + cacheControl.toString())
                                    .build();
                        }
                    });
            // A positive timeout sets all three timeouts on this call's client; otherwise the
            // shared client's defaults remain.
            if (timeout > 0) {
                builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                        .readTimeout(timeout, TimeUnit.MILLISECONDS);
            }
            Response raw = builder
                    .build()
                    .newCall(okRequest)
                    .execute();
            handleResponse(raw);
        } catch (Exception e) {
            dispatchError(e);
        }
    }

    @Override
    public void prepareRequest() throws Exception {
        super.prepareRequest();

        // Replaces the max-age=0 set by the base class, with the same rounding down to whole
        // seconds.
        okRequest = okRequest.newBuilder()
                .cacheControl(new CacheControl.Builder().maxAge((int) cacheTime, TimeUnit.MILLISECONDS).build())
                .build();
    }
}
