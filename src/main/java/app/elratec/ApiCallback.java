package app.elratec;

import retrofit2.Response;

/**
 * The SDK's own result handler, behind the Retrofit callbacks: the parsed body on success, the raw
 * response (or null on a transport failure) otherwise.
 */
public interface ApiCallback<T> {
    void onResponse(Response response, T body);

    void onFailure(Response response);
}
