package app.elratec;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;


import app.elratec.event.SessionIdUpdateEvent;

import com.cyrolor.morelyticssdk.model.InboxView;
import com.cyrolor.morelyticssdk.model.MLPost;
import com.cyrolor.morelyticssdk.model.MessageInteraction;
import com.cyrolor.morelyticssdk.model.Options;
import com.cyrolor.morelyticssdk.model.Order;
import com.cyrolor.morelyticssdk.model.Session;
import com.cyrolor.morelyticssdk.model.SessionResponse;
import com.cyrolor.morelyticssdk.model.SessionStart;
import com.cyrolor.morelyticssdk.model.Transaction;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

/**
 * Static holder for the single analytics session, its heartbeat and per-second timer, and the
 * tasks deferred until a session exists. All state is process-wide.
 */
public final class SessionManager {
    public static final String sessionFilePath = AnalyticsTracker.getApplication().getFilesDir() + "/session";
    public static Session session = null;
    public static ScheduledFuture<?> heartbeatFuture = null;
    public static boolean sessionActive = false;
    public static com.google.android.gms.common.api.GoogleApiClient googleApiClient = null;
    public static ScheduledFuture<?> sessionTimerFuture = null;
    /**
     * Runnables queued here run on the thread that next calls flushPendingData, in FIFO order, and
     * each is removed before it runs.
     */
    public static ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    public static Options options = null;

    public interface TrackingCallback {
        void onRestartSession();
    }

    /**
     * Resends everything stored while offline: saved orders, saved transactions, interactions,
     * journey entries, inbox posts, and then the queued tasks. A file that fails to read or
     * decrypt is skipped without aborting the rest.
     */
    public static void flushPendingData() {
        File orderDirectory = OfflineStore.ordersDir();
        if (orderDirectory.isDirectory()) {
            for (File file : orderDirectory.listFiles()) {
                Order order = null;
                try {
                    order = OfflineStore.loadOrder(file);
                } catch (IOException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException ignored) {
                }
                if (order != null) {
                    OfflineStore.sendOrder(order);
                }
            }
        }
        File transactionDirectory = OfflineStore.transactionsDir();
        if (transactionDirectory.isDirectory()) {
            for (File transactionFile : transactionDirectory.listFiles()) {
                Transaction transaction = null;
                try {
                    transaction = OfflineStore.loadTransaction(transactionFile);
                } catch (IOException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException ignored) {
                }
                if (transaction != null) {
                    Session currentSession = getSession();
                    TransactionSaveCallback transactionSaveCallback = new TransactionSaveCallback(transaction);
                    // When no session is active, the save callback's failure path handles the
                    // transaction, so the request is never sent with a stale session id.
                    if (isSessionActive()) {
                        transaction.setSessionLength(currentSession.getSessionLength());
                        ElratecApi.attachSessionInfo(transaction);
                        ElratecApi.getApiService().transact(transaction, currentSession.getSessionId()).enqueue(new SessionResponseSimpleCallback(transactionSaveCallback));
                    } else {
                        transactionSaveCallback.onFailure(null);
                    }
                }
            }
        }
        InteractionTracker.sendInteractionTrackingData();
        JourneyTracker.sendJourneyTrackingData();
        // Inbox posts are sent only while the tracking switch is off. When it is on they stay in
        // the list untouched.
        if (!LocalStorage.getBooleanPreference("inbox_tracking_switch", false)) {
            String sessionId = getSessionId();
            // The snapshot is taken and the shared list is cleared before sending, so posts added
            // during the loop wait for the next flush instead of changing the list while it is
            // iterated. Failure callbacks get each post again.
            ArrayList posts = new ArrayList(PendingPostQueue.pendingPosts);
            PendingPostQueue.pendingPosts.clear();
            Iterator it = posts.iterator();
            while (it.hasNext()) {
                MLPost post = (MLPost) it.next();
                if (post instanceof InboxView) {
                    InboxView inboxView = (InboxView) post;
                    InboxViewCallback inboxViewCallback = new InboxViewCallback(inboxView);
                    if (isSessionActive()) {
                        ElratecApi.getApiService().inboxView(inboxView, sessionId).enqueue(new ResponseCallback(inboxViewCallback));
                    } else {
                        inboxViewCallback.onFailure(null);
                    }
                } else if (post instanceof MessageInteraction) {
                    MessageInteraction messageInteraction = (MessageInteraction) post;
                    MessageInteractionCallback messageInteractionCallback = new MessageInteractionCallback(messageInteraction);
                    if (isSessionActive()) {
                        ElratecApi.getApiService().messageInteraction(messageInteraction, sessionId).enqueue(new SessionResponseRetryCallback(messageInteractionCallback));
                    } else {
                        messageInteractionCallback.onFailure(null);
                    }
                }
            }
        }
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            // The loop drains until the queue is empty, so a task that queues another task also
            // sees that one run in this same call.
            while (!pendingTasks.isEmpty()) {
                Runnable task = pendingTasks.poll();
                if (task != null) {
                    task.run();
                }
            }
        }
    }

    @SuppressLint({"HardwareIds"})
    public static String getAndroidId() {
        // This returns an empty string, never null, when there is no application or no setting.
        String androidId = AnalyticsTracker.getApplication() != null ? Settings.Secure.getString(AnalyticsTracker.getApplication().getContentResolver(), "android_id") : "";
        return androidId != null ? androidId : "";
    }

    /**
     * The session is loaded lazily from the serialized file on first use. A missing, unreadable or
     * wrongly typed file yields a fresh Session, so callers never see null.
     */
    public static Session getSession() {
        if (session == null) {
            File file = new File(sessionFilePath);
            Object storedSession = null;
            try {
                storedSession = new ObjectInputStream(new FileInputStream(file)).readObject();
            } catch (ClassNotFoundException | IOException ignored) {
            }
            session = (Session) storedSession;
            if (session == null) {
                session = new Session();
            }
        }
        return session;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getUniqueDeviceId() {
        TelephonyManager telephonyManager;
        String deviceId;
        // The device id is read only when READ_PHONE_STATE is granted. Otherwise it is an empty
        // string, never null.
        if (AnalyticsTracker.getApplication() != null && LocalStorage.hasPermission("android.permission.READ_PHONE_STATE") && (telephonyManager = (TelephonyManager) AnalyticsTracker.getApplication().getSystemService("phone")) != null) {
            deviceId = telephonyManager.getDeviceId();
        } else {
            deviceId = null;
        }
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Applies a server reply. A changed id is posted on the event bus before it is stored. A
     * length or heartbeat of zero or less keeps the current value. A new heartbeat period cancels
     * the running heartbeat so it is rescheduled below.
     */
    public static void handleSessionResponse(SessionResponse sessionResponse) {
        if (!getSession().getSessionId().equals(sessionResponse.getSessionId())) {
            EventBus.getDefault().post(new SessionIdUpdateEvent(sessionResponse.getSessionId()));
        }
        getSession().setSessionId(sessionResponse.getSessionId());
        if (sessionResponse.getSessionLength() > 0) {
            getSession().setSessionLength(sessionResponse.getSessionLength());
        }
        if (sessionResponse.getHeartbeatTime() > 0 && sessionResponse.getHeartbeatTime() != getSession().getHeartbeatTime()) {
            getSession().setHeartbeatTime(sessionResponse.getHeartbeatTime());
            stopHeartbeat();
        }
        // The heartbeat is restarted only while the app is in the foreground and none is running.
        // This covers the cancellation just above.
        if (!AnalyticsTracker.isPaused()) {
            ScheduledFuture<?> scheduledFuture = heartbeatFuture;
            if (scheduledFuture == null || scheduledFuture.isCancelled()) {
                startHeartbeat(getSession().getHeartbeatTime());
            }
        }
    }

    /**
     * The heartbeat fires every heartbeatTime seconds, with the first run after one full period. A
     * period of zero or less, or a paused app, leaves it stopped.
     */
    public static synchronized void startHeartbeat(long heartbeatTime) {
        synchronized (SessionManager.class) {
            stopHeartbeat();
            if (!AnalyticsTracker.isPaused()) {
                if (heartbeatTime > 0) {
                    heartbeatFuture = ExecutorHolder.getInstance().getExecutorService().scheduleAtFixedRate(HeartbeatTask.INSTANCE, heartbeatTime, heartbeatTime, TimeUnit.SECONDS);
                }
            }
        }
    }

    /**
     * Counts the session length once per second, starting immediately, and then starts the
     * heartbeat and both trackers. A previous timer is cancelled first, so repeated calls never
     * stack up counters.
     */
    public static void startSessionTimer() {
        synchronized (SessionManager.class) {
            stopSessionTimer();
            sessionTimerFuture = ExecutorHolder.getInstance().getExecutorService().scheduleAtFixedRate(getSession()::incrementSessionLength, 0L, 1L, TimeUnit.SECONDS);
        }
        startHeartbeat(getSession().getHeartbeatTime());
        InteractionTracker.startTracking();
        JourneyTracker.startJourneyTimer();
    }

    /**
     * cancel(false) lets a run that is already executing finish.
     */
    public static synchronized void stopHeartbeat() {
        synchronized (SessionManager.class) {
            if (heartbeatFuture != null && !heartbeatFuture.isCancelled()) {
                heartbeatFuture.cancel(false);
            }
        }
    }

    public static synchronized void stopSessionTimer() {
        synchronized (SessionManager.class) {
            if (sessionTimerFuture != null && !sessionTimerFuture.isCancelled()) {
                sessionTimerFuture.cancel(false);
            }
        }
    }

    /**
     * Persists the session before stopping the timers, then tells the server. The session is
     * marked inactive whether or not the call succeeds.
     */
    public static void pauseSession() {
        Session sessionToSave = getSession();
        new ObjectWriterThread(sessionFilePath, sessionToSave).start();
        stopTimers();
        Session currentSession = getSession();
        ApiCallback<SessionResponse> apiCallback = new ApiCallback<SessionResponse>() {
            @Override
            public void onFailure(retrofit2.Response response) {
                SessionManager.sessionActive = false;
            }

            @Override
            public void onResponse(retrofit2.Response response, SessionResponse sessionResponse) {
                SessionManager.handleSessionResponse(sessionResponse);
                SessionManager.sessionActive = false;
            }
        };
        MLPost post = new MLPost();
        ElratecApi.attachSessionInfo(post);
        ElratecApi.getApiService().pauseSession(post, currentSession.getSessionId()).enqueue(new SessionResponseDelegateCallback(apiCallback));
    }

    public static void startSession() {
        // An empty id, or one ending in "SESSION", means a new session must be opened. Any other
        // id is resumed on the server.
        if (TextUtils.isEmpty(getSessionId()) || getSessionId().endsWith("SESSION")) {
            SessionStart sessionStart = new SessionStart();
            sessionStart.setSessionId(getSessionId());
            String relatedSessionId = getSession().getRelatedSessionId();
            // The related id is cleared once it has been read, so it is reported with only one
            // session start.
            getSession().setRelatedSessionId("");
            sessionStart.setRelatedSessionId(relatedSessionId);
            sessionStart.setDeviceId(getDeviceId());
            sessionStart.setUserId("");
            sessionStart.setAppId(AnalyticsTracker.getApplication() == null ? "" : AnalyticsTracker.getApplication().getPackageName());
            sessionStart.setLocationOn(isLocationEnabled());
            // When no fix is available, getLastLocation returns an empty Location, so latitude,
            // longitude and accuracy are sent as zero.
            sessionStart.setLongitude(getLastLocation().getLongitude());
            sessionStart.setLatitude(getLastLocation().getLatitude());
            // -1: no permission, 0: off or no adapter, 1: on
            int bluetoothState;
            if (LocalStorage.hasPermission("android.permission.BLUETOOTH")) {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                bluetoothState = defaultAdapter == null ? 0 : defaultAdapter.isEnabled() ? 1 : 0;
            } else {
                bluetoothState = -1;
            }
            sessionStart.setBluetoothOn(bluetoothState);
            WifiManager wifiManager;
            WifiInfo wifiInfo;
            String ssid;
            if (AnalyticsTracker.getApplication() != null && LocalStorage.hasPermission("android.permission.ACCESS_WIFI_STATE")
                    && (wifiManager = (WifiManager) AnalyticsTracker.getApplication().getApplicationContext().getSystemService("wifi")) != null
                    && wifiManager.isWifiEnabled() && (wifiInfo = wifiManager.getConnectionInfo()) != null) {
                ssid = wifiInfo.getSSID();
            } else {
                ssid = "";
            }
            sessionStart.setWifiSSID(ssid);
            Location lastLocation = getLastLocation();
            Geocoder geocoder = new Geocoder(AnalyticsTracker.getApplication(), Locale.getDefault());
            String countryCode = "";
            try {
                // If the geocoder throws or finds nothing, the country is left as an empty string.
                List<Address> addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    countryCode = addresses.get(0).getCountryCode();
                }
            } catch (IOException ignored) {
            }
            sessionStart.setCountry(countryCode);
            // Map legacy ISO 639 codes to their current forms
            String language = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
            int languageIndex = -1;
            switch (language) {
                case "iw":
                    languageIndex = 0;
                    break;
                case "ji":
                    languageIndex = 1;
                    break;
                case "in":
                    languageIndex = 2;
                    break;
                default:
                    break;
            }
            if (languageIndex == 0) {
                language = "he";
            } else if (languageIndex == 1) {
                language = "yi";
            } else if (languageIndex == 2) {
                language = "id";
            }
            sessionStart.setDeviceLanguage(language);
            AccessibilityManager accessibilityManager;
            boolean accessibilityEnabled;
            if (AnalyticsTracker.getApplication() != null && (accessibilityManager = (AccessibilityManager) AnalyticsTracker.getApplication().getSystemService("accessibility")) != null) {
                accessibilityEnabled = accessibilityManager.isEnabled();
            } else {
                accessibilityEnabled = false;
            }
            sessionStart.setAccessibility(accessibilityEnabled);
            // "0" for wifi, the network subtype for mobile, "-1" when unknown or offline
            String connection;
            if (AnalyticsTracker.getApplication() != null && LocalStorage.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) AnalyticsTracker.getApplication().getSystemService("connectivity");
                NetworkInfo networkInfo;
                if (connectivityManager == null) {
                    networkInfo = null;
                } else {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                }
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        connection = "0";
                    } else if (networkInfo.getSubtype() != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                        connection = String.valueOf(networkInfo.getSubtype());
                    } else {
                        connection = "-1";
                    }
                } else {
                    connection = "-1";
                }
            } else {
                connection = "-1";
            }
            sessionStart.setConnection(connection);
            sessionStart.setPushOn(true);
            sessionStart.setGpsAccuracy(getLastLocation().getAccuracy());
            sessionStart.setDidCrash(false);
            // FIRST_RUN defaults to true and is cleared on the first read, so only the first
            // session start ever reports true.
            boolean firstRun = LocalStorage.getBooleanPreference("FIRST_RUN", true);
            if (firstRun) {
                LocalStorage.setBooleanPreference("FIRST_RUN", false);
            }
            sessionStart.setFirstRun(firstRun);
            // This is the offset in seconds at the current instant, so it includes DST. For
            // example, UTC+1 gives 3600.
            sessionStart.setGmtOffset((int) TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis())));
            sessionStart.setSessionLength(getSession().getSessionLength());
            sessionStart.setDeviceType(getDeviceModel());
            sessionStart.setDeviceOS(String.valueOf(Build.VERSION.SDK_INT));
            sessionStart.setAndroidId(getAndroidId());
            sessionStart.setUniqueDeviceId(getUniqueDeviceId());
            if (options != null) {
                sessionStart.setUserId(options.getUserId());
                sessionStart.setPushLaunch(options.isPushLaunch());
                sessionStart.setPushId(options.getPushId());
                sessionStart.setAppVersion(options.getAppVersion());
                sessionStart.setCurrency(options.getCurrency());
                sessionStart.setAppLanguage(options.getAppLanguage());
                // The push launch flag and id are reset after they are sent, so a later session
                // start does not report the same push again.
                options.setPushLaunch(false);
                options.setPushId("");
            }
            SessionStartCallback sessionStartCallback = new SessionStartCallback();
            ElratecApi.attachSessionInfo(sessionStart);
            ElratecApi.getApiService().startSession(sessionStart).enqueue(new SessionResponseForwardCallback(sessionStartCallback));
        } else {
            Session currentSession = getSession();
            SessionResumeCallback resumeCallback = new SessionResumeCallback();
            MLPost post = new MLPost();
            ElratecApi.attachSessionInfo(post);
            ElratecApi.getApiService().resumeSession(post, currentSession.getSessionId()).enqueue(new SessionResponseCheckedCallback(resumeCallback));
            // The timer is started before the resume reply arrives. SessionResumeCallback restarts
            // it when the reply comes.
            startSessionTimer();
        }
    }

    public static void onApiClientConnected() {
        startSession();
    }

    public static void runSessionThread() {
        new Thread(new InitializationTask(null)).start();
    }

    public static void stopTimers() {
        stopSessionTimer();
        stopHeartbeat();
        InteractionTracker.stopTracking();
        JourneyTracker.stopJourneyTimer();
    }

    public static String getDeviceId() {
        return LocalStorage.getStringPreference("DEVICE_ID");
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL;
    }

    public static Location getLastLocation() {
        Location location;
        try {
            location = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        } catch (Exception ignored) {
            location = null;
        }
        // Any failure, or a null result, gives an empty provider-less Location rather than null.
        return location == null ? new Location("") : location;
    }

    public static String getSessionId() {
        return getSession().getSessionId();
    }

    /**
     * Without either location permission this is false. A location_mode that is missing counts as
     * off (0).
     */
    public static boolean isLocationEnabled() {
        boolean hasLocationPermission = LocalStorage.hasPermission("android.permission.ACCESS_COARSE_LOCATION") || LocalStorage.hasPermission("android.permission.ACCESS_FINE_LOCATION");
        if (!hasLocationPermission) {
            return hasLocationPermission;
        }
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(AnalyticsTracker.getApplication().getContentResolver(), "location_mode");
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return locationMode != 0;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    public static void setSessionActive(boolean active) {
        sessionActive = active;
    }
}
