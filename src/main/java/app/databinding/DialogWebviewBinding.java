/*
 * Declares the binding for a dialog layout with a title, a WebView with a progress bar, and
 * positive and negative buttons. Callers get direct references to each so they can set text, load
 * content and wire clicks themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class DialogWebviewBinding extends ViewDataBinding {
  public final TextView dialogNegativeButton;

  public final TextView dialogPositiveButton;

  public final TextView dialogTitle;

  public final WebView dialogWebview;

  public final ProgressBar dialogWebviewProgress;

  /**
   * The button container is accepted but not stored. Only the five views callers work with become
   * fields.
   */
  public DialogWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout dialogButtonContainer, TextView dialogNegativeButton,
      TextView dialogPositiveButton, TextView dialogTitle, WebView dialogWebview,
      ProgressBar dialogWebviewProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitle = dialogTitle;
    this.dialogWebview = dialogWebview;
    this.dialogWebviewProgress = dialogWebviewProgress;
  }

  public static DialogWebviewBinding inflate(LayoutInflater inflater) {
    // Uses the default binding component, so this is the usual way to build the dialog's view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWebviewBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // The view is inflated without a parent or attachment, so it can then be handed to a dialog as
    // its content.
    return ViewDataBinding.<DialogWebviewBinding>inflateInternal(inflater, R.layout.dialog_webview, null, false, bindingComponent);
  }
}
