/*
 * Forwards any click to the login activity's presenter by calling its forgotPassword method; the
 * clicked view itself is not used.
 */
package app.login;

import android.view.View;

import com.ixnevia.android.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordClickListener implements View.OnClickListener {
  public final LoginActivity activity;

  public ForgotPasswordClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Throws before reaching the presenter if no activity was supplied.
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.getPresenter().forgotPassword();
  }
}
