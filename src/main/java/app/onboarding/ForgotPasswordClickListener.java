/*
 * Forwards a click to the onboarding presenter's forgot-password handler, ignoring which view was
 * clicked, so one instance can serve any view.
 */
package app.onboarding;

import android.view.View;

import com.ixnevia.android.onboarding.OnboardingActivity;

public final class ForgotPasswordClickListener implements android.view.View.OnClickListener {
    public final OnboardingActivity activity;

    public ForgotPasswordClickListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getPresenter().forgotPasswordClicked();
    }
}
