/*
 * Declares the dialog_webview layout's views as final public fields: a title, a WebView with a
 * progress bar, and a button container with positive and negative buttons. Static factories either
 * bind an existing view or inflate the layout. The overloads without a component pass
 * DataBindingUtil's default component to deprecated overloads, which call ViewDataBinding's bind
 * or inflateInternal with R.layout.dialog_webview and cast the result.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class DialogWebviewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout dialogButtonContainer;

  @NonNull
  public final TextView dialogNegativeButton;

  @NonNull
  public final TextView dialogPositiveButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final WebView dialogWebview;

  @NonNull
  public final ProgressBar dialogWebviewProgress;

  /**
   * The six views are passed in the order container, negative, positive, title, webview, progress,
   * and each is stored once in a final field.
   */
  public DialogWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout dialogButtonContainer, TextView dialogNegativeButton,
      TextView dialogPositiveButton, TextView dialogTitle, WebView dialogWebview,
      ProgressBar dialogWebviewProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogButtonContainer = dialogButtonContainer;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitle = dialogTitle;
    this.dialogWebview = dialogWebview;
    this.dialogWebviewProgress = dialogWebviewProgress;
  }

  public static DialogWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogWebviewBinding)bind(component, view, R.layout.dialog_webview);
  }

  @Deprecated
  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller is responsible for placing
    // the returned root.
    return (DialogWebviewBinding)inflateInternal(inflater, R.layout.dialog_webview, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given and attachToRoot is false, root only supplies layout parameters; when
    // attachToRoot is true, the inflated tree is added to it.
    return (DialogWebviewBinding)inflateInternal(inflater, R.layout.dialog_webview, root, attachToRoot, component);
  }
}
