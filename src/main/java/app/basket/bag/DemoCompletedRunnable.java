/*
 * Runs the swipe layout's close(true) on a bag product row, then reports the demo as completed to
 * BasketActions. The holder is cast on each run, so it must be a BagProductViewHolder.
 */
package app.basket.bag;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.BasketActions;

public final class DemoCompletedRunnable implements Runnable {
  public final RecyclerView.ViewHolder holder;
  public final BasketActions basketInterface;

  @Override public void run() {
    ((BagProductDelegate.BagProductViewHolder) holder).getSwipeLayout().close(true);
    basketInterface.demoCompleted();
  }

  public DemoCompletedRunnable(RecyclerView.ViewHolder holder, BasketActions basketInterface) {
    this.holder = holder;
    this.basketInterface = basketInterface;
  }
}
