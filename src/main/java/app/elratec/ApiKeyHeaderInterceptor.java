package app.elratec;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the app's API key to each interactions request.
 */
public final class ApiKeyHeaderInterceptor implements Interceptor {
    public static final ApiKeyHeaderInterceptor INSTANCE = new ApiKeyHeaderInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("x-api-key", ElratecApi.apiKey).build());
    }
}
