/*
 * Makes a tap on a delivery type row toggle its checkbox, which fires any checked-change listener
 * on that box.
 */
package app.checkout.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DeliveryTypeToggleClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;

    public DeliveryTypeToggleClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ((DeliveryTypeAdapter.DeliveryTypeViewHolder) holder).getDeliveryTypeCheckBox().toggle();
    }
}
