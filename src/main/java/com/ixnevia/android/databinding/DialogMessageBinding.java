/*
 * Declares the five views of the dialog_message layout (title, message, button container and both
 * buttons) as final public fields, plus static factories that bind an existing view or inflate the
 * layout. Each short factory supplies DataBindingUtil's default component and delegates to a
 * deprecated overload that takes an explicit component. That overload calls ViewDataBinding's bind
 * or inflateInternal with R.layout.dialog_message and casts the result.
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

import com.ixnevia.android.R;

public abstract class DialogMessageBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout dialogButtonContainer;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogNegativeButton;

  @NonNull
  public final TextView dialogPositiveButton;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Views arrive in parameter-list order, not layout order; the implementing subclass must keep
   * this order when casting its array slots.
   */
  public DialogMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout dialogButtonContainer, TextView dialogMessage, TextView dialogNegativeButton,
      TextView dialogPositiveButton, TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogButtonContainer = dialogButtonContainer;
    this.dialogMessage = dialogMessage;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitle = dialogTitle;
  }

  public static DialogMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogMessageBinding)bind(component, view, R.layout.dialog_message);
  }

  @Deprecated
  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (DialogMessageBinding)inflateInternal(inflater, R.layout.dialog_message, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with root null the layout
    // parameters declared in the layout file are not applied.
    return (DialogMessageBinding)inflateInternal(inflater, R.layout.dialog_message, root, attachToRoot, component);
  }
}
