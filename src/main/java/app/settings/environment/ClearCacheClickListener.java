/*
 * Click listener that starts a full data clear. It passes CacheClearedHandler, so completion ends
 * with a toast and the app being killed.
 */
package app.settings.environment;

import android.view.View;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;

public final class ClearCacheClickListener implements View.OnClickListener {
  public final EnvironmentsActivity activity;

  public ClearCacheClickListener(EnvironmentsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.clearAllData(new CacheClearedHandler(activity));
  }
}
