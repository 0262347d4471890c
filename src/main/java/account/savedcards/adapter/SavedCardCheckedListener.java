/*
 * Keeps the adapter's collection of selected card ids in step with one card's check box: checking
 * adds the card's id and unchecking removes it.
 */
package account.savedcards.adapter;

import android.widget.CompoundButton;

import com.ixnevia.android.account.cards.model.SavedCards;

public final class SavedCardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SavedCardsAdapter adapter;
    public final SavedCards item;

    public SavedCardCheckedListener(SavedCardsAdapter savedCardsAdapter, SavedCards savedCards) {
        this.adapter = savedCardsAdapter;
        this.item = savedCards;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Android calls this for setChecked calls as well as for taps, whenever the state actually
        // changes.
        if (isChecked) {
            adapter.getSavedCards().add(item.getId());
        } else {
            adapter.getSavedCards().remove(item.getId());
        }
    }
}
