/*
 * Builds request configs and reads typed values from app settings. Every accessor delegates to the
 * SettingsManager singleton. The one-argument overloads add a fixed default: false, "" or -1.
 * apiCollection reads a family of keys that all start with the given prefix and puts them into one
 * RequestConfig, nesting a backup config built the same way.
 */
package app.settings;

import android.text.TextUtils;

import app.net.request.RequestConfig;
import app.net.util.JsonMapper;

import java.util.Map;

/**
 * Static access to settings values.
 */
public class SettingsAccessor {

  /**
   * Get a config collection from app settings.
   * @param key  Collection key.
   * @return  An endpoint config.
   */
  public static RequestConfig apiCollection(String key) {
    // Each field comes from a key made of the prefix plus a suffix. For example, key "Foo" reads
    // "FooURL", "FooParserURL", "FooHTTPMethod" and so on.
    RequestConfig collection = new RequestConfig();
    collection.setKey(key);
    collection.setUrl(url(key + "URL"));
    collection.setParserUrl(url(key + "ParserURL"));
    // "Payload" takes priority, and the "URLParameters" value is only the default passed in when
    // "Payload" is absent.
    collection.setPostString(string(key + "Payload", string(key + "URLParameters")));
    // The headers setting holds JSON text, which JsonMapper parses into a Map.
    collection.setHttpHeaders(object(key + "HTTPHeaders", Map.class));
    collection.setHttpMethod(string(key + "HTTPMethod"));
    // A missing cache time becomes 0, not the -1 that integer(key) would give.
    collection.setCacheTime(integer(key + "CacheTime", 0));
    RequestConfig backupCollection = null;
    // A backup is built only when the prefix plus "BackupCollectionURL" is non-empty. The
    // recursive call uses "FooBackupCollection" as its prefix, so its URL key is that same
    // "FooBackupCollectionURL". Nesting goes deeper for each level whose own backup URL is set.
    if(!TextUtils.isEmpty(url(key + "BackupCollectionURL"))) {
      backupCollection = apiCollection(key + "BackupCollection");
    }
    collection.setBackupCollection(backupCollection);
    collection.setShouldUseBackupCollection(bool(key + "ShouldUseBackupCollection"));
    collection.setDisableFailedCallTracking(bool(key + "DisableFailedCallTracking", false));
    collection.setScrapeStartTag(string(key + "CutOffStartTag"));
    collection.setScrapeEndTag(string(key + "CutOffEndTag"));
    collection.setFrontEndScrapeCheck(string(key + "FEStringCheck"));
    return collection;
  }

  public static int colourInt(String key, int defaultInt) {
    return SettingsManager.getInstance().getColourInt(key, defaultInt);
  }

  public static boolean bool(String key) {
    return SettingsAccessor.bool(key, false);
  }

  public static boolean bool(String key, boolean defaultBool) {
    return SettingsManager.getInstance().getBoolean(key, defaultBool);
  }

  public static String colour(String key) {
    return SettingsAccessor.colour(key, "");
  }

  public static String colour(String key, String defaultColour) {
    return SettingsManager.getInstance().getColour(key, defaultColour);
  }

  public static int integer(String key) {
    // Unlike the other one-argument accessors, a missing integer defaults to -1, not 0.
    return SettingsAccessor.integer(key, -1);
  }

  public static int integer(String key, int defaultInt) {
    return SettingsManager.getInstance().getInteger(key, defaultInt);
  }

  public static float floatNumber(String key, float defaultFloat) {
    return SettingsManager.getInstance().getFloat(key, defaultFloat);
  }

  public static <T> T object(String key, Class<T> type) {
    // Reads the raw string with no default, unlike the three-argument overload below, which passes
    // a default JSON string.
    return JsonMapper.object(SettingsManager.getInstance().getString(key), type);
  }

  public static <T> T object(String key, String defaultValue, Class<T> type) {
    return JsonMapper.object(SettingsAccessor.string(key, defaultValue), type);
  }

  public static String string(String key) {
    return SettingsAccessor.string(key, "");
  }

  public static String string(String key, String defaultString) {
    return SettingsManager.getInstance().getString(key, defaultString);
  }

  public static String url(String key) {
    return SettingsAccessor.url(key, "");
  }

  public static String url(String key, String defaultUrl) {
    return SettingsManager.getInstance().getUrl(key, defaultUrl);
  }

  public static String string(String key, String defaultString, Map<String, String> params) {
    return SettingsManager.getInstance().getString(key, defaultString, params);
  }

  public static String url(String key, String defaultUrl, Map<String, String> params) {
    return SettingsManager.getInstance().getUrl(key, defaultUrl, params);
  }

  public static String string(String key, String defaultString, Map<String, String> params, boolean decode) {
    return SettingsManager.getInstance().getString(key, defaultString, params, decode);
  }

}
