/*
 * Binding base class for item_homescreen_ugc_final_top, a layout with no views exposed by id, so
 * the class holds no fields of its own. Its static inflate and bind factories all resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_homescreen_ugc_final_top. The non-deprecated ones first insert
 * DataBindingUtil.getDefaultComponent().
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class ItemHomescreenUgcFinalTopBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; any view references must be kept by a subclass.
   */
  public ItemHomescreenUgcFinalTopBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemHomescreenUgcFinalTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomescreenUgcFinalTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomescreenUgcFinalTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomescreenUgcFinalTopBinding>inflateInternal(inflater, R.layout.item_homescreen_ugc_final_top, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHomescreenUgcFinalTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller places the
    // returned root itself.
    return ViewDataBinding.<ItemHomescreenUgcFinalTopBinding>inflateInternal(inflater, R.layout.item_homescreen_ugc_final_top, null, false, component);
  }

  public static ItemHomescreenUgcFinalTopBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomescreenUgcFinalTopBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemHomescreenUgcFinalTopBinding)bind(component, view, R.layout.item_homescreen_ugc_final_top);
  }
}
