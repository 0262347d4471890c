/*
 * Typed binding for the user generated content layout, holding its app bar layout and list as
 * final fields set once in the constructor. Static inflate and bind overloads resolve to the
 * inflateInternal or bind helpers with R.layout.activity_user_generated_content, and the variants
 * without a component supply the default one.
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

import com.google.android.material.appbar.AppBarLayout;
import com.ixnevia.android.R;

public abstract class ActivityUserGeneratedContentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout categoryBannersContainer;

  @NonNull
  public final RecyclerView userGeneratedContentList;

  /**
   * Called by the concrete subclass with views already pulled from its mapped bindings array;
   * _localFieldCount is the number of observed fields that subclass tracks.
   */
  public ActivityUserGeneratedContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout categoryBannersContainer,
      RecyclerView userGeneratedContentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryBannersContainer = categoryBannersContainer;
    this.userGeneratedContentList = userGeneratedContentList;
  }

  @NonNull
  public static ActivityUserGeneratedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the returned binding's root is
   * not added to it.
   */
  @NonNull
  public static ActivityUserGeneratedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserGeneratedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserGeneratedContentBinding>inflateInternal(inflater, R.layout.activity_user_generated_content, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityUserGeneratedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserGeneratedContentBinding>inflateInternal(inflater, R.layout.activity_user_generated_content, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static ActivityUserGeneratedContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserGeneratedContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The bind helper returns a general binding, so the result is cast to this type.
    return (ActivityUserGeneratedContentBinding)bind(component, view, R.layout.activity_user_generated_content);
  }
}
