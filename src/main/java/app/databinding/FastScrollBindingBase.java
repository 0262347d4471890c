/*
 * Holds the FastScrollRecyclerView for FastScrollBinding as a public final field. The constructor
 * sets it once, after ViewDataBinding's own setup.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public abstract class FastScrollBindingBase
  extends ViewDataBinding
{
  public final FastScrollRecyclerView recyclerView;
  
  public FastScrollBindingBase(Object bindingComponent, View root, int localFieldCount, FastScrollRecyclerView recyclerView)
  {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
