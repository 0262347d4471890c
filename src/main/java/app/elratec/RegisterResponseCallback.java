/*
 * Adapts Retrofit's registration reply to an ApiCallback, applying the same shared ElratecApi
 * handling as the session response wrappers.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.RegisterResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterResponseCallback implements Callback<RegisterResponse> {

    public final ApiCallback callback;

    public RegisterResponseCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
        if (!response.isSuccessful()) {
            // An error body whose session action ActionProcessor handled counts as dealt with, so
            // the wrapped callback hears nothing.
            if (!ElratecApi.handleErrorResponse(response)) {
                callback.onFailure(response);
            }
        } else {
            RegisterResponse body = response.body();
            // Session and device ids from the body are stored first; the wrapped callback runs
            // only if no session action was processed.
            if (!ElratecApi.processSessionResponse(body)) {
                callback.onResponse(response, body);
            }
        }
    }

    @Override
    public void onFailure(Call<RegisterResponse> call, Throwable t) {
        // Network or conversion failures reach the callback with a null Response.
        callback.onFailure(null);
    }
}
