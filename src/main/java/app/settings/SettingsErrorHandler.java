/*
 * On a settings request error, posts SettingsFailedEvent, then calls SettingsLoader.load() if
 * settings are not yet loaded.
 */
package app.settings;


import app.net.request.ErrorListener;

import org.greenrobot.eventbus.EventBus;

public final class SettingsErrorHandler implements ErrorListener {
  public static final SettingsErrorHandler instance = new SettingsErrorHandler();

  @Override
  public final void onErrorResponse(Throwable error) {
    EventBus.getDefault().post(new SettingsFailedEvent());
    if(!SettingsLoader.isLoaded()) {
      SettingsLoader.load();
    }
  }
}
