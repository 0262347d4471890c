/*
 * Click handler that ignores the tapped view and runs the saved card adapter's addNewCardCallback
 * with no arguments.
 */
package app.checkout.savedcards;

import android.view.View;

public final class ManageCardClickListener implements View.OnClickListener {
    public final SavedCardListAdapter adapter;

    public ManageCardClickListener(SavedCardListAdapter savedCardListAdapter) {
        this.adapter = savedCardListAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read from the adapter at tap time, so whatever it holds then runs.
        adapter.addNewCardCallback.invoke();
    }
}
