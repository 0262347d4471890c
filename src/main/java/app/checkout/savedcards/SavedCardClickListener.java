/*
 * Click handler bound to one saved card that passes that card to the adapter's
 * cardSelectedCallback when tapped.
 */
package app.checkout.savedcards;

import android.view.View;

import com.ixnevia.android.checkout.paymentmethod.model.SavedCard;

public final class SavedCardClickListener implements View.OnClickListener {
    public final SavedCardListAdapter adapter;
    /**
     * The card is fixed at construction, so each card row needs its own listener.
     */
    public final SavedCard card;

    public SavedCardClickListener(SavedCardListAdapter savedCardListAdapter, SavedCard savedCard) {
        this.adapter = savedCardListAdapter;
        this.card = savedCard;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read from the adapter on each tap, not captured when the listener is
        // built.
        adapter.cardSelectedCallback.invoke(card);
    }
}
