/*
 * Typed access to the map stores layout, whose one exposed view is a FrameLayout held in the final
 * field mapContainer. The static factories differ only in how they get the binding component and
 * where the view goes. Each calls bind or inflateInternal with R.layout.fragment_map_stores and
 * casts to this type, taking DataBindingUtil.getDefaultComponent() unless a deprecated overload is
 * handed a component.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class FragmentMapStoresBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mapContainer;

  public FragmentMapStoresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mapContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapContainer = mapContainer;
  }

  public static FragmentMapStoresBinding bind(@NonNull View view) {
    // Works on a view that is already inflated rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMapStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapStoresBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMapStoresBinding)bind(component, view, R.layout.fragment_map_stores);
  }

  @Deprecated
  @NonNull
  public static FragmentMapStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMapStoresBinding)inflateInternal(inflater, R.layout.fragment_map_stores, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMapStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the view.
    return (FragmentMapStoresBinding)inflateInternal(inflater, R.layout.fragment_map_stores, null, false, component);
  }
}
