/*
 * Behaves like ItemSelectedClickListener. A click casts the stored item from ViewType to LineItem
 * and passes it to BasketActions.itemSelected, so a non-LineItem item throws ClassCastException on
 * click.
 */
package app.basket.bag;

import android.view.View;

import com.ixnevia.android.basket.model.LineItem;
import com.ixnevia.android.utils.ViewType;

import app.basket.BasketActions;

public final class ItemSelectedListener implements View.OnClickListener {
  public final BasketActions basketInterface;
  public final ViewType item;

  @Override public void onClick(View view) {
    basketInterface.itemSelected((LineItem) item);
  }

  public ItemSelectedListener(BasketActions basketInterface, ViewType item) {
    this.basketInterface = basketInterface;
    this.item = item;
  }
}
