/*
 * Makes a tap on a delivery method row toggle its checkbox. The change in checked state fires any
 * checked-change listener on that box.
 */
package app.checkout.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DeliveryMethodToggleClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;

    public DeliveryMethodToggleClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ((DeliveryMethodAdapter.DeliveryMethodViewHolder) holder).getDeliveryMethodCheckBox().toggle();
    }
}
