package app.login;

import android.view.View;

import com.ixnevia.android.login.LoginActivity;
import com.ixnevia.android.registration.RegistrationActivity;

/**
 * Click listener for the login screen's sign-up link: opens registration with the same login type.
 */
public final class RegistrationClickListener implements android.view.View.OnClickListener {
    public final LoginActivity activity;

    public RegistrationClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(RegistrationActivity.Companion.createIntent(activity, activity.getLoginType()));
    }
}
