/*
 * Keeps one shared settings manager that fetches remote settings and answers typed lookups from
 * them. getInstance creates it lazily, and the constructor fills coreSubstitutions with device,
 * build and locale values and registers for EventBus events. updateSettingsFromServer posts device
 * parameters to fetch a list of settings URLs, fills their placeholders with resolvePlaceholders
 * and hands the list to downloadSettings. downloadSettings tries each URL in order until one is
 * accepted, then posts SettingsDownloadedEvent, or posts SettingsDownloadFailedEvent when none is.
 * Typed getters look up a Setting by its SettingType key and name and fall back to the caller's
 * default; strings and URLs then pass through caller substitutions and then core substitutions.
 */
package com.cyrolor.framework.nnsettings.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b0.b.a.n;

import com.cyrolor.framework.nnbase.Identity;
import com.cyrolor.framework.nnbase.NNApplication;
import com.cyrolor.framework.nnbase.permissions.PermissionHelper;
import app.telemetry.CollectionUtils;
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging;
import com.cyrolor.framework.nnbase.utilities.NNUtils;
import com.cyrolor.framework.nnbase.utilities.Prefs;
import com.cyrolor.framework.nnnetwork.network.requests.NNRequest;
import com.cyrolor.framework.nnsettings.events.NNSettingsCoreSubstitutionsUpdateEvent;
import com.cyrolor.framework.nnsettings.qa.EnvironmentManager;
import com.cyrolor.framework.nnsettings.settings.model.Setting;
import com.cyrolor.framework.nnsettings.settings.model.Settings;
import com.cyrolor.framework.nnsettings.settings.model.SettingsUrls;
import com.cyrolor.framework.nnsettings.versioncheck.NNVersionCheck;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingsManager {
    /**
     * Holds the single instance created by getInstance.
     */
    public static SettingsManager instance;

    /**
     * Evaluated once when the class loads, so NNApplication's context must already be available
     * then; the same path is passed to the settings-URL request's cache call and is deleted by
     * setLanguageLocale.
     */
    public static final String cacheFilePath = String.format("%s/json_cache/settingsurls.json",
            NNApplication.getContext().getFilesDir().getAbsolutePath());

    /**
     * Both stay 0 until updateScreenSize succeeds; the getters treat 0 as not yet measured.
     */
    public int screenHeight;
    public int screenWidth;

    public String appVersion = "";
    /**
     * Stored in seconds since the epoch, not milliseconds, and compared with the current time in
     * updateSettingsFromServer to skip unforced requests within 60 seconds.
     */
    public long settingsLastUpdated = 0L;
    public float density = 0;

    /**
     * Placeholder-to-value pairs applied by getString and getUrl after any caller substitutions.
     */
    public Map<String, String> coreSubstitutions;

    public SettingsManager() {
        // The substitution map is built in a local and assigned to the field only at the end, so
        // the getString and getAppLanguageLocale calls made here run while coreSubstitutions is
        // still null.
        density = NNApplication.getContext().getResources().getDisplayMetrics().density;

        Map<String, String> subs = new HashMap<>();
        subs.put("{MLSESSIONID}", NNApplication.getContext().getSharedPreferences("ELRATEC", Context.MODE_PRIVATE).getString("SESSION_ID", ""));
        subs.put("{VERSION}", getVersionNumber(2, '.'));
        subs.put("{VERSION_WITH_UNDERSCORE}", getVersionNumber(2, '_'));
        // getVersionNumber(3, '_') always contains at least two underscores, because missing parts
        // still add a delimiter, so index 2 exists: 4.456.46.52352 gives 4_456_46 and {BUILD}
        // becomes 46, while a bare 5 gives 5__ and {BUILD} becomes empty. The -1 limit keeps the
        // trailing empty strings.
        subs.put("{BUILD}", getVersionNumber(3, '_').split("_", -1)[2]);
        subs.put("{ANDROIDID}", Identity.getAndroidId());
        subs.put("{NN4MDEVICEID}", NNUtils.INSTANCE.getNNDeviceId());
        subs.put("{OS}", String.valueOf(Build.VERSION.SDK_INT));
        subs.put("{BUNDLEID}", NNApplication.getContext().getPackageName());
        subs.put("{MACHINE}", Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL);
        subs.put("{LANG}", Locale.getDefault().getLanguage());
        subs.put("{ENV}", EnvironmentManager.getEnvironmentId());
        subs.put("{PLATFORM}", getString("PlatformName", "android"));
        subs.put("{LOCALE}", getAppLanguageLocale().getLanguage());
        coreSubstitutions = subs;

        // Registration routes the @Subscribe methods below to this instance.
        EventBus.getDefault().register(this);
    }

    public static SettingsManager getInstance() {
        // SettingsInitialisedEvent is posted only on the call that creates the instance, not on
        // later calls.
        if (instance == null) {
            instance = new SettingsManager();
            EventBus.getDefault().post(new SettingsEvents.SettingsInitialisedEvent());
        }
        return instance;
    }

    public int getScreenWidth() {
        // A failed measurement leaves the value at 0, so the next call measures again.
        if (screenWidth == 0)
            updateScreenSize();
        return screenWidth;
    }

    public int getScreenHeight() {
        if (screenHeight == 0)
            updateScreenSize();
        return screenHeight;
    }

    public final void updateScreenSize() {
        WindowManager windowManager = (WindowManager) NNApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the stored sizes are left unchanged.
        if (windowManager == null) {
            return;
        }

        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();

        // getSize fills the point with the default display's width and height in pixels.
        defaultDisplay.getSize(point);

        screenWidth = point.x;
        screenHeight = point.y;
    }

    /**
     * Init object
     */
    public void init() {
        // Makes the same n.D() call that the failure paths of updateSettingsFromServer and
        // downloadSettings make when n.o() returns false.
        n.D();
    }

    /*************************************************************** Substitution **************************************************************/
    public Map<String, String> getCoreSubstitutions() {
        // Returns the live map rather than a copy, so changes made by a caller affect every later
        // lookup.
        return coreSubstitutions;
    }

    public SettingsManager setCoreSubstitutions(Map<String, String> coreSubstitutions) {
        // Replaces the whole map and returns this so calls can be chained.
        this.coreSubstitutions = coreSubstitutions;
        return this;
    }
    /*************************************************************** Substitution **************************************************************/

    @SuppressLint("HardwareIds")
    public String getAndroidID() {
        // Reads the secure ANDROID_ID setting directly, separately from Identity.getAndroidId,
        // which supplies the {ANDROIDID} placeholder.
        return android.provider.Settings.Secure.getString(NNApplication.getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceID() {
        String deviceID = "";

        // The telephony identifier is read only below Android Q and only when READ_PHONE_STATE is
        // granted; in every other case the result stays empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && PermissionHelper.INSTANCE.checkGrantedPermission(Manifest.permission.READ_PHONE_STATE))
        {
            TelephonyManager telephonyManager = (TelephonyManager) NNApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);

            deviceID = telephonyManager != null ? telephonyManager.getDeviceId() : "";
        }
        return deviceID;
    }

    public String getUniqueID() {
        // Returns 0 only when both parts are null; otherwise the two are concatenated, and each
        // one is looked up again to build the result.
        if (getAndroidID() == null && getDeviceID() == null) {
            return "0";
        }
        return getAndroidID() + getDeviceID();
    }

    public String getAppVersion() {
        // Caches the first non-empty version; an empty result is fetched again on the next call.
        if (appVersion.length() == 0)
            appVersion = NNUtils.INSTANCE.getAppVersion();
        return appVersion;
    }

    public Locale getAppLanguageLocale() {
        // Precedence is the saved AppLocale preference, then the DefaultLanguageCode setting, then
        // en; TextUtils.isEmpty treats null and empty alike.
        String locale = Prefs.getString("AppLocale");
        if (TextUtils.isEmpty(locale)) {
            locale = getString("DefaultLanguageCode", "en");
        }
        return new Locale(locale);
    }

    public void setLanguageLocale(Locale locale) {
        String currentLanguage = Prefs.getString("AppLocale");
        // Only a changed language code is stored. The file at cacheFilePath is then deleted
        // because the settings-URL request that wrote it sent app_lang for the previous language.
        if (!currentLanguage.equals(locale.getLanguage())) {
            Prefs.putString("AppLocale", locale.getLanguage());

            File file = new File(cacheFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public long getSettingsLastUpdated() {
        return settingsLastUpdated;
    }

    public void setSettingsLastUpdated(long lastUpdated) {
        this.settingsLastUpdated = lastUpdated;
    }

    /**
     * Return the version number with minor depending on length.
     * examples: length(2,'_') 4.456.46.52352 returns 4_456
     * length(3,'.') 4.456.46.52352 returns 4.456.46
     * length(4,'.') 4.456.46.52352 returns 4.456.46.52352
     */
    public String getVersionNumber(int minor,char delimiter)
    {
        String versionNumber = "";
        String[] parts = null;
        // A minor below 1 yields an empty string before the version is even read.
        if( minor<1) {
            return "";
        }
        parts = getAppVersion().split("\\.");

        // Each of the first minor-1 parts is followed by the delimiter, and an out-of-range index
        // still adds the delimiter; for version 4.456 with minor 3 and '.', the loop builds 4.456.
        // and the final step adds nothing.
        for(int i=0;i<minor-1;i++)
        {
            try {
                versionNumber= versionNumber+parts[i]+delimiter;
            }
            catch (IndexOutOfBoundsException ex)
            {
                versionNumber = versionNumber + delimiter;
            }
        }
        // The last requested part is appended without a trailing delimiter, or nothing is appended
        // when the version has too few parts.
        versionNumber=versionNumber+(minor-1 < parts.length ? parts[minor-1] : "");
        return versionNumber;
    }

    /**
     * Looks up a setting by its type key and key; returns null when either is null.
     */
    public Setting getSetting(String settingType, String key)
    {
        Setting value = null;
        // Null arguments skip the lookup entirely rather than passing null to n.w.
        if (settingType != null && key !=null)
        {
            value = n.w(settingType, key);
        }

        return value;
    }

    public void updateSettingsFromServer() {
        updateSettingsFromServer(false);
    }

    public void updateSettingsFromServer(boolean update) {
        // Runs when forced or when more than 60 seconds have passed since the stored timestamp:
        // with update false and a last update at second 1000, a call at second 1060 is skipped and
        // one at 1061 proceeds. The timestamp is written before the request starts, so a failed
        // request still blocks unforced calls for the next 60 seconds.
        if (update || System.currentTimeMillis() / 1000 > getSettingsLastUpdated() + 60) {
            // Store the lastdate updated
            setSettingsLastUpdated(System.currentTimeMillis() / 1000);

            // nn4mdeviceId and deviceId both carry the NN device id; the parameters mirror the
            // values that resolvePlaceholders fills.
            Map<String, String> params = new HashMap<>();
            params.put("version", getVersionNumber(2, '.'));
            params.put("androidId", Identity.getAndroidId());
            params.put("nn4mdeviceId", NNUtils.INSTANCE.getNNDeviceId());
            params.put("deviceId", NNUtils.INSTANCE.getNNDeviceId());
            params.put("os", String.valueOf(Build.VERSION.SDK_INT));
            params.put("bundleId", NNApplication.getContext().getPackageName());
            params.put("machine", Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL);
            params.put("lang", Locale.getDefault().getLanguage());
            params.put("env", EnvironmentManager.getEnvironmentId());
            params.put("platform", getString("PlatformName", "android"));
            params.put("app_lang", getAppLanguageLocale().getLanguage());

            // The URL-list response is passed to a one-hour cache at cacheFilePath. On success
            // each URL has its placeholders resolved and the list is tried from index 0; a null
            // response starts nothing.
            NNRequest.init(SettingsUrls.class)
                    .url("https://settings.example/settings/activeURLs.php?app_id=" + NNApplication.getContext().getPackageName())
                    .post(params)
                    .listener((SettingsUrls response) -> {
                        if (response != null) {
                            ArrayList<String> formattedUrls = new ArrayList<>();
                            for (String urlStr : response.getSettingsUrls()) {
                                formattedUrls.add(resolvePlaceholders(urlStr));
                            }
                            downloadSettings(formattedUrls, 0);
                        }
                    })
                    .errorListener(error -> {
                        // A failed URL-list fetch posts the failure event and, when n.o() returns
                        // false, calls n.D(), matching the exhausted-list path in
                        // downloadSettings.
                        EventBus.getDefault().post(new SettingsEvents.SettingsDownloadFailedEvent());

                        if(!n.o()) {
                            n.D();
                        }
                    })
                    .timeout(NNSettings.integer("SettingsURLsDownloadTimeout"))
                    .cache(TimeUnit.HOURS.toMillis(1), cacheFilePath)
                    .go();
        }
    }

    public final void downloadSettings(final ArrayList<String> settingsURLs, final int settingsURLIndex) {
        // This also ends the recursion: a null list, an empty list or an index past the end means
        // no URL produced accepted settings.
        if (settingsURLs == null || settingsURLIndex >= settingsURLs.size()) {
            EventBus.getDefault().post(new SettingsEvents.SettingsDownloadFailedEvent() );

            if(!n.o()) {
                n.D();
            }
            return;
        }

        String urlString = settingsURLs.get(settingsURLIndex);

        NNRequest.init(Settings.class)
                .url(urlString)
                .listener((Settings settings) -> {
                    // A response is accepted only when it has more than five settings and n.y
                    // returns true; only then are the environment id and name updated and success
                    // posted. With three URLs, where the first returns 4 settings and the second
                    // is accepted, the third is never requested.
                    if (settings.getSettingsCount() > 5 && n.y(settings)) {
                        EnvironmentManager.setEnvironmentId(settings.getEnvironmentId());
                        EnvironmentManager.setEnvironmentName(settings.getEnvironmentName());

                        EventBus.getDefault().post(new SettingsEvents.SettingsDownloadedEvent());
                    } else {
                        // Try the next settings URL
                        downloadSettings(settingsURLs, settingsURLIndex + 1);
                    }
                })
                .errorListener(error -> {
                    // Any error, null or not, moves on to the next URL.
                    if (error != null) {
                        error.getMessage();
                    }
                    // Try the next settings URL
                    downloadSettings(settingsURLs, settingsURLIndex + 1);
                })
                .timeout(NNSettings.integer("SettingsDownloadTimeout"))
                .disableFailedCallTracking(true)
                .go();
    }

    public final String resolvePlaceholders(String url) {
        // Placeholders are filled from current values rather than from coreSubstitutions, so
        // {DEVICEID} is handled here although that map lacks it, and {MLSESSIONID} is not. Null or
        // empty input is returned unchanged. String.replace is literal, so {VERSION} does not
        // match inside {VERSION_WITH_UNDERSCORE}.
        if (!TextUtils.isEmpty(url)) {
            return url
                    .replace("{VERSION}", getVersionNumber(2, '.'))
                    .replace("{VERSION_WITH_UNDERSCORE}", getVersionNumber(2, '_'))
                    .replace("{BUILD}", getVersionNumber(3, '_').split("_", -1)[2])
                    .replace("{ANDROIDID}", Identity.getAndroidId())
                    .replace("{NN4MDEVICEID}", NNUtils.INSTANCE.getNNDeviceId())
                    .replace("{DEVICEID}", NNUtils.INSTANCE.getNNDeviceId())
                    .replace("{OS}", String.valueOf(Build.VERSION.SDK_INT))
                    .replace("{BUNDLEID}", NNApplication.getContext().getPackageName())
                    .replace("{MACHINE}", Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL)
                    .replace("{LANG}", Locale.getDefault().getLanguage())
                    .replace("{ENV}", EnvironmentManager.getEnvironmentId())
                    .replace("{PLATFORM}", getString("PlatformName", "android"))
                    .replace("{LOCALE}", getAppLanguageLocale().getLanguage());
        }
        return url;
    }

    /**
     * Allows to add specific substitutions on the URL call
     * Assumes that the value is not url encoded
     *
     * @return the url after any substitutions have been made.
     */
    public final String substitute(String urlStr, Map<String, String> substitutions, boolean encode) {
        // Nothing changes when the string is empty or the map is empty; otherwise each non-null
        // key is replaced literally wherever it occurs.
        if (!TextUtils.isEmpty(urlStr) && !CollectionUtils.isEmpty(substitutions)) {
            // Entries follow the map's own iteration order, so when one value contains another
            // key, whether that key is also replaced depends on that order.
            for (Map.Entry<String, String> mapEntry : substitutions.entrySet()) {
                String key = mapEntry.getKey();
                if (key != null) {
                    String value = mapEntry.getValue();

                    // A null value removes the placeholder. With encode set, a value such as a b
                    // becomes a+b under URLEncoder's form encoding, and if the charset is rejected
                    // the unencoded value is used.
                    if (value == null) {
                        value = "";
                    } else if (encode) {
                        try {
                            value = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
                        } catch (UnsupportedEncodingException e) {
                            ExceptionLogging.logException(e);
                            e.printStackTrace();
                        }
                    }
                    urlStr = urlStr.replace(key, value);
                }
            }
        }
        return urlStr;
    }

    /**
     * Since the substitutions are generally always the same, we need a prepopulated map.
     *  Although we allow users to change vals in the map we will never purge items from the map
     *  apart from initilization.
     */
    @Subscribe
    public void onUpdateSubstitutions(NNSettingsCoreSubstitutionsUpdateEvent event) {

        // The map is changed in place, so the set call only assigns the same map again; a key
        // whose new value is null keeps its old value.
        Map<String, String> currentSubstitutions = getCoreSubstitutions();

        for (String key : event.keySet()) {
            String value = event.get(key);

            if (value != null) {
                currentSubstitutions.put(key, value);
            }
        }

        setCoreSubstitutions(currentSubstitutions);
    }
    /*************************************************************** Substitution **************************************************************/

    @Subscribe
    public void onSettingsDownloadedEvent(SettingsEvents.SettingsDownloadedEvent event) {
        // The version check runs only while the app is in the foreground.
        if (NNApplication.getInstance().isForeground()) {
            NNVersionCheck.INSTANCE.checkVersion(null);
        }
    }

    @Subscribe
    public void onConnectivityChangedEvent(NNApplication.ConnectivityChangeEvent event) {
        // Reconnection goes through the unforced overload, so the 60-second throttle still
        // applies.
        if (event.isConnected()) {
            updateSettingsFromServer();
        }
    }

    /*************************************************************** ACCESS METHODS ****************************************************************************/

    /************************************************************ Use @Nullable Methods ************************************************************************/
    @Nullable
    public Setting getSetting(@NonNull SettingType type, @NonNull String key) {
        // Unlike the String overload, this one has no null check; the type string comes from the
        // enum's typeKey.
        return n.w(type.typeKey, key);
    }
    /************************************************************ Use @Nullable Methods ************************************************************************/

    /**************************************************************** ColourInt *******************************************************************************/
    @ColorInt
    public int getColourInt(String key) {
        // The default is opaque white.
        return getColourInt(key, 0xFFFFFFFF);
    }

    @ColorInt
    public int getColourInt(String key, int defaultColor) {
        int color;
        try {
            // A # is always prepended, so a stored colour must be hex digits without one: FF0000
            // parses to opaque red. A stored #FF0000 fails and returns the default, and so does a
            // missing setting, which yields an empty string and so just #.
            color = Color.parseColor("#" + getColour(key));
        } catch (IllegalArgumentException e) {
            color = defaultColor;
        }
        return color;
    }
    /**************************************************************** String *******************************************************************************/
    public String getString(String key) {
        return getString(key, "", null);
    }

    public String getString(String key, String defaultString) {
        return getString(key, defaultString, null);
    }

    public String getString(String key, String defaultString, Map<String, String> substutions) {
        return getString(key, defaultString, substutions, false);
    }

    public String getString(String key, String defaultString, Map<String, String> substitutions, boolean encode) {

        Setting setting = getSetting(SettingType.STRING.typeKey, key);

        // The default also goes through substitution. Caller substitutions run before core ones,
        // so a caller map holding {LANG} overrides the core value, and any core placeholder left
        // inside a caller's value is resolved afterwards.
        String sz = setting != null ? setting.getValue() : defaultString;

        sz = substitute(sz, substitutions, encode);

        sz = substitute(sz, coreSubstitutions, encode);

        return sz;
    }

    /**************************************************************** Boolean *******************************************************************************/

    public Boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public Boolean getBoolean(String key, Boolean defaultBoolean) {

        Setting setting = getSetting(SettingType.BOOLEAN.typeKey, key);

        // A present setting is parsed with Boolean.parseBoolean, which is true only for true in
        // any letter case, so a malformed value yields false rather than the default.
        return setting != null ? Boolean.parseBoolean(setting.getValue()) : defaultBoolean;
    }

    /**************************************************************** Float *******************************************************************************/
    public Float getFloat(String key) {
        // -1 is returned when the setting is missing or unparsable.
        return getFloat(key, -1f);
    }

    public Float getFloat(String key, Float defaultValue) {
        Float value;
        Setting setting = getSetting(SettingType.FLOAT.typeKey, key);

        if (setting == null) {
            value = defaultValue;
        } else {
            try {
                // A value that fails to parse, such as abc, falls back to the default instead of
                // throwing.
                value = Float.valueOf(setting.getValue());
            } catch (NumberFormatException e) {
                value = defaultValue;
            }
        }
        return value;
    }

    /**************************************************************** Integer *******************************************************************************/
    public Integer getInteger(String key) {
        return getInteger(key, -1);
    }

    public Integer getInteger(String key, Integer defaultValue) {
        Integer value;

        Setting setting = getSetting(SettingType.INTEGER.typeKey, key);

        if (setting == null) {
            value = defaultValue;
        } else {
            try {
                // Decimal text such as 1.5 is rejected by Integer.valueOf and yields the default.
                value = Integer.valueOf(setting.getValue());
            } catch (NumberFormatException e) {
                value = defaultValue;
            }
        }
        return value;
    }

    /**************************************************************** Colour *******************************************************************************/
    public String getColour(String key) {
        return getColour(key, "");
    }

    public String getColour(String key, String defaultColour) {

        Setting setting = getSetting(SettingType.COLOUR.typeKey, key);

        // Returns the raw stored text with no substitutions; getColourInt depends on the empty
        // default making colour parsing fail.
        return setting == null ? defaultColour : setting.getValue();
    }

    /**************************************************************** URL Methods*******************************************************************************/

    public String getUrl(String urlKey) {
        return getUrl(urlKey, "", null);
    }

    public String getUrl(String urlKey, String defaultUrl) {
        return getUrl(urlKey, defaultUrl, null);
    }

    public String getUrl(String urlKey, String defaultUrl, Map<String, String> substitutions) {
        return getUrl(urlKey, defaultUrl, substitutions, false);
    }

    public String getUrl(String urlKey, String defaultUrl, Map<String, String> substitutions, boolean encode) {

        Setting setting = getSetting(SettingType.URL.typeKey, urlKey);

        // Same flow as getString, but the lookup uses the url type key.
        String sz = setting != null ? setting.getValue() : defaultUrl;

        sz = substitute(sz, substitutions, encode);

        sz = substitute(sz, coreSubstitutions, encode);

        return sz;
    }
    /**************************************************************** URL Methods*******************************************************************************/

    /*************************************************************** ACCESS METHODS ****************************************************************************/

    public enum SettingType {
        COLOUR("colour"),
        STRING("string"),
        INTEGER("integer"),
        FLOAT("float"),
        URL("url"),
        BOOLEAN("boolean");

        /**
         * The type string passed to the setting lookup together with the key.
         */
        public String typeKey;

        SettingType(String typeKey){
            this.typeKey = typeKey;
        }
    }
}
