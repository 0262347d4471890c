/*
 * Declares the Retrofit HTTP endpoints of the analytics backend: session lifecycle, basket and
 * transaction, push inbox and messages, journey, orders, device registration, A/B tests and
 * mapping. Each method only builds a Call, and no request is sent until the caller enqueues or
 * executes it.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.ABTest;
import com.cyrolor.morelyticssdk.model.Basket;
import com.cyrolor.morelyticssdk.model.Entries;
import com.cyrolor.morelyticssdk.model.Heartbeat;
import com.cyrolor.morelyticssdk.model.InboxView;
import com.cyrolor.morelyticssdk.model.MLPost;
import com.cyrolor.morelyticssdk.model.Mapping;
import com.cyrolor.morelyticssdk.model.MessageInteraction;
import com.cyrolor.morelyticssdk.model.Order;
import com.cyrolor.morelyticssdk.model.Register;
import com.cyrolor.morelyticssdk.model.RegisterResponse;
import com.cyrolor.morelyticssdk.model.SessionResponse;
import com.cyrolor.morelyticssdk.model.SessionStart;
import com.cyrolor.morelyticssdk.model.Transaction;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ElratecService {

    /**
     * The id fills the {id} path segment. The reply comes back as a raw ResponseBody, with no
     * conversion to a model.
     */
    @POST("/abtest/{id}")
    Call<okhttp3.ResponseBody> abTest(@Body ABTest abTest, @Path("id") String id);

    @GET
    Call<Mapping> mapping(@Url String url);

    /**
     * Unlike the endpoints below it, starting a session puts no id in the path.
     */
    @POST("/session/start")
    Call<SessionResponse> startSession(@Body SessionStart sessionStart);

    /**
     * The session-scoped calls put the session id into the path; for example, id "abc" posts to
     * /session/heartbeat/abc. Each of them replies with a SessionResponse.
     */
    @POST("/session/heartbeat/{id}")
    Call<SessionResponse> heartbeat(@Body Heartbeat heartbeat, @Path("id") String sessionId);

    @POST("/session/basket/{id}")
    Call<SessionResponse> basket(@Body Basket basket, @Path("id") String sessionId);

    @POST("/session/transact/{id}")
    Call<SessionResponse> transact(@Body Transaction transaction, @Path("id") String sessionId);

    @POST("/session/pause/{id}")
    Call<SessionResponse> pauseSession(@Body MLPost mlPost, @Path("id") String sessionId);

    @POST("/session/resume/{id}")
    Call<SessionResponse> resumeSession(@Body MLPost mlPost, @Path("id") String sessionId);

    @POST("/push/inbox/{id}")
    Call<SessionResponse> inboxView(@Body InboxView inboxView, @Path("id") String sessionId);

    @POST("/push/message/{id}")
    Call<SessionResponse> messageInteraction(@Body MessageInteraction messageInteraction,
                                           @Path("id") String sessionId);

    @POST("/journey/{id}")
    Call<SessionResponse> journey(@Body Entries entries, @Path("id") String sessionId);

    @POST("/orders/{id}")
    Call<SessionResponse> order(@Body Order order, @Path("id") String sessionId);

    /**
     * Registration, like session start, has no path id, and it replies with its own
     * RegisterResponse type.
     */
    @POST("/device/register")
    Call<RegisterResponse> register(@Body Register register);
}
