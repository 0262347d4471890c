/*
 * Runs the swipe layout's close(true) on a bag product row. The holder is cast on each run, so it
 * must be a BagProductViewHolder.
 */
package app.basket.bag;

import androidx.recyclerview.widget.RecyclerView;

public final class SwipeCloseRunnable implements Runnable {
  public final RecyclerView.ViewHolder holder;

  @Override public void run() {
    ((BagProductDelegate.BagProductViewHolder) holder).getSwipeLayout().close(true);
  }

  public SwipeCloseRunnable(RecyclerView.ViewHolder holder) {
    this.holder = holder;
  }
}
