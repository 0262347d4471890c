/*
 * Asks the adapter to delete one saved card when clicked, passing that card's id to the adapter's
 * onDeleteCard function.
 */
package account.savedcards.adapter;

import android.view.View;

import com.ixnevia.android.account.cards.model.SavedCards;

public final class DeleteCardClickListener implements View.OnClickListener {
    public final SavedCardViewHolder holder;
    public final SavedCardsAdapter adapter;
    public final SavedCards item;

    public DeleteCardClickListener(SavedCardViewHolder savedCardViewHolder, SavedCardsAdapter savedCardsAdapter, SavedCards savedCards) {
        this.holder = savedCardViewHolder;
        this.adapter = savedCardsAdapter;
        this.item = savedCards;
    }

    @Override
    public final void onClick(View view) {
        // Clicks only count while the swipe layout is open
        if (!holder.getSwipeLayout().isClosed()) {
            // The id comes from the card captured when this listener was built, not from anything
            // read off the holder.
            adapter.onDeleteCard.invoke(item.getId());
        }
    }
}
