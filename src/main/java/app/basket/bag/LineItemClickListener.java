/*
 * On click, unwraps the stored item as a DeliveryPassBagItem and hands its line item to the
 * delegate's removeCallback. Any other item type makes the click throw.
 */
package app.basket.bag;

import android.view.View;

import com.ixnevia.android.utils.ViewType;

public final class LineItemClickListener implements View.OnClickListener {
  public final DeliveryPassBagDelegate adapter;
  public final ViewType item;

  @Override public void onClick(View view) {
    adapter.removeCallback.invoke(((DeliveryPassBagDelegate.DeliveryPassBagItem) item).getLineItem());
  }

  public LineItemClickListener(DeliveryPassBagDelegate adapter, ViewType item) {
    this.adapter = adapter;
    this.item = item;
  }
}
