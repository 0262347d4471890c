/*
 * Holds typed references to six views of the activity_instore_stores layout, and supplies static
 * factories that inflate that layout or bind to an existing tree. All paths end in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_instore_stores. The concrete
 * subclass's constructor then fills the final fields once, and the caller reads them directly.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;

public abstract class ActivityInstoreStoresBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout instoreClosestStoreLayout;

  /**
   * Typed only as View, so callers get no subtype-specific methods without a cast.
   */
  @NonNull
  public final View instoreNearestLayout;

  @NonNull
  public final TextView instoreNearestTitle;

  @NonNull
  public final TextView instoreStoreInfoText;

  @NonNull
  public final TextView instoreStoreTitle;

  /**
   * The recycler is exposed bare; no adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView instoreStoresRecycler;

  /**
   * Each parameter is assigned to the field of the same name with no checks, so the subclass's
   * super call must use exactly this order.
   */
  public ActivityInstoreStoresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout instoreClosestStoreLayout, View instoreNearestLayout,
      TextView instoreNearestTitle, TextView instoreStoreInfoText, TextView instoreStoreTitle,
      RecyclerView instoreStoresRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instoreClosestStoreLayout = instoreClosestStoreLayout;
    this.instoreNearestLayout = instoreNearestLayout;
    this.instoreNearestTitle = instoreNearestTitle;
    this.instoreStoreInfoText = instoreStoreInfoText;
    this.instoreStoreTitle = instoreStoreTitle;
    this.instoreStoresRecycler = instoreStoresRecycler;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root is used only for
   * layout parameters. The default component is used.
   */
  @NonNull
  public static ActivityInstoreStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInstoreStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInstoreStoresBinding>inflateInternal(inflater, R.layout.activity_instore_stores, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInstoreStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It inflates with no parent and with the given component.
   */
  @NonNull
  @Deprecated
  public static ActivityInstoreStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInstoreStoresBinding>inflateInternal(inflater, R.layout.activity_instore_stores, null, false, component);
  }

  public static ActivityInstoreStoresBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. The view must come from activity_instore_stores, and the result is cast to
   * this type.
   */
  @Deprecated
  public static ActivityInstoreStoresBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInstoreStoresBinding)bind(component, view, R.layout.activity_instore_stores);
  }
}
