/*
 * Makes one shipping method the adapter's selection when its row is clicked, then asks the adapter
 * to refresh its rows.
 */
package app.checkout.shipping;

import android.view.View;

import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod;
import com.ixnevia.android.utils.ViewType;

public final class ShippingMethodClickListener
  implements View.OnClickListener
{
  /**
   * Whether this row was selected when the listener was built; it is fixed and does not follow
   * later selection changes.
   */
  public final boolean selected;
  public final ShippingMethodAdapter adapter;
  public final ViewType shippingMethod;
  
  public ShippingMethodClickListener(boolean selected, ShippingMethodAdapter adapter, ViewType shippingMethod)
  {
    this.selected = selected;
    this.adapter = adapter;
    this.shippingMethod = shippingMethod;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Clicking the already selected method does nothing
    if (!selected) {
      // The stored view type is cast to ShippingMethod, so a listener given any other type throws
      // ClassCastException on click.
      adapter.setSelectedShippingMethod((ShippingMethod) shippingMethod);
      adapter.notifyShippingRangeChanged();
    }
  }
}
