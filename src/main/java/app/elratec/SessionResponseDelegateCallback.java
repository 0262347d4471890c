/*
 * Passes a Retrofit session reply on to an ApiCallback after the shared ElratecApi processing.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionResponseDelegateCallback implements Callback<SessionResponse> {

    public final ApiCallback callback;

    public SessionResponseDelegateCallback(ApiCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        if (!response.isSuccessful()) {
            // An error whose body names an action that ActionProcessor handles ends here without
            // any callback.
            if (!ElratecApi.handleErrorResponse(response)) {
                callback.onFailure(response);
            }
        } else {
            SessionResponse body = response.body();
            // The body's ids are saved before deciding; a processed session action suppresses
            // onResponse.
            if (!ElratecApi.processSessionResponse(body)) {
                callback.onResponse(response, body);
            }
        }
    }

    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        // The wrapped callback gets null because no HTTP response exists.
        callback.onFailure(null);
    }
}
