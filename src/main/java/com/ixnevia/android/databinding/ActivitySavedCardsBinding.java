/*
 * Declares the typed binding for the saved cards layout: two view fields filled by the
 * constructor, plus static inflate and bind helpers that all reach ViewDataBinding with the
 * activity_saved_cards layout id. The overloads without a component argument pass
 * DataBindingUtil's default component and delegate to the ones that take one.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;

public abstract class ActivitySavedCardsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout savedCardsEmptyLayout;

  @NonNull
  public final RecyclerView savedCardsRecycler;

  /**
   * _localFieldCount goes to the superclass, which sizes its table of observed fields with it.
   */
  public ActivitySavedCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout savedCardsEmptyLayout, RecyclerView savedCardsRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.savedCardsEmptyLayout = savedCardsEmptyLayout;
    this.savedCardsRecycler = savedCardsRecycler;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root's layout parameters are not
   * resolved against any parent.
   */
  @NonNull
  public static ActivitySavedCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySavedCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySavedCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySavedCardsBinding>inflateInternal(inflater, R.layout.activity_saved_cards, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySavedCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySavedCardsBinding>inflateInternal(inflater, R.layout.activity_saved_cards, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivitySavedCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySavedCardsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySavedCardsBinding)bind(component, view, R.layout.activity_saved_cards);
  }
}
