/*
 * Routes a view click through the held PersonaliseActivity to its current presenter.
 */
package app.personalise;

import android.view.View;

import com.ixnevia.android.personalise.PersonaliseActivity;

/**
 * Forwards the top-right button tap to the activity's presenter.
 */
public final class PersonaliseTopRightClickListener implements View.OnClickListener {
	public final PersonaliseActivity activity;

	public PersonaliseTopRightClickListener(PersonaliseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View it) {
		// The presenter is looked up on each click rather than captured at construction, so
		// whichever presenter the activity holds at tap time receives it.
		activity.getPresenter().topRightButtonClick();
	}
}
