/*
 * Handles the saved-cards load response: casts it to a SavedCardsObject, shows either the empty
 * state or an adapter built from the cards, and hides the loader in both cases.
 */
package account.savedcards.adapter;

import com.ixnevia.android.account.cards.model.SavedCardsObject;

import app.net.request.ResponseListener;

public final class SavedCardsLoadListener implements ResponseListener {
    public final SavedCardsPresenter presenter;

    public SavedCardsLoadListener(SavedCardsPresenter savedCardsPresenter) {
        this.presenter = savedCardsPresenter;
    }

    @Override
    public final void onResponse(Object response) {
        // Any other response type throws ClassCastException here, before the loader is hidden.
        SavedCardsObject savedCardsObject = (SavedCardsObject) response;
        if (savedCardsObject.getData().getSavedCards().isEmpty()) {
            SavedCardsView view = presenter.getView();
            if (view != null) {
                view.showEmptyList();
            }
        } else {
            SavedCardsView view = presenter.getView();
            if (view != null) {
                view.setAdapter(savedCardsObject.getData().getSavedCards());
            }
        }
        // The view is read again and null-checked each time, so a missing view only skips the UI
        // calls.
        SavedCardsView view = presenter.getView();
        if (view != null) {
            view.hideLoader();
        }
    }
}
