/*
 * Reply handler for posting a message interaction: success needs no action, while a failure queues
 * the same interaction object on the shared pending post list so it can be sent again later.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.MessageInteraction;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Response;

public class MessageInteractionCallback implements ApiCallback<SessionResponse> {

    public final MessageInteraction interaction;

    public MessageInteractionCallback(MessageInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public void onResponse(Response response, SessionResponse body) {
        //Success
    }

    @Override
    public void onFailure(Response response) {
        PendingPostQueue.pendingPosts.add(interaction);
    }
}
