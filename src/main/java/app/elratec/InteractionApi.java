/*
 * Retrofit interface that POSTs a batch of interaction entries as the JSON body, answered with a
 * session response.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.InteractionEntries;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InteractionApi {

    @POST("/interactions")
    Call<SessionResponse> interaction(@Body InteractionEntries interactionEntries);
}
