/*
 * Runs card deletions as a chain: each success response drops one id from the shared list, then
 * either asks the presenter for the next delete or, once the list is empty, hides the loader and
 * reports true.
 */
package account.savedcards.adapter;

import app.net.request.ResponseListener;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class MultipleCardDeleteListener implements ResponseListener {
    public final ArrayList listOfIds;
    public final SavedCardsPresenter presenter;
    public final Function1 callback;

    public MultipleCardDeleteListener(ArrayList listOfIds, SavedCardsPresenter savedCardsPresenter, Function1 callback) {
        this.listOfIds = listOfIds;
        this.presenter = savedCardsPresenter;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        // Cards are deleted one by one; the next request starts until the list is drained
        listOfIds.remove(CollectionsKt.first(listOfIds));
        // The list must hold at least one id on entry, since first throws on an empty list; with
        // ids [7, 9], 7 is dropped and [9] goes back to the presenter.
        if (listOfIds.isEmpty()) {
            SavedCardsView view = presenter.getView();
            if (view != null) {
                view.hideLoader();
            }
            callback.invoke(Boolean.TRUE);
        } else {
            presenter.deleteMultipleSavedCards(listOfIds, callback);
        }
    }
}
