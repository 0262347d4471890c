/*
 * Being abstract, this type is created only through a subclass, which must supply
 * ViewDataBinding's abstract methods such as executeBindings and invalidateAll. The constructor
 * assigns each of the five views to its final field once, so the references stay fixed for the
 * binding's life. A null argument is stored as is.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the toolbar layout: title, logo, search box and end text, all kept as fields.
 */
public abstract class ToolbarLayoutBinding
  extends ViewDataBinding
{
  public final TextView toolbarEndText;
  public final ImageView toolbarLogo;
  public final View toolbarSearchBox;
  public final Toolbar toolbar;
  public final TextView toolbarTitle;
  
  public ToolbarLayoutBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar, TextView toolbarEndText, ImageView toolbarLogo, View toolbarSearchBox, TextView toolbarTitle)
  {
    super(bindingComponent, root, localFieldCount);
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.toolbarLogo = toolbarLogo;
    this.toolbarSearchBox = toolbarSearchBox;
    this.toolbarEndText = toolbarEndText;
  }
}
