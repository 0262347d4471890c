/*
 * Starts sign-in on any click by reading the email and password fields from the activity and
 * passing both texts to its presenter.
 */
package app.login;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.login.LoginActivity;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class SignInClickListener implements View.OnClickListener {
  public final LoginActivity activity;

  public SignInClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // Email goes first and password second; each field's text passes through String.valueOf, so a
    // null text arrives as the string "null".
    activity.getPresenter().signInClicked(String.valueOf(
            ((TextInputEditText) activity.findViewById(ViewIds.login_email_edit)).getText()),
        String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.login_password_edit)).getText()));
  }
}
