/*
 * Wraps the item_homescreen_ugc_final_bottom layout and exposes its one TextView,
 * userGeneratedContentButton, as a final field. The static inflate overloads either take an
 * explicit component or fill in DataBindingUtil.getDefaultComponent(), and all of them end in
 * ViewDataBinding.inflateInternal with the layout id. The bind overloads attach to an existing
 * view the same way through ViewDataBinding.bind.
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

public abstract class ItemHomescreenUgcFinalBottomBinding extends ViewDataBinding {
  @NonNull
  public final TextView userGeneratedContentButton;

  /**
   * Called by the subclass with the text view it resolved. The field is assigned once and is
   * final, so it is never replaced.
   */
  public ItemHomescreenUgcFinalBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView userGeneratedContentButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userGeneratedContentButton = userGeneratedContentButton;
  }

  @NonNull
  public static ItemHomescreenUgcFinalBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged; with true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomescreenUgcFinalBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomescreenUgcFinalBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomescreenUgcFinalBottomBinding>inflateInternal(inflater, R.layout.item_homescreen_ugc_final_bottom, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHomescreenUgcFinalBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomescreenUgcFinalBottomBinding>inflateInternal(inflater, R.layout.item_homescreen_ugc_final_bottom, null, false, component);
  }

  public static ItemHomescreenUgcFinalBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomescreenUgcFinalBottomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout id.
    return (ItemHomescreenUgcFinalBottomBinding)bind(component, view, R.layout.item_homescreen_ugc_final_bottom);
  }
}
