/*
 * Buffers interactions in memory, saves them encrypted on disk and uploads them every 30 seconds
 * on the shared executor. The static interactions buffer is loaded lazily by getInteractions and
 * touched here only under BUFFER_LOCK; each send copies it, renames or drops entries through the
 * mapping under AnalyticsTracker.LOCK, and posts the copy. The sent objects leave the buffer only
 * once a reply arrives, so entries added meanwhile stay queued. A listener passed in receives
 * onRestart whether the run uploads, skips or fails.
 */
package app.elratec;

import com.google.gson.Gson;
import com.cyrolor.morelyticssdk.model.Interaction;
import com.cyrolor.morelyticssdk.model.InteractionEntries;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class InteractionTracker {

    /**
     * Set when an upload starts and cleared by its reply callbacks or when filtering empties the
     * snapshot; while it is true, runs skip uploading.
     */
    public static volatile boolean sending = false;

    private static final Object BUFFER_LOCK = new Object();

    /**
     * Null until the first getInteractions call, which always leaves it non-null.
     */
    public static InteractionEntries interactions;

    public static ScheduledFuture<?> trackingTask;

    /**
     * Listeners handed to sendInteractionTrackingData must be InteractionSendCallback instances,
     * because each notification casts to that type.
     */
    public interface InteractionSendListener {

    }

    /**
     * Writes the entries as JSON, encrypted, to interaction/interaction under the app files
     * directory; write errors are not passed on to the caller.
     */
    public static void saveInteractions(InteractionEntries interactions) {
        try {
            Gson gsonParser = new Gson();

            LocalStorage.encryptAndSaveToDisk(
                    gsonParser.toJson(interactions),
                    "ncrt_interaction", new File(getInteractionDir(), "interaction"));
        } catch (IOException e) {
        } catch (InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static File getInteractionDir() {
        File filesDir = new File(AnalyticsTracker.getApplication().getFilesDir(), "interaction");

        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        return filesDir;
    }

    public static List<Interaction> getInteractions() {
        // Any exception while decrypting or parsing, or a null parse result, yields an empty
        // buffer; the returned list is the live buffer, so callers hold BUFFER_LOCK while using
        // it.
        if (null == interactions) {
            try {
                InputStreamReader reader = LocalStorage.decryptAndLoadFromDisk(
                        new File(getInteractionDir(), "interaction"),
                        "ncrt_interaction");

                Gson gsonParser = new Gson();
                interactions = gsonParser.fromJson(reader, InteractionEntries.class);

                if (null == interactions) {
                    interactions = new InteractionEntries();
                }
            } catch (Exception e) {
                interactions = new InteractionEntries();
            }
        }

        return interactions.getInteractions();
    }

    public static synchronized void startTracking() {
        // Cancelling first keeps a single schedule however often this is called.
        stopTracking();

        // A true interaction_tracking_switch preference means nothing is scheduled.
        if (LocalStorage.getBooleanPreference("interaction_tracking_switch", false)) {
            return;
        }

        // Fixed delay: the next run starts 30 seconds after the previous one returns, and runs
        // never overlap on the single executor thread.
        trackingTask = ExecutorHolder.getInstance().getExecutorService()
                .scheduleWithFixedDelay(InteractionTracker::sendInteractionTrackingData,
                        30L, 30L, TimeUnit.SECONDS);
    }

    public static synchronized void stopTracking() {
        if (null != trackingTask && !trackingTask.isCancelled()) {
            trackingTask.cancel(false);
        }
    }

    public static void sendInteractionTrackingData() {
        sendInteractionTrackingData(null);
    }

    public static void sendInteractionTrackingData(InteractionSendListener listener) {
        // With the switch on, the buffer is emptied and saved, so nothing collected earlier is
        // sent later.
        if (LocalStorage.getBooleanPreference("interaction_tracking_switch", false)) {
            synchronized (BUFFER_LOCK) {
                getInteractions().clear();
                saveInteractions(interactions);
            }

            if (null != listener) {
                ((InteractionSendCallback) listener).onRestart();
            }

            return;
        }

        final InteractionEntries entries = new InteractionEntries();
        final List<Interaction> interactions = new ArrayList<>();
        entries.setInteractions(interactions);

        synchronized (BUFFER_LOCK) {
            interactions.addAll(InteractionTracker.getInteractions());
        }

        // For example, 5 buffered entries with sending false and mappingLoaded false go on to
        // filtering; the same entries with sending true are left for a later run.
        if (!sending && !AnalyticsTracker.mappingLoaded
                && interactions.size() > 0) {
            sending = true;

            synchronized (AnalyticsTracker.LOCK) {
                if (null != AnalyticsTracker.mapping) {
                    // The exclusion check sees the renamed view: with a mapping from a to b and an
                    // exclusion for b, an entry with view a is dropped from both the snapshot and
                    // the buffer.
                    Iterator it = interactions.iterator();
					while (it.hasNext()) {
                        Interaction interaction = (Interaction)it.next();

                        if (null != AnalyticsTracker.mapping.getMapping() &&
                            AnalyticsTracker.mapping.getMapping().containsKey(interaction.getView())) {
                            // The snapshot shares Interaction objects with the buffer, so the
                            // rename also sticks to the buffered entry if this upload fails.
                            interaction.setView(
                                    AnalyticsTracker.mapping.getMapping().get(interaction.getView()));
                        }

                        if (null != AnalyticsTracker.mapping.getExclusions() &&
                            AnalyticsTracker.mapping.getExclusions().containsKey(interaction.getView())) {
                            it.remove();
                            synchronized (BUFFER_LOCK) {
                                InteractionTracker.getInteractions().remove(interaction);
                            }
                        }
                    }
                }
            }

            if (interactions.size() > 0) {
                Callback<SessionResponse> callback = new Callback<SessionResponse>() {
                    @Override
                    public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
                        // Removes exactly the objects sent, so items added meanwhile survive.
                        // Excluded items were already removed from the buffer as well.
                        synchronized (BUFFER_LOCK) {
                            InteractionTracker.getInteractions().removeAll(interactions);
                            // Saving the shortened buffer stops a later load from bringing sent
                            // entries back.
                            InteractionTracker.saveInteractions(InteractionTracker.interactions);
                        }

                        InteractionTracker.sending = false;

                        if (null != listener) {
                            ((InteractionSendCallback) listener).onRestart();
                        }
                    }

                    @Override
                    public void onFailure(Call<SessionResponse> call, Throwable t) {
                        // The buffer is left as it was, so the same entries go out on a later run.
                        InteractionTracker.sending = false;

                        if (null != listener) {
                            ((InteractionSendCallback) listener).onRestart();
                        }
                    }
                };

                // Without an active session nothing is sent and the failure path runs at once,
                // keeping the entries buffered.
                if (SessionManager.isSessionActive())
                {
                    // The interaction client, with API key header, is built once and cached on
                    // ElratecApi.
                    if (null == ElratecApi.interactionApi) {
                        Retrofit retrofit = ElratecApi.interactionRetrofit;

                        if (null == retrofit) {
                            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                    .addInterceptor(ApiKeyHeaderInterceptor.INSTANCE)
                                    .build();

                            retrofit = new Retrofit.Builder()
                                    .baseUrl(AnalyticsTracker.interactionsUrl)
                                    .client(okHttpClient)
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();

                            ElratecApi.interactionRetrofit = retrofit;
                        }

                        ElratecApi.interactionApi = retrofit.create(InteractionApi.class);
                    }

                    Call<SessionResponse> call = ElratecApi.interactionApi.interaction(entries);
                    call.enqueue(new DelegatingCallback(callback));
                }
                else {
                    // Both arguments may be null because this onFailure reads neither.
                    callback.onFailure(null, null);
                }
            } else { //If there are no interactions at the moment
                if (null != listener) {
                    ((InteractionSendCallback) listener).onRestart();
                }

                // No reply callback runs in this branch, so the flag is cleared here.
                sending = false;
            }
        } else { //A send is running, the mapping is still loading or there is nothing to send
            if (null != listener) {
                ((InteractionSendCallback) listener).onRestart();
            }
        }
    }
}
