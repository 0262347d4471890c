/*
 * Turns a click into BasketActions.moveMigratedToWishlistClicked. Unlike the per-item listeners
 * beside it, it holds no item, so the click passes no row data.
 */
package app.basket.bag;

import android.view.View;

import app.basket.BasketActions;

public final class MigratedWishlistClickListener implements View.OnClickListener {
  public final BasketActions basketInterface;

  @Override public void onClick(View view) {
    basketInterface.moveMigratedToWishlistClicked();
  }

  public MigratedWishlistClickListener(BasketActions basketInterface) {
    this.basketInterface = basketInterface;
  }
}
