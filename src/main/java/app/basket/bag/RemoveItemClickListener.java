/*
 * On click, asks BasketActions to remove the row's item. The stored ViewType is cast to LineItem
 * only when clicked, so a mismatched item throws ClassCastException then.
 */
package app.basket.bag;

import android.view.View;

import com.ixnevia.android.basket.model.LineItem;
import com.ixnevia.android.utils.ViewType;

import app.basket.BasketActions;

public final class RemoveItemClickListener implements View.OnClickListener {
  public final BasketActions basketInterface;
  public final ViewType item;

  @Override public void onClick(View view) {
    basketInterface.removeItem((LineItem) item);
  }

  public RemoveItemClickListener(BasketActions basketInterface, ViewType item) {
    this.basketInterface = basketInterface;
    this.item = item;
  }
}
