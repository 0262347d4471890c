/*
 * Reads typed configuration values from a local SQLite "settings" table, fills placeholder tokens
 * in string and URL values, and starts downloads of fresh settings from a server. A lazily created
 * shared instance builds a map of device and app tokens when it is constructed and registers
 * itself on the EventBus, so connectivity, download and substitution events reach it. Every typed
 * getter goes through getSetting, which looks a row up by type and name and sends a local A/B test
 * broadcast when the row has a positive test group. updateSettingsFromServer posts device details
 * to resolve the active settings URLs, and loadSettingsFromUrls requests those URLs by index,
 * falling back to the local loader once the list is exhausted.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrolor.framework.nnsettings.settings.model.Setting;
import com.cyrolor.framework.nnsettings.settings.model.Settings;
import com.cyrolor.framework.nnsettings.settings.model.SettingsUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.BaseApplication;
import app.core.DeviceInfo;
import app.net.task.BasicRequest;
import app.settings.environment.EnvironmentPrefs;
import app.settings.map.ParamMap;
import app.telemetry.CollectionUtils;
import app.telemetry.Preferences;
import app.telemetry.Telemetry;
import app.telemetry.ViewUtils;
import app.versioncheck.VersionCheck;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsManager {
	public static final String TAG = "SettingsManager";

	/**
	 * Cache file for the settings URL response; it is computed when the class is initialised, so
	 * the application context must already exist by then.
	 */
	public final static String settingsUrlsCachePath=String.format("%s/json_cache/settingsurls.json",BaseApplication.getContext().getFilesDir().getAbsolutePath());

	public static SettingsManager instance;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static SettingsManager getInstance() {
		if(instance==null) {
			instance=new SettingsManager();
		}
		return instance;
	}

	/**
	 * Tokens applied to every string and URL value after any caller-supplied substitutions; keys
	 * include their braces, for example "{OS}".
	 */
	public Map<String,String> coreSubstitutions;
	public int screenWidth;
    public int screenHeight;
	public String appVersion="";

	/**
	 * Seconds since the epoch of the last server request attempt, used to allow at most one
	 * unforced request per 60 seconds.
	 */
	public long settingsLastUpdated=0;

	/**
	 * Token values such as the session ID and language are captured once here and change
	 * afterwards only through onUpdateSubstitutions. The getString call reads the settings
	 * database, so it must be openable at construction time.
	 */
	public SettingsManager() {
		float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
		SharedPreferences sessionIdPrefs = BaseApplication.getContext().getSharedPreferences("ELRATEC", Context.MODE_PRIVATE);
		Map<String,String> core=new HashMap<>();
		core.put("{MLSESSIONID}",sessionIdPrefs.getString("SESSION_ID",""));
		core.put("{VERSION}",getVersionNumber(2,'.'));
		core.put("{VERSION_WITH_UNDERSCORE}",getVersionNumber(2,'_'));
		String[] versionParts = getAppVersion().split("\\.");
		// Takes the third dot-separated part of the version, so "4.12.305" gives "305" and a
		// two-part version gives an empty build.
		core.put("{BUILD}",versionParts.length>2 ? versionParts[2] : "");
		core.put("{ANDROIDID}", DeviceInfo.getAndroidId());
		core.put("{NN4MDEVICEID}", ViewUtils.INSTANCE.getNNDeviceId());
		core.put("{OS}",String.valueOf(Build.VERSION.SDK_INT));
		core.put("{BUNDLEID}",BaseApplication.getContext().getPackageName());
		core.put("{MACHINE}",Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL);
		core.put("{LANG}",Locale.getDefault().getLanguage());
		core.put("{ENV}",EnvironmentPrefs.getEnvironmentId());
		core.put("{PLATFORM}",getString("PlatformName","android"));
		core.put("{LOCALE}",getAppLanguageLocale().getLanguage());

		coreSubstitutions=core;

		EventBus.getDefault().register(this);
	}

    /**
     * A stored AppLocale preference wins; when it is empty, the DefaultLanguageCode setting is
     * used, and "en" if that setting is absent.
     */
    public Locale getAppLanguageLocale() {
        String appLocale = Preferences.getString("AppLocale");
        String preferredLanguage= TextUtils.isEmpty(appLocale) ? getString("DefaultLanguageCode","en") : appLocale;
       return new Locale(preferredLanguage);
    }

    public SettingsManager setCoreSubstitutions(Map<String,String> coreSubstitutions) {
		this.coreSubstitutions=coreSubstitutions;
		return this;
	}

	public Map<String,String> getCoreSubstitutions() {
		return coreSubstitutions;
	}

	/**
	 * Empty is treated as not yet read, so an empty result from ViewUtils is fetched again on the
	 * next call.
	 */
	public String getAppVersion() {
		if(appVersion.length()==0){
			appVersion=ViewUtils.INSTANCE.getAppVersion();
		}
		return appVersion;
	}

	public String getString(String key) {
		return getString(key,"",null);
	}

	public String getString(String key, String defaultValue) {
		return getString(key,defaultValue,null);
	}

	public String getUrl(String key) {
		return getUrl(key,"",null);
	}

	public String getUrl(String key, String defaultValue) {
		return getUrl(key,defaultValue,null);
	}

	public String getString(String key, String defaultValue, Map<String,String> substitutions) {
		return getString(key,defaultValue,substitutions,false);
	}

	public Integer getInteger(String key) {
		return getInteger(key,-1);
	}

	public String getColour(String key) {
		return getColour(key,"");
	}

	/**
	 * Keeps the default when the row is missing or its value does not parse as an integer, for
	 * example "12px".
	 */
	public Integer getInteger(String key, Integer defaultValue) {
		Integer value=defaultValue;
		Setting setting = getSetting("integer",key);
		try {
			if(setting!=null) value = Integer.valueOf(setting.getValue());
		} catch (NumberFormatException e) {

		}
		return value;
	}

	public String getColour(String key, String defaultValue) {
		Setting setting = getSetting("colour",key);
		return setting!=null ? setting.getValue() : defaultValue;
	}

	/**
	 * Stored colours are expected without a leading hash: "FF0000" becomes "#FF0000". A missing
	 * setting yields "#", which parseColor rejects, so the default is returned.
	 */
	public int getColourInt(String key, int defaultValue) {
		int value;
		try {
			value = Color.parseColor("#" + getColour(key));
		} catch (IllegalArgumentException e) {
			value = defaultValue;
		}
		return value;
	}

	public String getUrl(String key, String defaultValue, Map<String,String> substitutions) {
		return getUrl(key,defaultValue,substitutions,false);
	}

    public Float getFloat(String key, Float defaultValue) {
        Setting setting = getSetting("float",key);
	    Float value = defaultValue;
	    try {
		    value = setting!=null ? Float.valueOf(setting.getValue()) : defaultValue;
	    } catch (NumberFormatException e) {
		    // Can't parse value; default is already set
	    }
	    return value;
    }

    /**
     * The default is used only when the row is missing; any stored value other than "true",
     * ignoring case, gives false.
     */
    public Boolean getBoolean(String key, Boolean defaultValue) {
        Setting setting = getSetting("boolean",key);
	    return setting!=null ? Boolean.parseBoolean(setting.getValue()) : defaultValue;
    }

    /**
     * Returns null for a null type or key, or when no row matches; if several rows match, only the
     * first one is read.
     */
    public Setting getSetting(String type, String key) {
		if(type==null || key==null) return null;
		Setting setting=null;
		SQLiteDatabase db = SettingsDatabase.getInstance().getReadableDatabase();
		Cursor cursor = db.query("settings",
				new String[]{"name","type","value","test_group"},
				"type=? AND name=?",
				new String[]{type, key},
                null, null,
				null
		);
		if (cursor.moveToFirst()) {
			setting = new Setting();
			setting.setName(cursor.getString(cursor.getColumnIndex("name")));
			setting.setType(cursor.getString(cursor.getColumnIndex("type")));
			setting.setValue(cursor.getString(cursor.getColumnIndex("value")));
			setting.setTestGroup(cursor.getInt(cursor.getColumnIndex("test_group")));
		}
		cursor.close();

		// The broadcast is sent on every read of a setting whose test group is positive, so
		// receivers see each use of an A/B-tested value, not just the first.
		int testGroup = setting!=null ? setting.getTestGroup() : 0;
		if(testGroup>0) {
			Intent intent = new Intent("com.cyrolor.framework.ABTEST")
					.putExtra("test_group", testGroup)
					.putExtra("key", setting.getName());
			LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
		}

		return setting;
    }

	/**
	 * Local settings are loaded before SettingsLoadedEvent is posted, so subscribers that react to
	 * the event read the loaded values.
	 */
	public void init() {
		SettingsLoader.load();
		// Kotlin callers read the screenWidth field itself, not getScreenWidth(), so it is measured here.
		updateScreenSize();
		EventBus.getDefault().post(new SettingsLoadedEvent());
	}

	public void updateSettingsFromServer() {
		updateSettingsFromServer(false);
	}

	public void updateSettingsFromServer(boolean force) {
        // The timestamp is set before the request goes out, so a failed request still blocks
        // unforced retries for 60 seconds. For example, with a last update at 1000 s, a call at
        // 1050 s is skipped and a call at 1061 s proceeds.
        if(force || (System.currentTimeMillis()/1000 > getSettingsLastUpdated()+60)) { // More than 1 min since last settings update
	        setSettingsLastUpdated(System.currentTimeMillis()/1000);
	        Map<String,String> postParams=new HashMap<>();
			postParams.put("version", getVersionNumber(2,'.'));
			postParams.put("androidId", DeviceInfo.getAndroidId());
			postParams.put("nn4mdeviceId", ViewUtils.INSTANCE.getNNDeviceId());
			postParams.put("deviceId", ViewUtils.INSTANCE.getNNDeviceId());
			postParams.put("os",String.valueOf(Build.VERSION.SDK_INT));
			postParams.put("bundleId",BaseApplication.getContext().getPackageName());
			postParams.put("machine", Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL);
			postParams.put("lang",Locale.getDefault().getLanguage());
			postParams.put("env",EnvironmentPrefs.getEnvironmentId());
			postParams.put("platform",getString("PlatformName","android"));
			postParams.put("app_lang",getAppLanguageLocale().getLanguage());

            // The response is parsed as SettingsUrls and passed to SettingsUrlResolver; it is
            // cached for one hour at settingsUrlsCachePath.
            BasicRequest.init(SettingsUrls.class)
		            .url(SettingsAccessor.url("SettingsHostURL") + "/settings/activeURLs.php?app_id=" + BaseApplication.getContext().getPackageName())
                    .post(postParams)
                    .listener(new SettingsUrlResolver(this))
	                .errorListener(SettingsErrorHandler.instance)
                    .timeout(SettingsAccessor.integer("SettingsURLsDownloadTimeout"))
                    .cache(TimeUnit.HOURS.toMillis(1),settingsUrlsCachePath)
                    .go();
        }
	}

	/**
	 * Joins the first digits parts of the dot-separated version with separator. For example,
	 * "4.12.305" with 2 and '_' gives "4_12", while a digits value below 1 gives "". A missing
	 * leading part is skipped by the catch.
	 */
	public String getVersionNumber(int digits, char separator) {
		if(digits<1) return "";
		String version="";
		String[] parts = getAppVersion().split("\\.");
		for(int i=0; i<digits-1; ++i) {
			try {
				version += (parts[i] + separator);
			} catch (IndexOutOfBoundsException e) {

			}
		}
		version += parts[digits - 1];
		return version;
	}

	/**
	 * A width of zero is treated as not yet measured, so the first read measures the screen.
	 */
	public int getScreenWidth() {
		if(screenWidth==0) updateScreenSize();
		return screenWidth;
	}

	public int getScreenHeight() {
		if(screenHeight==0) updateScreenSize();
		return screenHeight;
	}

	public long getSettingsLastUpdated() {
		return settingsLastUpdated;
	}

	public void setSettingsLastUpdated(long settingsLastUpdated) {
		this.settingsLastUpdated = settingsLastUpdated;
	}

	/**
	 * Every reconnect asks for an update, but the 60-second throttle still applies.
	 */
	@Subscribe public void onConnectivityChangedEvent(BaseApplication.ConnectivityState state) {
		if(state.isConnected()) updateSettingsFromServer();  // Try and update settings
	}

	/**
	 * Runs the version check only while the app is in the foreground.
	 */
	@Subscribe public void onSettingsDownloadedEvent(SettingsUpdatedEvent event) {
		if (BaseApplication.getInstance().isForeground()) VersionCheck.INSTANCE.checkVersion(null);
	}

	/**
	 * Merges entries into the existing map in place and skips null values, so an incoming null
	 * never clears a token. Values added here affect every later getString and getUrl call.
	 */
	@Subscribe public void onUpdateSubstitutions(ParamMap substitutions) {
		Map<String,String> currentSubstitutions = getCoreSubstitutions();
		for (String key : substitutions.keySet()) {
			String value = substitutions.get(key);
			if (value == null) continue;
			currentSubstitutions.put(key, value);
		}
		setCoreSubstitutions(currentSubstitutions);
	}

	/**
	 * Replaces every occurrence of each key as plain text, with null values becoming "". With
	 * urlEncode set, each value is form-encoded as UTF-8, so "a b" becomes "a+b". If encoding
	 * throws, the raw value is used. An empty string or an empty map returns the input unchanged.
	 * Replacement follows the map's iteration order, which matters when a value itself contains
	 * another key.
	 */
	public final String substitute(String string, Map<String,String> substitutions, boolean urlEncode) {
		if(!TextUtils.isEmpty(string) && !CollectionUtils.isEmpty(substitutions)) {
			for (Map.Entry<String, String> substitution : substitutions.entrySet()){
				if (substitution.getKey()!=null){
					String value = substitution.getValue();
					if(value==null) {
						value = "";
					} else if(urlEncode) {
						try {
							value = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
						} catch (UnsupportedEncodingException e) {
							Telemetry.logException(e);
							e.printStackTrace();
						}
					}
					string = string.replace(substitution.getKey(),value);
				}
			}
		}
		return string;
	}

	/**
	 * Stores the default display size; if no window manager is available, the previous values are
	 * kept.
	 */
	public final void updateScreenSize() {
		WindowManager wm = (WindowManager) BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
		if(wm==null) return;
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		screenWidth = point.x;
		screenHeight = point.y;
	}

	/**
	 * Each handler receives the list and the current index so it can continue from that position.
	 * A null list or an index past the end posts SettingsFailedEvent, then loads local settings
	 * only if they have not been loaded yet.
	 */
	public final void loadSettingsFromUrls(ArrayList<String> urls, int urlsIndex) {
        if(urls!=null && urlsIndex<urls.size()) {
	        String url = urls.get(urlsIndex);
	        BasicRequest.init(Settings.class)
			        .url(url)
	                .listener(new SettingsRetryHandler(this, urls, urlsIndex))
	                .errorListener(new SettingsRetryErrorHandler(this, url, urls, urlsIndex))
                    .timeout(SettingsAccessor.integer("SettingsDownloadTimeout"))
                    .disableFailedCallTracking(true)
	                .go();
        } else {
            EventBus.getDefault().post(new SettingsFailedEvent());
            if(SettingsLoader.isLoaded()==false) SettingsLoader.load();
        }
	}

	/**
	 * Caller substitutions run before the core ones, so a caller can override a core token by
	 * replacing it first. For example, passing {LANG} mapped to "fr" fills it before the core map
	 * sees it. A default value is substituted the same way as a stored one.
	 */
	public String getString(String key, String defaultValue, Map<String,String> substitutions, boolean urlEncode) {
		Setting setting = getSetting("string",key);
		return substitute(substitute((setting!=null ? setting.getValue() : defaultValue),substitutions, urlEncode),coreSubstitutions, urlEncode);
	}

	public String getUrl(String key, String defaultValue, Map<String,String> substitutions, boolean urlEncode) {
		Setting setting = getSetting("url",key);
		return substitute(substitute((setting!=null ? setting.getValue() : defaultValue),substitutions, urlEncode),coreSubstitutions, urlEncode);
	}
}
