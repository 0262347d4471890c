/*
 * Typed access to the address row layout. Its seven views are a SwipeRevealLayout, a
 * ConstraintLayout, a checkbox, three text views and a plain line view, each held in a final field
 * the constructor sets in parameter order. The static bind and inflate overloads all reach bind or
 * inflateInternal with R.layout.item_address and cast the result to this type. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(), while the deprecated ones take it from the
 * caller.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;
import com.ixnevia.android.utils.SwipeRevealLayout;

public abstract class ItemAddressBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addressItemLayout;

  @NonNull
  public final CheckBox itemAddressCheckbox;

  @NonNull
  public final TextView itemAddressDefaultAction;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View itemAddressLine;

  @NonNull
  public final TextView itemAddressName;

  @NonNull
  public final TextView itemAddressRemove;

  @NonNull
  public final SwipeRevealLayout itemAddressSwipeLayout;

  /**
   * The subclass passes its looked-up views by position, so they must come in this order: layout,
   * checkbox, default action, line, name, remove, swipe layout. Three are TextViews, so swapping
   * them would still compile.
   */
  public ItemAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addressItemLayout, CheckBox itemAddressCheckbox,
      TextView itemAddressDefaultAction, View itemAddressLine, TextView itemAddressName,
      TextView itemAddressRemove, SwipeRevealLayout itemAddressSwipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressItemLayout = addressItemLayout;
    this.itemAddressCheckbox = itemAddressCheckbox;
    this.itemAddressDefaultAction = itemAddressDefaultAction;
    this.itemAddressLine = itemAddressLine;
    this.itemAddressName = itemAddressName;
    this.itemAddressRemove = itemAddressRemove;
    this.itemAddressSwipeLayout = itemAddressSwipeLayout;
  }

  public static ItemAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and attachToRoot decides whether the new row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddressBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAddressBinding)bind(component, view, R.layout.item_address);
  }

  @Deprecated
  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemAddressBinding)inflateInternal(inflater, R.layout.item_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemAddressBinding)inflateInternal(inflater, R.layout.item_address, null, false, component);
  }
}
