/*
 * Holds the single fast-scroll list of the currency layout. It offers factories that inflate
 * R.layout.activity_currency or attach to an existing tree, with the component defaulting to
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityCurrencyBinding extends ViewDataBinding {
  @NonNull
  public final FastScrollRecyclerView currencyCountryList;

  public ActivityCurrencyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FastScrollRecyclerView currencyCountryList) {
    // Only stores the list that the subclass found.
    super(_bindingComponent, _root, _localFieldCount);
    this.currencyCountryList = currencyCountryList;
  }

  public static ActivityCurrencyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCurrencyBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the library finds for view under the currency layout id.
    return (ActivityCurrencyBinding)bind(component, view, R.layout.activity_currency);
  }

  @NonNull
  @Deprecated
  public static ActivityCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true.
    return (ActivityCurrencyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_currency, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching; the caller must place the returned root view itself.
    return (ActivityCurrencyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_currency, null, false, component);
  }
}
