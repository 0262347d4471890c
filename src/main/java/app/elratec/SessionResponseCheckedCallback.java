/*
 * Bridges a Retrofit session reply to an ApiCallback, letting the shared ElratecApi handling act
 * first.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionResponseCheckedCallback implements Callback<SessionResponse> {

    public final ApiCallback callback;

    public SessionResponseCheckedCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        if (!response.isSuccessful()) {
            // An error status reaches onFailure only when its body carried no session action that
            // got processed.
            if (!ElratecApi.handleErrorResponse(response)) {
                callback.onFailure(response);
            }
        } else {
            SessionResponse body = response.body();
            // Ids in the body are always stored; onResponse is skipped once a session action ran.
            if (!ElratecApi.processSessionResponse(body)) {
                callback.onResponse(response, body);
            }
        }
    }

    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        // Transport or conversion failures arrive with a null Response.
        callback.onFailure(null);
    }
}
