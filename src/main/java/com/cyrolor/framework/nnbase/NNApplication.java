/*
 * Abstract application base that publishes itself as a static instance and sorts each launch into
 * fresh install, update or plain run by comparing the stored APP_VERSION with the current version.
 * It then registers Foreground, calls the subclass init, hands the subclass action manager to
 * NNActionManager, and registers a receiver that reposts connectivity changes on EventBus.
 * Subclasses supply init, getActionManager and updateSettings; Foreground calls updateSettings
 * after a resume that follows a pause of more than five seconds. When shouldInit returns false,
 * all of this is skipped and instance stays null.
 */
package com.cyrolor.framework.nnbase;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.cyrolor.framework.nnbase.actionmanager.NNActionManager;
import com.cyrolor.framework.nnbase.actionmanager.NNActionManagerInterface;
import com.cyrolor.framework.nnbase.utilities.NNUtils;
import com.cyrolor.framework.nnbase.utilities.Prefs;

import org.greenrobot.eventbus.EventBus;

public abstract class NNApplication extends Application {
	public static NNApplication instance;

	public String topActivityName;
	/**
	 * Written by Foreground on pause and resume; it is zero until the first of those callbacks.
	 */
	public long lastPausedTime;
	public RunMode runMode = RunMode.RUN;

	public static Context getContext() {
		// Nothing subclasses this class: the running application is app.core.BaseApplication.
		return app.core.BaseApplication.getContext();
	}

	public static NNApplication getInstance() {
		return instance;
	}

	public String getCurrentTopActivity() {
		// Replaces null with "" so callers always receive a non-null name.
		if(topActivityName == null) topActivityName = "";
		return topActivityName;
	}

	public RunMode getRunMode() {
		return runMode;
	}

	/**
	 * Returning false skips every setup step in onCreate, including setting instance.
	 */
	public boolean shouldInit() {
		return true;
	}

	public abstract void init();
	public abstract NNActionManagerInterface getActionManager();
	public abstract void updateSettings();

	@Override
	public void onCreate() {
		super.onCreate();

		if(shouldInit()) {
			// Set before anything else, so getContext and getInstance work for the steps below and
			// inside init.
			instance = this;

			//Version check, determine fresh install, update or just a run
			String newVersionNumber = NNUtils.INSTANCE.getAppVersion();
			String oldVersionNumber = Prefs.getString("APP_VERSION");
			// A missing or empty stored version means FRESH_INSTALL. For example, a stored "1.2"
			// against a current "1.3" gives UPDATE.
			if (TextUtils.isEmpty(oldVersionNumber)) {
				runMode = RunMode.FRESH_INSTALL;
			} else if (!oldVersionNumber.equals(newVersionNumber)) {
				runMode = RunMode.UPDATE;
			} else {
				runMode = RunMode.RUN;
			}
			// Saved only after the comparison, so the next launch with the same version gives RUN.
			Prefs.putString("APP_VERSION", newVersionNumber);

			// The null check means the callbacks are registered only once per process.
			if (Foreground.instance == null) {
				Foreground.instance = new Foreground();
				registerActivityLifecycleCallbacks(Foreground.instance);
			}

			init();

			// Runs after init, so the manager returned here is read after subclass setup has
			// finished.
			NNActionManager.INSTANCE.setDelegateInstance(getActionManager());

			IntentFilter intent = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(new ConnectivityReceiver(), intent);
		}
	}


	public boolean isForeground() {
		if (Foreground.instance != null) {
			return Foreground.instance.isForeground;
		} else {
			// Reached when Foreground was never created, for example when shouldInit returned
			// false.
			throw new IllegalStateException("Foreground not initialised, invoke Foreground.get(Application) at least once");
		}
	}

	public enum RunMode{
		FRESH_INSTALL,
		UPDATE,
		RUN
	}

	public static class ConnectivityChangeEvent {
		public boolean connected;
		public ConnectivityChangeEvent(boolean connected) {
			this.connected = connected;
		}
		public boolean isConnected() {
			return connected;
		}
	}

	public class ConnectivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Events are posted only while the app is in the foreground, and this check throws if
			// Foreground was never created.
			if (intent != null && getInstance().isForeground()) {
				// If EXTRA_NO_CONNECTIVITY is absent, it defaults to false, so the event reports
				// connected.
				boolean isConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
				EventBus.getDefault().post(new ConnectivityChangeEvent(isConnected));
			}
		}
	}
}
