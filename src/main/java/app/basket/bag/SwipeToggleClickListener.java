/*
 * Toggles a bag product row's swipe layout on click. A closed layout is opened and its position is
 * reported to BasketActions.openAtPosition; an open one is closed without any report.
 */
package app.basket.bag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.BasketActions;

public final class SwipeToggleClickListener implements View.OnClickListener {
  public final RecyclerView.ViewHolder holder;
  public final BasketActions basketInterface;

  @Override public void onClick(View view) {
    if (((BagProductDelegate.BagProductViewHolder) holder).getSwipeLayout().isClosed()) {
      ((BagProductDelegate.BagProductViewHolder) holder).getSwipeLayout().open(true);
      // The binding adapter position can be RecyclerView.NO_POSITION (-1) while the row is being
      // rebound or removed.
      basketInterface.openAtPosition(((BagProductDelegate.BagProductViewHolder) holder).getBindingAdapterPosition());
    } else {
      ((BagProductDelegate.BagProductViewHolder) holder).getSwipeLayout().close(true);
    }
  }

  public SwipeToggleClickListener(RecyclerView.ViewHolder holder, BasketActions basketInterface) {
    this.holder = holder;
    this.basketInterface = basketInterface;
  }
}
