/*
 * Connects a Retrofit session reply to an ApiCallback, with ElratecApi's shared reply handling
 * applied first.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionResponseRetryCallback implements Callback<SessionResponse> {

    public final ApiCallback callback;

    public SessionResponseRetryCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        if (!response.isSuccessful()) {
            // onFailure is called only if the error body yields no processed session action.
            if (!ElratecApi.handleErrorResponse(response)) {
                callback.onFailure(response);
            }
        } else {
            SessionResponse body = response.body();
            // Ids are written before the check; a handled session action means onResponse is not
            // called.
            if (!ElratecApi.processSessionResponse(body)) {
                callback.onResponse(response, body);
            }
        }
    }

    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        // Transport or conversion failures give the callback a null Response.
        callback.onFailure(null);
    }
}
