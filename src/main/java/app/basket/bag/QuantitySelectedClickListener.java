/*
 * On click, passes the row's item to BasketActions.quantitySelected. The item is stored as a
 * ViewType and cast to LineItem at click time, so a non-LineItem item throws then.
 */
package app.basket.bag;

import android.view.View;

import com.ixnevia.android.basket.model.LineItem;
import com.ixnevia.android.utils.ViewType;

import app.basket.BasketActions;

public final class QuantitySelectedClickListener implements View.OnClickListener {
  public final BasketActions basketInterface;
  public final ViewType item;

  @Override public void onClick(View view) {
    basketInterface.quantitySelected((LineItem) item);
  }

  public QuantitySelectedClickListener(BasketActions basketInterface, ViewType item) {
    this.basketInterface = basketInterface;
    this.item = item;
  }
}
