/*
 * Toggles the holder's check box on every click it receives, so the view it is attached to acts as
 * a second tap target for the box.
 */
package account.savedcards.adapter;

import android.view.View;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final SavedCardViewHolder holder;

    public CheckBoxToggleListener(SavedCardViewHolder savedCardViewHolder) {
        this.holder = savedCardViewHolder;
    }

    @Override
    public final void onClick(View view) {
        holder.getCheckBox().setChecked(!holder.getCheckBox().isChecked());
    }
}
