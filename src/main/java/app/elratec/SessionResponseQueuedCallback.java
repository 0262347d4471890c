/*
 * Hands a Retrofit session reply to an ApiCallback, running the shared ElratecApi handling before
 * it.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionResponseQueuedCallback implements Callback<SessionResponse> {

    public final ApiCallback callback;

    public SessionResponseQueuedCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        if (!response.isSuccessful()) {
            // An error body whose session action gets processed silences onFailure.
            if (!ElratecApi.handleErrorResponse(response)) {
                callback.onFailure(response);
            }
        } else {
            SessionResponse body = response.body();
            // Received ids are persisted; onResponse runs only when processSessionResponse returns
            // false.
            if (!ElratecApi.processSessionResponse(body)) {
                callback.onResponse(response, body);
            }
        }
    }

    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        // A failure without an HTTP response is passed on as null.
        callback.onFailure(null);
    }
}
