package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a toolbar layout with title, back button, divider and action text, all kept as
 * fields.
 */
public abstract class ToolbarLayoutBinding
  extends ViewDataBinding
{
  public final TextView actionText;
  public final ImageView backButton;
  public final View divider;
  public final Toolbar toolbar;
  public final TextView toolbarTitle;
  
  public ToolbarLayoutBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar, TextView toolbarTitle, ImageView backButton, View divider, TextView actionText)
  {
    super(bindingComponent, root, localFieldCount);
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.backButton = backButton;
    this.divider = divider;
    this.actionText = actionText;
  }
}
