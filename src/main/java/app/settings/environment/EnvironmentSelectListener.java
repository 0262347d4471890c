/*
 * Handles confirming an environment choice in a dialog. It stores the new id, then looks up and
 * stores its name and shows it. Last, it clears all data with SettingsRefreshHandler, so settings
 * are refetched afterwards.
 */
package app.settings.environment;

import android.content.DialogInterface;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;

public final class EnvironmentSelectListener implements DialogInterface.OnClickListener {
  public final EnvironmentsActivity activity;
  public final String environmentId;

  public EnvironmentSelectListener(EnvironmentsActivity activity, String environmentId) {
    this.activity = activity;
    this.environmentId = environmentId;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    EnvironmentPrefs.setEnvironmentId(environmentId);
    // The name is looked up by the stored id, not by environmentId. If environmentId was empty the
    // setter ignored it, and the previous environment's name is used.
    EnvironmentPrefs.setEnvironmentName(activity.findEnvironmentName(activity.environments, EnvironmentPrefs.getEnvironmentId()));
    activity.valueText.setText(activity.findEnvironmentName(activity.environments, EnvironmentPrefs.getEnvironmentId()));
    activity.clearAllData(new SettingsRefreshHandler(activity));
  }
}
