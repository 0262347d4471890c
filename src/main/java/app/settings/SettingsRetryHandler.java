/*
 * Success listener for one settings URL. A response is kept only if it passes two checks. When
 * kept, the environment id and name it reports are stored and SettingsUpdatedEvent is posted.
 * Otherwise the next URL in the list is tried.
 */
package app.settings;


import app.net.request.ResponseListener;
import app.settings.environment.EnvironmentPrefs;

import com.cyrolor.framework.nnsettings.settings.model.Settings;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class SettingsRetryHandler implements ResponseListener {
  public final SettingsManager settingsManager;
  public final ArrayList urlList;
  public final int attempt;

  public SettingsRetryHandler(SettingsManager settingsManager, ArrayList urlList, int attempt) {
    this.settingsManager = settingsManager;
    this.urlList = urlList;
    this.attempt = attempt;
  }

  @Override
  public final void onResponse(Object response) {
    Settings settings = (Settings) response;
    // Both checks must pass. A response with 5 or fewer settings is rejected, and because &&
    // short-circuits, save is not even called. A failed save also falls through to the next URL.
    if (settings.getSettingsCount() > 5 && SettingsLoader.save(settings)) {
      EnvironmentPrefs.setEnvironmentId(settings.getEnvironmentId());
      EnvironmentPrefs.setEnvironmentName(settings.getEnvironmentName());
      EventBus.getDefault().post(new SettingsUpdatedEvent());
    } else {
      // Try the next url
      settingsManager.loadSettingsFromUrls(urlList, attempt + 1);
    }
  }
}
