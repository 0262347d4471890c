package app.checkout.shipping;

import android.view.View;

import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod;
import com.ixnevia.android.utils.ViewType;

/**
 * Selects a shipping method row; the selected flag is fixed when the listener is created, so
 * rebinding is needed after a change.
 */
public final class ShippingMethodClickListener
  implements View.OnClickListener
{
  public final boolean selected;
  public final ShippingMethodAdapter fragment;
  public final ViewType shippingMethod;
  
  public ShippingMethodClickListener(boolean paramBoolean, ShippingMethodAdapter paramShippingMethodAdapter, ViewType paramViewType)
  {
    selected = paramBoolean;
    fragment = paramShippingMethodAdapter;
    shippingMethod = paramViewType;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Clicking the already selected method does nothing
    if (!selected) {
      // The view type is cast to ShippingMethod, so only shipping method items may be bound here.
      fragment.setSelectedShippingMethod((ShippingMethod) shippingMethod);
      fragment.notifyShippingRangeChanged();
    }
  }
}
