/*
 * Dialog button handler that dismisses the dialog and returns the spinner to the placeholder entry
 * at FIRST_ITEM_INDEX.
 */
package app.settings.environment;

import android.content.DialogInterface;

import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity;

public final class ResetSpinnerListener implements DialogInterface.OnClickListener {
  public final EnvironmentsActivity activity;

  public ResetSpinnerListener(EnvironmentsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.environmentSpinner.setSelection(EnvironmentsActivity.FIRST_ITEM_INDEX);
  }
}
