package app.elratec;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the API key, the SDK version and the platform to each request of the main client.
 */
public final class VersionHeaderInterceptor implements Interceptor {
    public static final VersionHeaderInterceptor INSTANCE = new VersionHeaderInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("x-api-key", ElratecApi.apiKey)
                .header("x-sdk-version", AnalyticsTracker.SDK_VERSION)
                .header("x-platform", LocalStorage.getPlatform())
                .build());
    }
}
