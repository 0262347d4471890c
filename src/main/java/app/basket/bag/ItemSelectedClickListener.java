/*
 * On click, passes the row's item to BasketActions.itemSelected. The item is kept as a ViewType
 * and cast to LineItem only at click time, so a mismatched item throws then.
 */
package app.basket.bag;

import android.view.View;

import com.ixnevia.android.basket.model.LineItem;
import com.ixnevia.android.utils.ViewType;

import app.basket.BasketActions;

public final class ItemSelectedClickListener implements View.OnClickListener {
  public final BasketActions basketInterface;
  public final ViewType item;

  @Override public void onClick(View view) {
    basketInterface.itemSelected((LineItem) item);
  }

  public ItemSelectedClickListener(BasketActions basketInterface, ViewType item) {
    this.basketInterface = basketInterface;
    this.item = item;
  }
}
