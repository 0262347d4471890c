/*
 * Typed access to the store row layout, exposing three text views in final fields set by the
 * constructor. Every static bind and inflate overload ends in bind or inflateInternal with
 * R.layout.item_all_stores and casts the result to this type. Each uses
 * DataBindingUtil.getDefaultComponent() unless a deprecated overload receives a component.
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

public abstract class ItemAllStoresBinding extends ViewDataBinding {
  @NonNull
  public final TextView storesAddressText;

  @NonNull
  public final TextView storesDistanceText;

  @NonNull
  public final TextView storesTitleText;

  /**
   * Views arrive in field order: address, distance, title. The subclass must follow this order
   * because all three share the TextView type, so a swap would still compile.
   */
  public ItemAllStoresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView storesAddressText, TextView storesDistanceText, TextView storesTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storesAddressText = storesAddressText;
    this.storesDistanceText = storesDistanceText;
    this.storesTitleText = storesTitleText;
  }

  public static ItemAllStoresBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAllStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAllStoresBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAllStoresBinding)bind(component, view, R.layout.item_all_stores);
  }

  @Deprecated
  @NonNull
  public static ItemAllStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemAllStoresBinding)inflateInternal(inflater, R.layout.item_all_stores, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAllStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAllStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so no parent supplies layout parameters.
    return (ItemAllStoresBinding)inflateInternal(inflater, R.layout.item_all_stores, null, false, component);
  }
}
