/*
 * Forwards a Retrofit session reply to an ApiCallback once ElratecApi has handled ids and session
 * actions.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionResponseForwardCallback implements Callback<SessionResponse> {

    public final ApiCallback callback;

    public SessionResponseForwardCallback(ApiCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        if (!response.isSuccessful()) {
            // A handled session action in the error body stands in for the failure callback.
            if (!ElratecApi.handleErrorResponse(response)) {
                callback.onFailure(response);
            }
        } else {
            SessionResponse body = response.body();
            // Stores any session or device id first, then calls onResponse only if no action was
            // processed.
            if (!ElratecApi.processSessionResponse(body)) {
                callback.onResponse(response, body);
            }
        }
    }

    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        // Network or conversion errors are reported with a null Response.
        callback.onFailure(null);
    }
}
