/*
 * Completion callback after data is cleared for a new environment. It subscribes the activity to
 * EventBus and then forces a settings refetch from the server.
 */
package app.settings.environment;

import app.settings.SettingsManager;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;

import org.greenrobot.eventbus.EventBus;

public final class SettingsRefreshHandler implements EnvironmentsActivity.ClearCallback {
  public final EnvironmentsActivity activity;

  public SettingsRefreshHandler(EnvironmentsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void complete() {
    // Registering before the refetch starts lets the activity receive the settings events that the
    // refetch posts.
    EventBus.getDefault().register(activity);
    SettingsManager.getInstance().updateSettingsFromServer(true);
  }
}
