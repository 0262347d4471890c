/*
 * Base type for the currency list binding. Its constructor passes the component, root and field
 * count to ViewDataBinding and stores none of its views as fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public abstract class CurrencyListBindingBase
  extends ViewDataBinding
{
  public CurrencyListBindingBase(Object bindingComponent, View root, int localFieldCount, FastScrollRecyclerView countryList)
  {
    super(bindingComponent, root, localFieldCount);
  }
}
