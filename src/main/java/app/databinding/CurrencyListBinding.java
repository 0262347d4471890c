/*
 * Binds the currency screen. Its only mapped view is a FastScrollRecyclerView found by
 * R.id.currency_country_list, placed in slot 1 of a two-slot array, with the RelativeLayout root
 * in slot 0. The recycler view is handed to CurrencyListBindingBase, and the root is kept here.
 * The dirty-flag cycle runs as in the other bindings, but executeBindings only clears the flags
 * and writes no views. A rebind therefore leaves hasPendingBindings false and changes nothing on
 * screen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class CurrencyListBinding
  extends CurrencyListBindingBase
{
  public static final SparseIntArray viewsWithIds;
  public long mDirtyFlags;
  public final RelativeLayout rootLayout;
  
  static
  {
    SparseIntArray idMap = new SparseIntArray();
    viewsWithIds = idMap;
    idMap.put(R.id.currency_country_list, 1);
  }
  
  public CurrencyListBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds));
  }
  
  private CurrencyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (FastScrollRecyclerView)bindings[1]);
    mDirtyFlags = -1L;
    rootLayout = (RelativeLayout)bindings[0];
    // Clears the binding tag the layout put on the root, freeing the tag slot for app use.
    // setRootTag then links the root view to this binding.
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      mDirtyFlags = 0L;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean bool;
      if (mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
