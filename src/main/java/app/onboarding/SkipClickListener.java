/*
 * Forwards a skip click to the onboarding presenter, passing along the action string stored at
 * construction.
 */
package app.onboarding;

import android.view.View;

import com.ixnevia.android.onboarding.OnboardingActivity;

public final class SkipClickListener implements android.view.View.OnClickListener {
    public final OnboardingActivity activity;
    public final java.lang.String action;

    public SkipClickListener(OnboardingActivity activity, java.lang.String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // This listener always passes false as the first argument, whatever view was clicked.
        activity.getPresenter().skipClicked(false, action);
    }
}
