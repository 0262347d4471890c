/*
 * Gives typed access to the single TextView of the item_help_list layout and supplies static
 * inflate and bind factories for it. The two non-deprecated inflate overloads substitute
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal with R.layout.item_help_list. bind works the same way through
 * ViewDataBinding.bind and casts the result.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class ItemHelpListBinding extends ViewDataBinding {
  @NonNull
  public final TextView helpTitleText;

  /**
   * Stores the text view handed over by the subclass, after passing the component, root and field
   * count to ViewDataBinding.
   */
  public ItemHelpListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView helpTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpTitleText = helpTitleText;
  }

  @NonNull
  public static ItemHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHelpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHelpListBinding>inflateInternal(inflater, R.layout.item_help_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ItemHelpListBinding>inflateInternal(inflater, R.layout.item_help_list, null, false, component);
  }

  public static ItemHelpListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHelpListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHelpListBinding)bind(component, view, R.layout.item_help_list);
  }
}
