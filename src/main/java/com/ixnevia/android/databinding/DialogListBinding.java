/*
 * Declares the three views of the dialog_list layout as final fields and offers static ways to
 * obtain a binding for that layout. The short bind and inflate forms fill in DataBindingUtil's
 * default component and hand off to the deprecated forms. Those call the ViewDataBinding helpers
 * with R.layout.dialog_list and cast the result.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class DialogListBinding extends ViewDataBinding {
  @NonNull
  public final ListView dialogListview;

  @NonNull
  public final TextView dialogNegativeButton;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Subclasses pass in views already found in the layout; the fields are set only here, so they
   * stay fixed for the life of the binding.
   */
  public DialogListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView dialogListview, TextView dialogNegativeButton, TextView dialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogListview = dialogListview;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogTitle = dialogTitle;
  }

  public static DialogListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogListBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogListBinding)bind(component, view, R.layout.dialog_list);
  }

  @Deprecated
  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is not attached
    // anywhere until the caller adds it.
    return (DialogListBinding)inflateInternal(inflater, R.layout.dialog_list, null, false, component);
  }

  @Deprecated
  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogListBinding)inflateInternal(inflater, R.layout.dialog_list, root, attachToRoot, component);
  }
}
