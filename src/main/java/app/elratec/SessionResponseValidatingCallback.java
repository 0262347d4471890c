/*
 * Routes a Retrofit session reply to an ApiCallback, with ElratecApi's shared handling running
 * first.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionResponseValidatingCallback implements Callback<SessionResponse> {

    public final ApiCallback callback;

    public SessionResponseValidatingCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        if (!response.isSuccessful()) {
            // A processed session action in the error body replaces the failure callback.
            if (!ElratecApi.handleErrorResponse(response)) {
                callback.onFailure(response);
            }
        } else {
            SessionResponse body = response.body();
            // Ids from the body are stored; a session action that ActionProcessor handled skips
            // onResponse.
            if (!ElratecApi.processSessionResponse(body)) {
                callback.onResponse(response, body);
            }
        }
    }

    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        // Network or conversion failures reach the callback with a null Response.
        callback.onFailure(null);
    }
}
