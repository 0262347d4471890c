/*
 * Forwards a Retrofit session reply straight to an ApiCallback without the shared ElratecApi
 * handling, so no ids are stored and no session action runs.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionResponseSimpleCallback implements Callback<SessionResponse> {

    public final ApiCallback callback;

    public SessionResponseSimpleCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        if (!response.isSuccessful()) {
            // Any non-2xx status goes to onFailure with the raw response.
            callback.onFailure(response);
        } else {
            SessionResponse body = response.body();
            callback.onResponse(response, body);
        }
    }

    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        // Transport failures pass a null Response.
        callback.onFailure(null);
    }
}
