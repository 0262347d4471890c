/*
 * QA screen for picking a backend environment from a spinner or clearing local data. onCreate
 * binds the views and listeners, then asks EnvironmentPrefs for the environment list with an
 * EnvironmentsLoadHandler holding this activity. The fields are public, so code outside the class
 * can set them. Choosing any spinner row except the first opens a confirm dialog whose buttons go
 * to EnvironmentSelectListener and ResetSpinnerListener. A SettingsUpdatedEvent ends the app.
 */
package com.cyrolor.framework.nnsettings.qa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrolor.framework.nnsettings.qa.model.Environments;

import app.core.BaseApplication;
import app.action.ActionDispatcher;
import app.net.request.HttpClientManager;
import com.ixnevia.android.R;
import app.res.ids.ResourceIds;
import app.settings.environment.ClearCacheClickListener;
import app.settings.environment.CookieFlushCallback;
import app.settings.environment.EnvironmentPrefs;
import app.settings.environment.EnvironmentSelectListener;
import app.settings.environment.EnvironmentsLoadHandler;
import app.settings.environment.ResetSpinnerListener;
import app.settings.SettingsUpdatedEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class EnvironmentsActivity extends Activity {

	public static final int FIRST_ITEM_INDEX = 0;
	public static int state;

	public FrameLayout progressContainer;
	public TextView valueText;
	public Spinner environmentSpinner;

	public Environments environments;

	/**
	 * Clears state in order: the OkHttp cache, the files and cache directories, every database
	 * except Settings.db and chuck.db, the default and ELRATEC preferences, and then cookies.
	 * commit writes the clears to disk before the method goes on. callback is not called here; it
	 * is wrapped in CookieFlushCallback for the asynchronous cookie removal, and clearAppData runs
	 * right after that removal starts.
	 */
	@SuppressLint("ApplySharedPref")
	public final void clearAllData(final ClearCallback callback) {
		try {
			// The null check skips eviction when the client has no cache. evictAll may throw
			// IOException, which is only logged.
			if (HttpClientManager.INSTANCE.getOkHttpClient().cache() != null) HttpClientManager.INSTANCE.getOkHttpClient().cache().evictAll();
		} catch (IOException e) {
			e.printStackTrace();
		}

		clearDirectory(BaseApplication.getContext().getFilesDir());
		clearDirectory(BaseApplication.getContext().getCacheDir());

		String[] databases = databaseList();
		for (String databaseName : databases) {
			if (!"Settings.db".equals(databaseName) && !"chuck.db".equals(databaseName)) deleteDatabase(databaseName);
		}

		PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit().clear().commit();
		getSharedPreferences("ELRATEC", Context.MODE_PRIVATE).edit().clear().commit();

		CookieManager.getInstance().removeAllCookies(new CookieFlushCallback(callback));

		BaseApplication.getInstance().clearAppData();
	}

	public final void clearDirectory(File directory) {
		if (!directory.exists() || !directory.isDirectory()) return;
		try {
			deleteRecursively(directory);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Deletes the files below a directory; the directories themselves are kept.
	public final void deleteRecursively(File file) throws IOException {
		// A file that cannot be deleted throws and ends the whole walk; clearDirectory catches the
		// exception, so files not yet reached are left in place.
		if (file.isDirectory()) {
			for (File child : file.listFiles())
				deleteRecursively(child);
		} else if (!file.delete()) throw new FileNotFoundException("Failed to delete file: " + file);
	}

	/**
	 * Linear search by exact, case-sensitive id that returns an empty string when nothing matches.
	 * environmentId must not be null.
	 */
	public final String findEnvironmentName(final Environments environments, final String environmentId) {
		for (Environments.Environment environment : environments) {
			if (environmentId.equals(environment.getEnvironmentId())) return environment.getEnvironmentName();
		}
		return "";
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_environments);

		valueText = (TextView) findViewById(ResourceIds.environments_value);
		environmentSpinner = (Spinner) findViewById(ResourceIds.environments_spinner);
		progressContainer = (FrameLayout) findViewById(ResourceIds.environments_progress);
		Button clearCacheButton = (Button) findViewById(ResourceIds.environments_clear_cache_button);

		environmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Android spinners report their initial selection to this listener, and that
				// selection lands on row 0, so row 0 never opens the dialog.
				if (position == FIRST_ITEM_INDEX) return;

				Environments.Environment environment = (Environments.Environment) environmentSpinner.getAdapter().getItem(position);

				final String environmentId = environment.getEnvironmentId();
				// A case-insensitive match with the stored id means the current environment was
				// chosen again, so the message warns only of a reset; otherwise it names the
				// target through findEnvironmentName.
				String message = environmentId.equalsIgnoreCase(EnvironmentPrefs.getEnvironmentId()) ?
						"Are you sure you want to reset the current app? No environment change will take place, however, " +
								"this will reset the app and lose any saved basket, wishlist etc. When complete the application will exit and need " +
								"to be relaunched" :
						"Are you sure you want to switch to '" + findEnvironmentName(environments, environmentId) + "'? " +
								"This will reset the app and lose any saved basket, wishlist etc. When complete the application will exit and need " +
								"to be relaunched for the new environment to take effect";

				// OK hands the chosen id to EnvironmentSelectListener and Cancel goes to
				// ResetSpinnerListener; no switching logic runs in this class.
				new AlertDialog.Builder(EnvironmentsActivity.this)
						.setTitle("Switch Environments")
						.setMessage(message)
						.setPositiveButton(getResources().getString(android.R.string.ok), new EnvironmentSelectListener(EnvironmentsActivity.this, environmentId))
						.setNegativeButton(android.R.string.cancel, new ResetSpinnerListener(EnvironmentsActivity.this))
						.show();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));

		EnvironmentPrefs.getEnvironments(new EnvironmentsLoadHandler(this));
	}

	/**
	 * Delivered only while this activity is registered on the default EventBus; onStop unregisters
	 * it, so events posted after stopping do not reach it.
	 */
	@Subscribe
	public void onSettingsDownloadedEvent(SettingsUpdatedEvent e) {
		ActionDispatcher.INSTANCE.killApp();
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Shows each environment by getEnvironmentName in both the closed spinner and the dropdown.
	 * The casts need the inflated layout itself to be a TextView, since super returns the whole
	 * row view.
	 */
	public class EnvironmentAdapter extends ArrayAdapter<Environments.Environment> {

		public EnvironmentAdapter(Context context, int resource, int textViewResourceId, List<Environments.Environment> objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) super.getDropDownView(position, convertView, parent);
			view.setText(getItem(position).getEnvironmentName());
			return view;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) super.getView(position, convertView, parent);
			view.setText(getItem(position).getEnvironmentName());
			return view;
		}
	}

	/**
	 * Signals that clearing has finished. clearAllData passes it to CookieFlushCallback and never
	 * calls it directly.
	 */
	public static interface ClearCallback {
		void complete();
	}
}
