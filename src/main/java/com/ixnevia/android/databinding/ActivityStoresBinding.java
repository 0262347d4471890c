/*
 * Declares the typed binding for the stores layout, exposing its ViewPager as a final field, and
 * offers static entry points that either inflate that layout or wrap an existing view. The
 * overloads without a component pass the library's default component and funnel into the
 * deprecated ones, which call the inherited helpers with R.layout.activity_stores.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixnevia.android.R;

public abstract class ActivityStoresBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager storesPager;

  public ActivityStoresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager storesPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storesPager = storesPager;
  }

  @NonNull
  public static ActivityStoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStoresBinding>inflateInternal(inflater, R.layout.activity_stores, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStoresBinding>inflateInternal(inflater, R.layout.activity_stores, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_stores instead of inflating a new one; the
   * helper's result is cast to this type.
   */
  public static ActivityStoresBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoresBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStoresBinding)bind(component, view, R.layout.activity_stores);
  }
}
