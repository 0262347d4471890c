/*
 * Completion callback for a full data clear. It shows a short toast and then kills the app through
 * ActionDispatcher.
 */
package app.settings.environment;

import android.widget.Toast;

import app.action.ActionDispatcher;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;

public final class CacheClearedHandler implements EnvironmentsActivity.ClearCallback {
  public final EnvironmentsActivity activity;

  public CacheClearedHandler(EnvironmentsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void complete() {
    // The toast is shown before killApp, which ends the process.
    Toast.makeText(activity, "Cache cleared successfully.", Toast.LENGTH_SHORT).show();
    ActionDispatcher.INSTANCE.killApp();
  }
}
