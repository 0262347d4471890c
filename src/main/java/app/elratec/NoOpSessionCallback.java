/*
 * Reply handler that ignores both outcomes, so any effect of a reply comes only from the wrapping
 * callback's own processing.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Response;

public class NoOpSessionCallback implements ApiCallback<SessionResponse> {

    @Override
    public void onResponse(Response response, SessionResponse body) {
        //Do nothing here
    }

    @Override
    public void onFailure(Response response) {
        //Do nothing here
    }
}
