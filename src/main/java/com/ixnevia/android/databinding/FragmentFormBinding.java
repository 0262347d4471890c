/*
 * Declares the fragment_form layout's scroll view and its LinearLayout form container as final
 * public fields, with static factories to bind or inflate that layout. The plain overloads pass
 * DataBindingUtil's default component on to deprecated overloads. Those call ViewDataBinding's
 * bind or inflateInternal with R.layout.fragment_form and cast the returned binding.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class FragmentFormBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ScrollView formScrollView;

  /**
   * Receives the container and scroll view already found in the tree; neither field can change
   * afterwards.
   */
  public FragmentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout formContainer, ScrollView formScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formContainer = formContainer;
    this.formScrollView = formScrollView;
  }

  /**
   * Uses the default component for a view inflated from fragment_form elsewhere.
   */
  public static FragmentFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFormBinding)bind(component, view, R.layout.fragment_form);
  }

  @Deprecated
  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root for the caller to add.
    return (FragmentFormBinding)inflateInternal(inflater, R.layout.fragment_form, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentFormBinding)inflateInternal(inflater, R.layout.fragment_form, root, attachToRoot, component);
  }
}
