/*
 * Makes a tap on a row's view flip that row's address checkbox.
 */
package app.checkout.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AddressCheckBoxToggleListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;

    public AddressCheckBoxToggleListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ((DeliveryAddressAdapter.DeliveryAddressViewHolder) holder).getAddressCheckBox().toggle();
    }
}
