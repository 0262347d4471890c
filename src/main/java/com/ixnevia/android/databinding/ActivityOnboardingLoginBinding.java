/*
 * Holds typed references to sixteen views of the activity_onboarding_login layout, and supplies
 * static factories that either inflate that layout or bind to an existing tree. Besides the email
 * and password inputs, it exposes ConstraintLayout helpers, two gradient views, a spinner
 * container and a stub proxy. Every factory path ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.activity_onboarding_login. The resulting subclass fills each final field once, and
 * callers read them directly.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ixnevia.android.R;
import com.ixnevia.android.views.OvalGradientView;
import com.ixnevia.android.views.RITextInputLayout;

public abstract class ActivityOnboardingLoginBinding extends ViewDataBinding {
  /**
   * Typed as plain View, unlike the center one, which is an OvalGradientView.
   */
  @NonNull
  public final View onboardingBottomGradiant;

  /**
   * Until the stub is inflated, the proxy's getBinding and getRoot return null, so callers have to
   * check before use.
   */
  @NonNull
  public final ViewStubProxy onboardingCaptchaWebviewStub;

  @NonNull
  public final OvalGradientView onboardingCenterGradiant;

  @NonNull
  public final ConstraintLayout onboardingConstraint;

  @NonNull
  public final EditText onboardingEmail;

  @NonNull
  public final RITextInputLayout onboardingEmailLayout;

  @NonNull
  public final TextView onboardingForgotPassword;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references, so it has no
   * content of its own to set.
   */
  @NonNull
  public final Barrier onboardingGradiantBottomBarrier;

  @NonNull
  public final EditText onboardingPassword;

  @NonNull
  public final RITextInputLayout onboardingPasswordLayout;

  @NonNull
  public final TextView onboardingSignIn;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references, so toggling
   * this one field shows or hides them together.
   */
  @NonNull
  public final Group onboardingSignInGroup;

  @NonNull
  public final TextView onboardingSignInTitle;

  @NonNull
  public final TextView onboardingSignUp;

  @NonNull
  public final TextView onboardingSkip;

  @NonNull
  public final FrameLayout onboardingSpinner;

  /**
   * Each argument is assigned to the field of the same name with no checks, so the subclass must
   * pass them in exactly this order.
   */
  public ActivityOnboardingLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View onboardingBottomGradiant,
      ViewStubProxy onboardingCaptchaWebviewStub, OvalGradientView onboardingCenterGradiant,
      ConstraintLayout onboardingConstraint, EditText onboardingEmail,
      RITextInputLayout onboardingEmailLayout, TextView onboardingForgotPassword,
      Barrier onboardingGradiantBottomBarrier, EditText onboardingPassword,
      RITextInputLayout onboardingPasswordLayout, TextView onboardingSignIn,
      Group onboardingSignInGroup, TextView onboardingSignInTitle, TextView onboardingSignUp,
      TextView onboardingSkip, FrameLayout onboardingSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onboardingBottomGradiant = onboardingBottomGradiant;
    this.onboardingCaptchaWebviewStub = onboardingCaptchaWebviewStub;
    this.onboardingCenterGradiant = onboardingCenterGradiant;
    this.onboardingConstraint = onboardingConstraint;
    this.onboardingEmail = onboardingEmail;
    this.onboardingEmailLayout = onboardingEmailLayout;
    this.onboardingForgotPassword = onboardingForgotPassword;
    this.onboardingGradiantBottomBarrier = onboardingGradiantBottomBarrier;
    this.onboardingPassword = onboardingPassword;
    this.onboardingPasswordLayout = onboardingPasswordLayout;
    this.onboardingSignIn = onboardingSignIn;
    this.onboardingSignInGroup = onboardingSignInGroup;
    this.onboardingSignInTitle = onboardingSignInTitle;
    this.onboardingSignUp = onboardingSignUp;
    this.onboardingSkip = onboardingSkip;
    this.onboardingSpinner = onboardingSpinner;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root is used only for
   * layout parameters. The default component is used.
   */
  @NonNull
  public static ActivityOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingLoginBinding>inflateInternal(inflater, R.layout.activity_onboarding_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It inflates with no parent and with the given component.
   */
  @NonNull
  @Deprecated
  public static ActivityOnboardingLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingLoginBinding>inflateInternal(inflater, R.layout.activity_onboarding_login, null, false, component);
  }

  public static ActivityOnboardingLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It expects a view inflated from activity_onboarding_login and casts the
   * result to this type.
   */
  @Deprecated
  public static ActivityOnboardingLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOnboardingLoginBinding)bind(component, view, R.layout.activity_onboarding_login);
  }
}
