/*
 * Turns a response of settings URL templates into concrete URLs and starts loading them in order.
 * Each non-empty template has its placeholders replaced with app version parts, device ids, OS
 * level, package name, device make and model, language, stored environment id, platform name and
 * app locale. A null response starts nothing. The finished list goes to loadSettingsFromUrls
 * starting at index 0, and the retry handlers walk it from there.
 */
package app.settings;

import android.os.Build;
import android.text.TextUtils;

import app.core.BaseApplication;
import app.core.DeviceInfo;
import app.telemetry.ViewUtils;
import app.net.request.ResponseListener;
import app.settings.environment.EnvironmentPrefs;

import com.cyrolor.framework.nnsettings.settings.model.SettingsUrls;

import java.util.ArrayList;
import java.util.Locale;

public final class SettingsUrlResolver implements ResponseListener<SettingsUrls> {
  public final SettingsManager settingsManager;

  public SettingsUrlResolver(SettingsManager settingsManager) {
    this.settingsManager = settingsManager;
  }

  @Override
  public final void onResponse(SettingsUrls urls) {
    if (urls != null) {
      ArrayList<String> list = new ArrayList<>();
      // Splits the app version on dots for {BUILD}, which takes the third part. For example,
      // "4.12.305" gives "305", while "4.12" has only two parts and gives "".
      String[] versionParts = settingsManager.getAppVersion().split("\\.");
      for (String url : urls.getSettingsUrls()) {
        if (!TextUtils.isEmpty(url)) {
          // Fill in the placeholders of the settings url
          String partial = url.replace("{VERSION}", settingsManager.getVersionNumber(2, '.'))
              .replace("{VERSION_WITH_UNDERSCORE}", settingsManager.getVersionNumber(2, '_'))
              .replace("{BUILD}", versionParts.length > 2 ? versionParts[2] : "")
              .replace("{ANDROIDID}", DeviceInfo.getAndroidId());
          // {ENV} becomes "" while no environment id is stored. {PLATFORM} falls back to "android"
          // when the "PlatformName" setting is absent.
          url = partial.replace("{NN4MDEVICEID}", ViewUtils.INSTANCE.getNNDeviceId()).replace("{DEVICEID}", ViewUtils.INSTANCE.getNNDeviceId())
              .replace("{OS}", String.valueOf(Build.VERSION.SDK_INT))
              .replace("{BUNDLEID}", BaseApplication.getContext().getPackageName())
              .replace("{MACHINE}", Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL)
              .replace("{LANG}", Locale.getDefault().getLanguage())
              .replace("{ENV}", EnvironmentPrefs.getEnvironmentId())
              .replace("{PLATFORM}", settingsManager.getString("PlatformName", "android"))
              .replace("{LOCALE}", settingsManager.getAppLanguageLocale().getLanguage());
        }
        // Empty or null entries are still added unchanged, so the list keeps the response's order
        // and length.
        list.add(url);
      }
      settingsManager.loadSettingsFromUrls(list, 0);
    }
  }
}
