/*
 * Binds a layout whose root is a FrameLayout, taken from slot 0 of a one-slot mapBindings array
 * and passed to FrameBindingBase. As in the other bindings, invalidateAll sets the dirty flag and
 * requests a rebind, and executeBindings just zeroes it. setVariable returns false, which tells
 * the library that no variable id was accepted.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBinding
  extends FrameBindingBase
{
  public long mDirtyFlags;
  
  public FrameBinding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0, (FrameLayout)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    mDirtyFlags = -1L;
    this.frameContainer.setTag(null);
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
  public boolean setVariable(int variableId, Object variable)
  {
    // No variables are declared by this layout.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observed fields.
    return false;
  }
}
