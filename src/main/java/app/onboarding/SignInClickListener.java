/*
 * On click, reads both onboarding fields and passes the email text, the password text and a fixed
 * action string to the presenter's sign-in handler.
 */
package app.onboarding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.onboarding.OnboardingActivity;

import app.ViewIds;

public final class SignInClickListener implements android.view.View.OnClickListener {
    public final OnboardingActivity activity;
    /**
     * Set once at construction and passed unchanged to every sign-in call.
     */
    public final java.lang.String action;

    public SignInClickListener(OnboardingActivity activity, java.lang.String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Email comes first, then password; both are read at click time, so edits made after the
        // listener is attached are seen.
        activity.getPresenter()
                .signInClicked(String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.onboarding_email))
                .getText()),
                String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.onboarding_password)).getText()), action);
    }
}
