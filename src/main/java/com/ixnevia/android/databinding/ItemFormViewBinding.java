/*
 * Exposes the four views of the item_form_view layout as final fields and offers static factories
 * that either inflate that layout or wrap an already inflated view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_form_view. The bind overloads end in
 * ViewDataBinding.bind. The library therefore chooses the concrete binding that fills these fields
 * from the layout id.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ixnevia.android.R;

public abstract class ItemFormViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView formArrowImage;

  @NonNull
  public final EditText formItemEdit;

  @NonNull
  public final TextInputLayout formItemEditLayout;

  @NonNull
  public final RelativeLayout formItemTextLayout;

  /**
   * Receives views the subclass has already resolved. _localFieldCount goes straight to
   * ViewDataBinding, and the four references are stored without checks.
   */
  public ItemFormViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView formArrowImage, EditText formItemEdit, TextInputLayout formItemEditLayout,
      RelativeLayout formItemTextLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formArrowImage = formArrowImage;
    this.formItemEdit = formItemEdit;
    this.formItemEditLayout = formItemEditLayout;
    this.formItemTextLayout = formItemTextLayout;
  }

  @NonNull
  public static ItemFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent() and defers to the overload that takes a
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFormViewBinding>inflateInternal(inflater, R.layout.item_form_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false. The returned root gets no layout params
    // from a parent and is not added to any view group.
    return ViewDataBinding.<ItemFormViewBinding>inflateInternal(inflater, R.layout.item_form_view, null, false, component);
  }

  public static ItemFormViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFormViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFormViewBinding)bind(component, view, R.layout.item_form_view);
  }
}
