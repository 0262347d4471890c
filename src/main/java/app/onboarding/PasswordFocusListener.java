/*
 * Mirrors the email focus listener for the password field: on losing focus, the field's text is
 * read and handed to the presenter for validation.
 */
package app.onboarding;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.onboarding.OnboardingActivity;

import app.ViewIds;

public final class PasswordFocusListener implements android.view.View.OnFocusChangeListener {
    public final OnboardingActivity activity;

    public PasswordFocusListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Validate only once the field loses focus
        if (!hasFocus) {
            // The password view is found by id at event time, and a view of another type under
            // that id fails the cast.
            activity.getPresenter()
                    .validatePassword(String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.onboarding_password))
                    .getText()));
        }
    }
}
