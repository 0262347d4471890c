/*
 * Abstract binding for a layout that exposes one FrameLayout, frameContainer, which the subclass
 * sets once through this constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBindingBase extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  public FrameBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
  }
}
