package app.elratec;

import com.cyrolor.morelyticssdk.model.Entries;
import com.cyrolor.morelyticssdk.model.Entry;
import com.cyrolor.morelyticssdk.model.Session;
import com.cyrolor.morelyticssdk.model.SessionResponse;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

/**
 * Buffers screen and event entries, keeps them encrypted on disk, and uploads them every 30
 * seconds while a session is running.
 */
public final class JourneyTracker {
    public static boolean isSending = false;
    public static Entries journeyEntries = null;
    public static ScheduledFuture<?> journeyFuture = null;

    public interface JourneyCallback {
    }

    public static void addEntry(Entry entry) {
        getJourneyTrackingEntries().add(entry);
        saveJourneyEntries(journeyEntries);
    }

    public static File getJourneyDirectory() {
        File file = new File(AnalyticsTracker.getApplication().getFilesDir(), "journey");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Entries are loaded from disk on first use. Any read, decrypt or parse error starts an empty
     * list instead.
     */
    public static List<Entry> getJourneyTrackingEntries() {
        if (journeyEntries == null) {
            try {
                Entries entries = new Gson().fromJson(LocalStorage.decryptAndLoadFromDisk(new File(getJourneyDirectory(), "journey"), "encrypt_journey_"), Entries.class);
                if (entries == null) {
                    entries = new Entries();
                }
                journeyEntries = entries;
            } catch (Exception ignored) {
                journeyEntries = new Entries();
            }
        }
        return journeyEntries.getJourneyTrackingEntries();
    }

    public static void saveJourneyEntries(Entries entries) {
        try {
            // The entries are copied before they are serialized.
            LocalStorage.encryptAndSaveToDisk(new Gson().toJson(new Entries(entries)), "encrypt_journey_", new File(getJourneyDirectory(), "journey"));
        } catch (IOException ignored) {
        } catch (InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static synchronized void startJourneyTimer() {
        synchronized (JourneyTracker.class) {
            stopJourneyTimer();
            // When the switch is on, no timer is scheduled. This matches sendJourneyTrackingData,
            // which discards entries in that case.
            if (LocalStorage.getBooleanPreference("journey_tracking_switch", false)) {
                return;
            }
            // scheduleWithFixedDelay waits 30 seconds after each send finishes, so slow sends
            // never overlap from the timer.
            journeyFuture = ExecutorHolder.getInstance().getExecutorService().scheduleWithFixedDelay(new Runnable() {
                @Override
                public final void run() {
                    JourneyTracker.sendJourneyTrackingData();
                }
            }, 30L, 30L, TimeUnit.SECONDS);
        }
    }

    public static synchronized void stopJourneyTimer() {
        synchronized (JourneyTracker.class) {
            if (journeyFuture != null && !journeyFuture.isCancelled()) {
                journeyFuture.cancel(false);
            }
        }
    }

    public static void trackEvent(String view, String eventName, String eventValue) {
        addEntry(new Entry.EntryBuilder().view(view).event(eventName, eventValue).build());
    }

    public static void sendJourneyTrackingData() {
        sendJourneyTrackingData(null);
    }

    public static void sendJourneyTrackingData(final JourneyCallback journeyCallback) {
        // With the switch on, the buffered entries are dropped and the empty list is saved, so
        // they are never sent.
        if (LocalStorage.getBooleanPreference("journey_tracking_switch", false)) {
            getJourneyTrackingEntries().clear();
            saveJourneyEntries(journeyEntries);
            if (journeyCallback != null) {
                ((InteractionTrackingCallback) journeyCallback).onFinished();
                return;
            }
            return;
        }
        Entries entries = new Entries();
        final ArrayList entriesToSend = new ArrayList();
        entries.setJourneyTrackingEntries(entriesToSend);
        entriesToSend.addAll(getJourneyTrackingEntries());
        // isSending guards against concurrent uploads. Note that the early returns here never call
        // the callback.
        if (isSending || AnalyticsTracker.mappingLoaded || entriesToSend.size() <= 0) {
            return;
        }
        isSending = true;
        // Rename views through the mapping and drop excluded ones
        synchronized (AnalyticsTracker.lock) {
            if (AnalyticsTracker.mapping != null) {
                Iterator it = entriesToSend.iterator();
                while (it.hasNext()) {
                    Entry entry = (Entry) it.next();
                    if (AnalyticsTracker.mapping.getMapping() != null && AnalyticsTracker.mapping.getMapping().containsKey(entry.getView())) {
                        entry.setView(AnalyticsTracker.mapping.getMapping().get(entry.getView()));
                    }
                    // Exclusions are checked against the view name after mapping.
                    if (AnalyticsTracker.mapping.getExclusions() != null && AnalyticsTracker.mapping.getExclusions().containsKey(entry.getView())) {
                        it.remove();
                        getJourneyTrackingEntries().remove(entry);
                    }
                }
            }
        }
        if (entriesToSend.size() > 0) {
            Session session = SessionManager.getSession();
            ApiCallback<SessionResponse> apiCallback = new ApiCallback<SessionResponse>() {
                @Override
                public void onFailure(retrofit2.Response response) {
                    JourneyTracker.isSending = false;
                    if (journeyCallback != null) {
                        ((InteractionTrackingCallback) journeyCallback).onFinished();
                    }
                }

                @Override
                public void onResponse(retrofit2.Response response, SessionResponse sessionResponse) {
                    // Only the sent entries are removed, so entries added during the request are
                    // kept. Because the mapping renamed entries in the shared objects, their
                    // stored views change too.
                    JourneyTracker.getJourneyTrackingEntries().removeAll(entriesToSend);
                    JourneyTracker.saveJourneyEntries(JourneyTracker.journeyEntries);
                    JourneyTracker.isSending = false;
                    if (journeyCallback != null) {
                        ((InteractionTrackingCallback) journeyCallback).onFinished();
                    }
                }
            };
            if (SessionManager.isSessionActive()) {
                ElratecApi.getApiService().journey(entries, session.getSessionId()).enqueue(new SessionResponseCallback(apiCallback));
                return;
            } else {
                apiCallback.onFailure(null);
                return;
            }
        }
        if (journeyCallback != null) {
            ((InteractionTrackingCallback) journeyCallback).onFinished();
        }
        isSending = false;
    }
}
