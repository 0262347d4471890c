/*
 * Application base that, on creation, classifies the launch as fresh install, update or normal run
 * by comparing the stored and current app version. It then installs the shared lifecycle tracker,
 * runs subclass setup, hands the subclass's action delegate to the dispatcher, and starts relaying
 * connectivity changes. Connectivity changes reach the event bus only while the tracker reports
 * the app in the foreground. Subclasses supply the setup, the action delegate and a settings
 * refresh that the tracker calls on later resumes.
 */
package app.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.action.ActionDelegate;
import app.action.ActionDispatcher;
import app.telemetry.Preferences;
import app.telemetry.ViewUtils;

public abstract class BaseApplication extends Application {
    public static BaseApplication instance;
    public long lastPauseTime;
    public String currentTopActivity;
    public RunMode mode = RunMode.RUN;

    public String getCurrentTopActivity() {
        if (currentTopActivity == null) {
            currentTopActivity = "";
        }
        return currentTopActivity;
    }


    public boolean shouldInit() {
        return true;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // When shouldInit returns false, nothing below runs: instance stays null and no tracker,
        // delegate or receiver is set up.
        if (!shouldInit()) return;
        instance = this;

        String appVersion = ViewUtils.INSTANCE.getAppVersion();
        String currentVersion = Preferences.getString("APP_VERSION");

        // No stored version means a fresh install, and a stored 1.2 with a current 1.3 gives
        // UPDATE; the current version is then stored so the next launch compares against it.
        if (TextUtils.isEmpty(currentVersion)) mode = RunMode.FRESH_INSTALL;
        else {
            if (!currentVersion.equals(appVersion)) mode = RunMode.UPDATE;
            else mode = RunMode.RUN;
        }
        Preferences.putString("APP_VERSION", appVersion);

        if (ForegroundTracker.instance == null)
            registerActivityLifecycleCallbacks(ForegroundTracker.instance = new ForegroundTracker());
        ForegroundTracker tracker = ForegroundTracker.instance;

        init();

        // Set after init, so ActionDispatcher calls made from init would reach no delegate.
        ActionDispatcher.INSTANCE.setDelegateInstance(getActionManager());

        registerReceiver(new ConnectivityReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static Context getContext() {
        return instance;
    }

    public static class ConnectivityState {
        public boolean connected;

        public ConnectivityState(boolean connected) {
            this.connected = connected;
        }

        public boolean isConnected() {
            return connected;
        }
    }

    public class ConnectivityReceiver
            extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && BaseApplication.getInstance().isForeground()) {
                // The noConnectivity extra is inverted and defaults to false, so a broadcast
                // without it reports connected.
                EventBus.getDefault().post(new ConnectivityState(!intent.getBooleanExtra("noConnectivity", false)));
            }
        }
    }

    public abstract void init();
    public abstract ActionDelegate getActionManager();
    public abstract void updateSettings();
    public void clearAppData() {}
    public boolean isForeground() {
        if (ForegroundTracker.instance == null)
            throw new IllegalStateException("Foreground not initialised, invoke Foreground.get(Application) at least once");
        return ForegroundTracker.instance.inForeground;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public RunMode getRunMode() {
        return mode;
    }

    public enum RunMode {
        FRESH_INSTALL, UPDATE, RUN
    }

}
