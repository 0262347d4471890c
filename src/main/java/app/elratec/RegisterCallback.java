/*
 * A successful registration with a non-null body starts the session thread; a failed registration
 * does nothing, so no session is started from here.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.RegisterResponse;

import retrofit2.Response;

public class RegisterCallback implements ApiCallback<RegisterResponse> {

    @Override
    public void onResponse(Response retrofitResponse, RegisterResponse body) {
        if (null != body) {
            SessionManager.runSessionThread();
        }
    }

    @Override
    public void onFailure(Response retrofitResponse) {
    }
}
