package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Offers a successful reply's session action to the handler first, then hands every outcome to
 * the wrapped callback.
 */
public class DelegatingCallback implements Callback<SessionResponse> {

    public final Callback<SessionResponse> callback;

    public DelegatingCallback(Callback<SessionResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
        if (response.isSuccessful()) {
            ElratecApi.processSessionResponse(response.body());
        }
        callback.onResponse(call, response);
    }

    @Override
    public void onFailure(Call<SessionResponse> call, Throwable t) {
        callback.onFailure(call, t);
    }
}
