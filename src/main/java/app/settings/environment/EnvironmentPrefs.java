/*
 * Stores the selected environment id and name in the private "environment_key" preferences. It
 * also fetches the list of environments. Getters return "" when nothing is stored.
 */
package app.settings.environment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.BaseApplication;
import app.net.request.ResponseListener;
import app.net.task.BasicRequest;
import app.settings.SettingsAccessor;

import com.cyrolor.framework.nnsettings.qa.model.Environments;

public class EnvironmentPrefs {

  public static SharedPreferences getPreferences() {
    return BaseApplication.getContext().getSharedPreferences("environment_key", Context.MODE_PRIVATE);
  }

  public static String getEnvironmentId() {
    return getPreferences().getString("environment_id", "");
  }

  public static String getEnvironmentName() {
    return getPreferences().getString("environment_name", "");
  }

  /**
   * Null or empty ids are ignored, so the stored value cannot be cleared through this setter.
   * apply() writes asynchronously, but later reads through the same preferences see the new value.
   */
  public static void setEnvironmentId(String environmentId) {
    if(!TextUtils.isEmpty(environmentId)) {
      getPreferences().edit().putString("environment_id", environmentId).apply();
    }
  }

  public static void setEnvironmentName(String environmentName) {
    if(!TextUtils.isEmpty(environmentName)) {
      getPreferences().edit().putString("environment_name", environmentName).apply();
    }
  }

  /**
   * The request URL is the "SettingsHostURL" setting plus the environments path, with the package
   * name as the app_id. The parsed Environments go to the given listener.
   */
  public static void getEnvironments(ResponseListener<Environments> responseListener) {
    BasicRequest.init(Environments.class)
        .url(SettingsAccessor.url("SettingsHostURL") + "/settings/environments.php?app_id=" + BaseApplication.getContext().getPackageName())
        .listener(responseListener)
        .go();
  }
}
