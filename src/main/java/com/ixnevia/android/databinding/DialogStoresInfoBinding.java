/*
 * Declares the stores-info dialog's title text, address text and image as final public fields,
 * along with static factories for the dialog_stores_info layout. The non-deprecated bind and
 * inflate overloads pass DataBindingUtil's default component to deprecated overloads. Those call
 * ViewDataBinding's bind or inflateInternal with the layout id and cast the returned binding.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class DialogStoresInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView storesInfoAddressText;

  @NonNull
  public final ImageView storesInfoImage;

  @NonNull
  public final TextView storesInfoTitleText;

  /**
   * The subclass supplies views already located in the tree, in the order address, image, title;
   * the fields never change after this.
   */
  public DialogStoresInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView storesInfoAddressText, ImageView storesInfoImage, TextView storesInfoTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storesInfoAddressText = storesInfoAddressText;
    this.storesInfoImage = storesInfoImage;
    this.storesInfoTitleText = storesInfoTitleText;
  }

  /**
   * Binds a view that was inflated from dialog_stores_info elsewhere, using the default component.
   */
  public static DialogStoresInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStoresInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogStoresInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogStoresInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogStoresInfoBinding)bind(component, view, R.layout.dialog_stores_info);
  }

  @Deprecated
  @NonNull
  public static DialogStoresInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller receives a detached root to place
    // itself.
    return (DialogStoresInfoBinding)inflateInternal(inflater, R.layout.dialog_stores_info, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogStoresInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogStoresInfoBinding)inflateInternal(inflater, R.layout.dialog_stores_info, root, attachToRoot, component);
  }
}
