/*
 * Holds typed references to the eight views of the activity_login layout, including a proxy for a
 * stub that is inflated only on demand. It also offers static factories that inflate
 * R.layout.activity_login or bind to an existing tree. The concrete subclass's constructor fills
 * each final field once, and callers then read them directly.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.textfield.TextInputLayout;
import com.ixnevia.android.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Input-layout wrappers whose hints the subclass sets. The edit fields inside them are separate
   * fields below.
   */
  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * A ViewStubProxy, not a view. Until the stub is inflated, its getBinding and getRoot return
   * null.
   */
  @NonNull
  public final ViewStubProxy loginCaptchaWebviewStub;

  @NonNull
  public final EditText loginEmailEdit;

  @NonNull
  public final TextView loginForgotPasswordText;

  @NonNull
  public final TextView loginLoginButton;

  @NonNull
  public final EditText loginPasswordEdit;

  @NonNull
  public final TextView loginSignupText;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Parameters map one-to-one onto the fields of the same name, in the order the subclass passes
   * them.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout emailLayout, ViewStubProxy loginCaptchaWebviewStub, EditText loginEmailEdit,
      TextView loginForgotPasswordText, TextView loginLoginButton, EditText loginPasswordEdit,
      TextView loginSignupText, TextInputLayout passwordLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailLayout = emailLayout;
    this.loginCaptchaWebviewStub = loginCaptchaWebviewStub;
    this.loginEmailEdit = loginEmailEdit;
    this.loginForgotPasswordText = loginForgotPasswordText;
    this.loginLoginButton = loginLoginButton;
    this.loginPasswordEdit = loginPasswordEdit;
    this.loginSignupText = loginSignupText;
    this.passwordLayout = passwordLayout;
  }

  /**
   * With attachToRoot true, the tree is added to root; with false, root is used only for layout
   * parameters. The default component is used.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It inflates with no parent and with the given component.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It expects a view inflated from activity_login and casts the result to this
   * type.
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
