package app.elratec;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrolor.morelyticssdk.model.ABTest;
import com.cyrolor.morelyticssdk.model.Basket;
import com.cyrolor.morelyticssdk.model.Entry;
import com.cyrolor.morelyticssdk.model.LogLevel;
import com.cyrolor.morelyticssdk.model.Mapping;
import com.cyrolor.morelyticssdk.model.Options;
import com.cyrolor.morelyticssdk.model.Order;
import com.cyrolor.morelyticssdk.model.SessionResponse;
import com.cyrolor.morelyticssdk.model.Transaction;
import com.google.gson.Gson;

import com.cyrolor.framework.nnsettings.settings.NNSettings;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

/**
 * The Elratec SDK's main class (the app also names it ElratecClient, com.cyrolor.morelyticssdk.Elratec
 * and app.kit.elratec.AnalyticsTracker): holds the application, key, options and view mapping,
 * starts the session engine and takes the app's baskets, transactions, orders and journey entries.
 * Posts made before a session exists wait in SessionManager.pendingTasks.
 */
public final class AnalyticsTracker {
    public static final String SDK_VERSION = "android-1";
    public static final Object LOCK = new Object();
    public static final Object lock = LOCK;

    public static volatile boolean paused = false;
    public static volatile boolean mappingLoaded = false;
    public static String mappingUrl = "";
    public static Mapping mapping = null;
    public static LogLevel logLevel = LogLevel.NONE;
    /** The collector and interactions hosts, from the app's settings. */
    public static String baseUrl = "http://127.0.0.1:18080/";
    public static String interactionsUrl = "http://127.0.0.1:18080/";

    private static Application application;
    private static String apiKey = "";
    private static Handler handler;
    private static Options options;

    /** A/B test assignments the app's settings announce go to the collector. */
    public static final BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final ABTest abTest = new ABTest(intent.getIntExtra("test_group", 0), intent.getStringExtra("key"));
            abTest.setDeviceId(getDeviceId());
            runInSession(new Runnable() {
                @Override
                public void run() {
                    abTest.setSequenceNumber(SessionManager.getSession().getAndIncrementSequenceNumber());
                    ElratecApi.getApiService().abTest(abTest, SessionManager.getSessionId()).enqueue(new IgnoredReply<>());
                }
            });
        }
    };

    private AnalyticsTracker() {
    }

    public static void init(Application app, String key, Options options) {
        application = app;
        apiKey = key == null ? "" : key;
        handler = new Handler(Looper.getMainLooper());
        Options opts = options != null ? options : loadOptions();
        logLevel = opts.getLogLevel() != null ? opts.getLogLevel() : LogLevel.NONE;
        mappingUrl = opts.getMappingUrl() == null ? "" : opts.getMappingUrl();
        baseUrl = NNSettings.url("ElratecBaseURL", baseUrl);
        interactionsUrl = NNSettings.url("ElratecInteractionsURL", interactionsUrl);
        AnalyticsTracker.options = opts;
        SessionManager.options = opts;
        loadStoredMapping();
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        app.registerComponentCallbacks(new SystemEventsListener());
        LocalBroadcastManager.getInstance(app).registerReceiver(sessionReceiver, new IntentFilter("com.cyrolor.framework.ABTEST"));
        SessionManager.runSessionThread();
    }

    public static Application getApplication() {
        return application;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static Options loadOptions() {
        return options != null ? options : new Options();
    }

    /** Prices arrive as text; the default pattern of BasketItem keeps the number. */
    public static String getStringPriceRegex() {
        return "";
    }

    public static String getSessionId() {
        return application == null ? "" : SessionManager.getSessionId();
    }

    public static String getDeviceId() {
        return LocalStorage.getStringPreference("DEVICE_ID");
    }

    /** Fetches the view mapping again, unless a fetch is under way. */
    public static void loadMapping() {
        mappingLoaded = false;
        new Thread(new InitializationTask(null)).start();
    }

    private static void loadStoredMapping() {
        File file = new File(application.getFilesDir(), "mapping");
        if (!file.exists()) return;
        synchronized (LOCK) {
            try {
                mapping = new Gson().fromJson(LocalStorage.decryptAndLoadFromDisk(file, "encrypt_mapping_"), Mapping.class);
            } catch (Exception ignored) {
            }
        }
    }

    public static void trackEvent(String view, String event, String type) {
        if (application == null) return; // not started: nothing is recorded
        JourneyTracker.trackEvent(view, event, type);
    }

    public static void trackEntry(String key, HashMap<String, String> values) {
        if (application == null) return; // not started: nothing is recorded
        Entry.EntryBuilder builder = new Entry.EntryBuilder().view(key);
        for (Map.Entry<String, String> value : values.entrySet()) {
            builder.addData(value.getKey(), value.getValue());
        }
        JourneyTracker.addEntry(builder.build());
    }

    public static Basket.BasketBuilder loadBasket() {
        return new Basket.BasketBuilder();
    }

    public static void trackBasket(final Basket basket) {
        runInSession(new Runnable() {
            @Override
            public void run() {
                ElratecApi.getApiService().basket(basket, SessionManager.getSessionId())
                        .enqueue(new SessionResponseForwardCallback(new SessionUpdateCallback()));
            }
        });
    }

    /** Sent in the running session, else stored until the next one. */
    public static void trackTransaction(Transaction transaction) {
        if (SessionManager.isSessionActive()) {
            transaction.setSessionLength(SessionManager.getSession().getSessionLength());
            ElratecApi.attachSessionInfo(transaction);
            ElratecApi.getApiService().transact(transaction, SessionManager.getSessionId())
                    .enqueue(new SessionResponseSimpleCallback(new TransactionResponseCallback(transaction)));
        } else {
            try {
                OfflineStore.saveTransaction(transaction);
            } catch (IOException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackOrder(Order order) {
        OfflineStore.sendOrder(order);
    }

    /** The app's tracking switches ("journey_tracking_switch", "interaction_tracking_switch"); true turns one off. */
    public static void savePreferences(Map<String, Boolean> preferences) {
        for (Map.Entry<String, Boolean> preference : preferences.entrySet()) {
            LocalStorage.setBooleanPreference(preference.getKey(), Boolean.TRUE.equals(preference.getValue()));
        }
    }

    private static void runInSession(Runnable post) {
        if (SessionManager.isSessionActive()) {
            post.run();
        } else {
            SessionManager.pendingTasks.add(post);
        }
    }

    /** For posts whose answer carries nothing the SDK uses. */
    private static final class IgnoredReply<T> implements retrofit2.Callback<T> {
        @Override
        public void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
        }

        @Override
        public void onFailure(retrofit2.Call<T> call, Throwable t) {
        }
    }
}
