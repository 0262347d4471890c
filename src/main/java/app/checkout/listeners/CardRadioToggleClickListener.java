/*
 * Makes a tap on a payment row's view toggle that row's card button.
 */
package app.checkout.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CardRadioToggleClickListener implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;

    public CardRadioToggleClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ((PaymentAdapter2.PaymentViewHolder)holder).getCardRadioButton().toggle();
    }
}
