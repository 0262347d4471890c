/*
 * Validates the login screen's email field whenever it loses focus, by handing the field's current
 * text to the activity's presenter; gaining focus does nothing.
 */
package app.login;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.login.LoginActivity;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class EmailFocusListener implements View.OnFocusChangeListener {
  public final LoginActivity activity;

  public EmailFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    // Throws before any view lookup if no activity was supplied.
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // Returning on focus gain means validation runs only when the field is left.
    if (hasFocus) {
      return;
    }
    activity.getPresenter().validateEmail(
        String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.login_email_edit)).getText()));
  }
}
