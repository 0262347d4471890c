/*
 * Forwards a sign-up click to the presenter with the action string fixed at construction; no field
 * contents are read.
 */
package app.onboarding;

import android.view.View;

import com.ixnevia.android.onboarding.OnboardingActivity;

public final class SignUpClickListener implements android.view.View.OnClickListener {
    public final OnboardingActivity activity;
    /**
     * Same value for every click on this instance.
     */
    public final java.lang.String action;

    public SignUpClickListener(OnboardingActivity activity, java.lang.String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        activity.getPresenter().signUpClicked(action);
    }
}
