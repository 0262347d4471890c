/*
 * Reply handler for posting an inbox view: success needs no action, while a failure puts the same
 * view object onto the shared pending post list for a later send.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.InboxView;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Response;

public class InboxViewCallback implements ApiCallback<SessionResponse> {

    public final InboxView view;

    public InboxViewCallback(InboxView view) {
        this.view = view;
    }

    @Override
    public void onResponse(Response response, SessionResponse body) {
        //Success
    }

    @Override
    public void onFailure(Response response) {
        PendingPostQueue.pendingPosts.add(view);
    }
}
