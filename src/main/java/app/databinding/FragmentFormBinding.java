/*
 * Declares the binding for the form fragment layout and exposes the scroll view and the linear
 * container it holds. This lets code add views to the container and control scrolling.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class FragmentFormBinding extends ViewDataBinding {
  public final LinearLayout formContainer;

  public final ScrollView formScrollView;

  public FragmentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout formContainer, ScrollView formScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formContainer = formContainer;
    this.formScrollView = formScrollView;
  }

  /**
   * The parent supplies layout parameters, and attachToRoot decides whether the inflated view is
   * added to it right away.
   */
  public static FragmentFormBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFormBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Forwards the parent and attach flag unchanged into the inflation of the fragment_form
    // layout.
    return ViewDataBinding.<FragmentFormBinding>inflateInternal(inflater, R.layout.fragment_form, root, attachToRoot, bindingComponent);
  }
}
