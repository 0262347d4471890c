/*
 * Declares the binding for the bag screen layout and exposes the included checkout-summary
 * binding. It inflates that layout with either the default binding component or a given one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;

public abstract class ActivityBagBinding extends ViewDataBinding {
  public final PartialCheckoutSummaryBinding partialCheckoutSummary;

  /**
   * The list view is passed in with the other views, but only the checkout-summary binding is kept
   * as a field.
   */
  public ActivityBagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bagList, PartialCheckoutSummaryBinding partialCheckoutSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.partialCheckoutSummary = partialCheckoutSummary;
  }

  public static ActivityBagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBagBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // The view is inflated with no parent and is not attached, so the caller must place the root
    // view itself.
    return ViewDataBinding.<ActivityBagBinding>inflateInternal(inflater, R.layout.activity_bag, null, false, bindingComponent);
  }
}
