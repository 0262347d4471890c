/*
 * On click, asks BasketActions to move the stored item to the wishlist. The item is held as a
 * ViewType and cast to LineItem when clicked, so a mismatched item throws ClassCastException then.
 */
package app.basket.bag;

import android.view.View;

import com.ixnevia.android.basket.model.LineItem;
import com.ixnevia.android.utils.ViewType;

import app.basket.BasketActions;

public final class MoveToWishlistClickListener implements View.OnClickListener {
  public final BasketActions basketInterface;
  public final ViewType item;

  @Override public void onClick(View view) {
    basketInterface.moveItemToWishList((LineItem) item);
  }

  public MoveToWishlistClickListener(BasketActions basketInterface, ViewType item) {
    this.basketInterface = basketInterface;
    this.item = item;
  }
}
