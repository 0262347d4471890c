/*
 * Makes a tap on an alternate payment row toggle that row's checkbox.
 */
package app.checkout.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckBoxToggleClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;

    public CheckBoxToggleClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ((AlternatePaymentAdapter.AlternatePaymentViewHolder) holder).getCheckBox().toggle();
    }
}
