package com.cyrolor.framework.nnsettings.settings;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.request.RequestConfig;
import app.settings.SettingsManager;
import com.cyrolor.framework.nnnetwork.network.utils.Mapper;
import com.cyrolor.framework.nnsettings.settings.model.Setting;

import java.util.Map;

public class NNSettings {

    public interface CollectionKeys {
        String URL = "URL";
        String PARSER_URL = "ParserURL";
        String URL_PARAMETERS = "URLParameters";
        String PAYLOAD = "Payload";
        String HTTP_HEADERS = "HTTPHeaders";
        String HTTP_METHOD = "HTTPMethod";
        String CACHE_TIME = "CacheTime";
        String BACKUP_COLLECTION = "BackupCollection";
        String SHOULD_USE_BACKUP_COLLECTION = "ShouldUseBackupCollection";
        String DISABLE_FAILED_CALL_TRACKING = "DisableFailedCallTracking";
        String SCRAPE_START_TAG = "CutOffStartTag";
        String SCRAPE_END_TAG = "CutOffEndTag";
        String SCRAPE_FRONT_END_CHECK = "FEStringCheck";
    }

    /**
     * Looks up a single setting by its name and type.
     *
     * @param group name of the setting
     * @param type type of the setting
     * @return the matching setting, or null if none is found
     */
    @Nullable
    public static Setting setting(@NonNull String group, @NonNull String type) {
        return SettingsManager.getInstance().getSetting(type, group);
    }

    //  Simple Setting Getters

    public static int integer(String key)
    {
        return SettingsManager.getInstance().getInteger( key , -1 );
    }

    public static int integer(String key, int defaultValue)
    {
        return SettingsManager.getInstance().getInteger( key , defaultValue );
    }

    public static String string(String key) {
        return SettingsManager.getInstance().getString( key , "" );
    }

    public static String string(String key, String defaultValue) {
        return SettingsManager.getInstance().getString( key , defaultValue );
    }

    public static float floatNumber(String key) {
        return SettingsManager.getInstance().getFloat( key , -1.0f );
    }

    public static float floatNumber(String key, float defaultValue) {
        return SettingsManager.getInstance().getFloat( key , defaultValue );
    }

    public static boolean bool(String key) {
        return SettingsManager.getInstance().getBoolean( key , false );
    }

    public static boolean bool(String key, boolean defaultValue) {
        return SettingsManager.getInstance().getBoolean( key , defaultValue );
    }

    public static String url(String key) {
        return SettingsManager.getInstance().getUrl( key , "" );
    }

    public static String url(String key, String defaultValue) {
        return SettingsManager.getInstance().getUrl( key , defaultValue );
    }

    public static String colour(String key) {
        return SettingsManager.getInstance().getColour( key , "" );
    }

    public static String colour(String key, String defaultValue) {
        return SettingsManager.getInstance().getColour( key , defaultValue );
    }

    public static int colourInt(String key) {
        return SettingsManager.getInstance().getColourInt( key , -1 );
    }

    public static int colourInt(String key, int defaultValue) {
        return SettingsManager.getInstance().getColourInt( key , defaultValue );
    }

    // String Replacement

    public static String string(String key, String defaultValue, Map<String, String> replacements) {
        return SettingsManager.getInstance().getString(key, defaultValue, replacements);
    }

    public static String url(String key, String defaultValue, Map<String, String> replacements) {
        return SettingsManager.getInstance().getUrl(key, defaultValue, replacements);
    }

    public static String string(String key, String defaultValue, Map<String, String> replacements, boolean nullIfMissingReplacement) {
        return SettingsManager.getInstance().getString(key, defaultValue, replacements, nullIfMissingReplacement);
    }

    public static String url(String key, String defaultValue, Map<String, String> replacements, boolean nullIfMissingReplacement) {
        return SettingsManager.getInstance().getUrl(key, defaultValue, replacements, nullIfMissingReplacement);
    }

    // Object Getters

    /**
     * Attempts to hydrate a model class based on a setting of the desired object class
     * @param key setting key
     * @param defaultValue default used if the setting is not found
     * @param model class of the model object
     * @param <T> type of the model
     * @return the model object desired
     */
    public static <T> T object(String key, String defaultValue, Class<T> model) {
        return Mapper.object( SettingsManager.getInstance().getString(key, defaultValue), model);
    }

    /**
     * Try to return a hydrated object class based off the JSON string stored in a setting
     * @param key setting key
     * @param model class type to be parsed
     * @param <T> type of model
     * @return model object
     */
    @Nullable
    public static <T> T object(String key, Class<T> model) {
        return Mapper.object( SettingsManager.getInstance().getString(key), model);
    }

    // Custom Request Builder based on Settings

    public static RequestConfig apiCollection(String group) {
        RequestConfig networkCollection = new RequestConfig();
        networkCollection.setKey(group);
        networkCollection.setUrl(url(group + CollectionKeys.URL));
        networkCollection.setParserUrl(url(group + CollectionKeys.PARSER_URL));
        networkCollection.setPostString(string(group + CollectionKeys.PAYLOAD, string(group + CollectionKeys.URL_PARAMETERS)));
        networkCollection.setHttpHeaders(object(group + CollectionKeys.HTTP_HEADERS, Map.class));
        networkCollection.setHttpMethod(string(group + CollectionKeys.HTTP_METHOD));
        networkCollection.setCacheTime(integer(group + CollectionKeys.CACHE_TIME, 0));
        networkCollection.setBackupCollection(
                TextUtils.isEmpty(url(group + CollectionKeys.BACKUP_COLLECTION + CollectionKeys.URL)) ?
                        null : apiCollection(group + CollectionKeys.BACKUP_COLLECTION));
        networkCollection.setShouldUseBackupCollection(bool(group + CollectionKeys.SHOULD_USE_BACKUP_COLLECTION));
        networkCollection.setDisableFailedCallTracking(bool(group + CollectionKeys.DISABLE_FAILED_CALL_TRACKING, false));
        networkCollection.setScrapeStartTag(string(group + CollectionKeys.SCRAPE_START_TAG));
        networkCollection.setScrapeEndTag(string(group + CollectionKeys.SCRAPE_END_TAG));
        networkCollection.setFrontEndScrapeCheck(string(group + CollectionKeys.SCRAPE_FRONT_END_CHECK));
        return networkCollection;
    }
}
