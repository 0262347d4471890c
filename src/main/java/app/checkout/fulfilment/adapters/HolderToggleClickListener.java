/*
 * Makes a click on the bound view flip the holder's delivery radio button.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HolderToggleClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;

    public HolderToggleClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Toggling always changes the checked state, so any checked-change listener on the radio is
     * notified. A holder that is not a DeliveryMethodViewHolder throws ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        ((DeliveryMethodAdapter.DeliveryMethodViewHolder) this.holder).getDeliveryRadio().toggle();
    }
}
