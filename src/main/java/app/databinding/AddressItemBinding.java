/*
 * Declares the binding type for the R.layout.item_address row and inflates it through the
 * data-binding library. Both inflate overloads end in ViewDataBinding.inflateInternal, which
 * builds the view tree and returns the layout's binding object cast to this type. The constructor
 * receives seven views and stores the primary text, secondary text and swipe layout as public
 * fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;
import com.ixnevia.android.utils.SwipeRevealLayout;

public abstract class AddressItemBinding
  extends ViewDataBinding
{
  public final TextView primaryText;
  public final TextView secondaryText;
  public final SwipeRevealLayout swipeLayout;
  
  public AddressItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout contentLayout, CheckBox checkBox, TextView primaryText, View dividerView, TextView labelText, TextView secondaryText, SwipeRevealLayout swipeLayout)
  {
    super(bindingComponent, root, localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.swipeLayout = swipeLayout;
  }
  
  public static AddressItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // Uses the library's default binding component, so callers need not supply one. parent and
    // attachToParent pass straight through: with attachToParent false the row is inflated against
    // the parent's layout params but is not added to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static AddressItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent)
  {
    // The cast holds only when item_address is a data-binding layout whose binding class extends
    // this type.
    return (AddressItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_address, parent, attachToParent, bindingComponent);
  }
}
