/*
 * Gives typed access to drawerList, the single RecyclerView of the partial_navigation_drawer
 * layout, plus the inflate and bind entry points for that layout. Each short overload forwards
 * DataBindingUtil.getDefaultComponent() to a deprecated overload, which calls ViewDataBinding to
 * create the concrete binding.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;

public abstract class PartialNavigationDrawerBinding extends ViewDataBinding {
  /**
   * This is not the root; the concrete class holds the root FrameLayout separately.
   */
  @NonNull
  public final RecyclerView drawerList;

  public PartialNavigationDrawerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView drawerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerList = drawerList;
  }

  @NonNull
  public static PartialNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root is detached and has no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartialNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PartialNavigationDrawerBinding>inflateInternal(inflater, R.layout.partial_navigation_drawer, null, false, component);
  }

  @NonNull
  public static PartialNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartialNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<PartialNavigationDrawerBinding>inflateInternal(inflater, R.layout.partial_navigation_drawer, root, attachToRoot, component);
  }

  public static PartialNavigationDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PartialNavigationDrawerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of partial_navigation_drawer; the layout id selects the binding class.
    return ViewDataBinding.<PartialNavigationDrawerBinding>bind(component, view, R.layout.partial_navigation_drawer);
  }
}
