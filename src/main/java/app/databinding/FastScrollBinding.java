/*
 * Binds a layout whose root is itself the FastScrollRecyclerView. mapBindings gets one slot and no
 * id map, and slot 0, the root, becomes recyclerView. The constructor clears the root's tag, links
 * the root to this binding and invalidates. executeBindings only resets the flags, so each rebind
 * writes nothing to the view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class FastScrollBinding
  extends FastScrollBindingBase
{
  public long mDirtyFlags;
  
  public FastScrollBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0, (FastScrollRecyclerView)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    mDirtyFlags = -1L;
    this.recyclerView.setTag(null);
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
