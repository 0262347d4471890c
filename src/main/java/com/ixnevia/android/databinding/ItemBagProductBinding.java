/*
 * Typed access to the bag product row layout, exposing two text views as final fields set by the
 * constructor. The static bind overloads attach this type to a view tree that already exists. The
 * inflate overloads create one from R.layout.item_bag_product through inflateInternal, and each
 * overload casts to this type. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the deprecated ones accept one from the caller.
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

public abstract class ItemBagProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView bagProductAddToWishlist;

  @NonNull
  public final TextView bagProductRemove;

  /**
   * Views come in the order wishlist, then remove. Both are TextViews, so a subclass that swapped
   * them would still compile.
   */
  public ItemBagProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bagProductAddToWishlist, TextView bagProductRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bagProductAddToWishlist = bagProductAddToWishlist;
    this.bagProductRemove = bagProductRemove;
  }

  public static ItemBagProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBagProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBagProductBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBagProductBinding)bind(component, view, R.layout.item_bag_product);
  }

  @Deprecated
  @NonNull
  public static ItemBagProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemBagProductBinding)inflateInternal(inflater, R.layout.item_bag_product, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBagProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBagProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return (ItemBagProductBinding)inflateInternal(inflater, R.layout.item_bag_product, null, false, component);
  }
}
