/*
 * Gives typed access to the help list layout, whose one exposed view is a RecyclerView held in a
 * final field set by the constructor. Each static bind or inflate overload ends in the base class
 * helper bind or inflateInternal with R.layout.fragment_help_main_list and casts the result to
 * this type. Overloads with no component argument fill it in from
 * DataBindingUtil.getDefaultComponent(), while the deprecated ones take the component from the
 * caller.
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

public abstract class FragmentHelpMainListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView helpRecyclerList;

  public FragmentHelpMainListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView helpRecyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpRecyclerList = helpRecyclerList;
  }

  public static FragmentHelpMainListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHelpMainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHelpMainListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentHelpMainListBinding)bind(component, view, R.layout.fragment_help_main_list);
  }

  @Deprecated
  @NonNull
  public static FragmentHelpMainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here attachToRoot decides whether the inflated view is added to root or only gets layout
    // parameters from it.
    return (FragmentHelpMainListBinding)inflateInternal(inflater, R.layout.fragment_help_main_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHelpMainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelpMainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is inflated without a parent and without layout
    // parameters from one.
    return (FragmentHelpMainListBinding)inflateInternal(inflater, R.layout.fragment_help_main_list, null, false, component);
  }
}
