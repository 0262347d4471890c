/*
 * Marks the followed categories as preselected on a fetched Personalise model, then has the
 * presenter's view show the divisions and hide its loader.
 */
package app.personalise;

import com.ixnevia.android.personalise.model.Personalise;

import app.net.request.ResponseListener;

import java.util.List;

public final class PersonaliseResponseHandler implements ResponseListener<Personalise> {
	public final List followed;
	public final PersonalisePresenter presenter;

	public PersonaliseResponseHandler(List followed, PersonalisePresenter presenter) {
		this.followed = followed;
		this.presenter = presenter;
	}

	@Override
	public final void onResponse(Personalise it) {
		// Set before setupDivisions so the view receives the model with preselections already
		// applied.
		it.setPreselectedCategories(followed);
		PersonaliseView view = presenter.getView();
		if (view != null) {
			view.setupDivisions(it);
		}
		// The view is fetched again and null-checked; if the presenter has no view, nothing is
		// shown or hidden.
		PersonaliseView loaderView = presenter.getView();
		if (loaderView != null) {
			loaderView.hideLoader();
		}
	}
}
