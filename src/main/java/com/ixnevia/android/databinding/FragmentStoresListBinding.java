/*
 * Typed access to the stores list layout, whose one exposed view is a FastScrollRecyclerView held
 * in the final field storesAllStoresList. Every static factory ends in bind or inflateInternal
 * with R.layout.fragment_stores_list and casts the result down to this class. The one- and
 * three-argument inflate calls and the one-argument bind fill in
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads pass through whatever component
 * the caller gives, which may be null.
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
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public abstract class FragmentStoresListBinding extends ViewDataBinding {
  @NonNull
  public final FastScrollRecyclerView storesAllStoresList;

  public FragmentStoresListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastScrollRecyclerView storesAllStoresList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storesAllStoresList = storesAllStoresList;
  }

  public static FragmentStoresListBinding bind(@NonNull View view) {
    // Binds an existing view tree instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStoresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStoresListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentStoresListBinding)bind(component, view, R.layout.fragment_stores_list);
  }

  @Deprecated
  @NonNull
  public static FragmentStoresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentStoresListBinding)inflateInternal(inflater, R.layout.fragment_stores_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStoresListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument inflate below with the default component: no parent and not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStoresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentStoresListBinding)inflateInternal(inflater, R.layout.fragment_stores_list, null, false, component);
  }
}
