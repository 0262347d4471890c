/*
 * Declares the view references of the checkout progress layout, plus the static factories that
 * create or attach a binding for it. The constructor only stores views that a subclass has already
 * found. inflate builds a new tree from R.layout.activity_checkout_progress, while bind attaches
 * to a tree that already exists. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class ActivityCheckoutProgressBinding extends ViewDataBinding {
  /**
   * Together with the fields below, this covers the four numbered step views, the three lines
   * joining them, the progress Group and the four step labels. Each field is assigned once in the
   * constructor.
   */
  @NonNull
  public final FrameLayout checkoutPlaceholderLayout;

  @NonNull
  public final TextView checkoutProgressFour;

  @NonNull
  public final TextView checkoutProgressOne;

  @NonNull
  public final TextView checkoutProgressThree;

  @NonNull
  public final TextView checkoutProgressTwo;

  @NonNull
  public final View oneTwoLine;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final TextView progressTextFour;

  @NonNull
  public final TextView progressTextOne;

  @NonNull
  public final TextView progressTextThree;

  @NonNull
  public final TextView progressTextTwo;

  @NonNull
  public final View threeFourLine;

  @NonNull
  public final View twoThreeLine;

  /**
   * Arguments are stored in parameter order, so a subclass must pass each view into its matching
   * slot. _localFieldCount goes to ViewDataBinding unchanged.
   */
  public ActivityCheckoutProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout checkoutPlaceholderLayout, TextView checkoutProgressFour,
      TextView checkoutProgressOne, TextView checkoutProgressThree, TextView checkoutProgressTwo,
      View oneTwoLine, Group progressGroup, TextView progressTextFour, TextView progressTextOne,
      TextView progressTextThree, TextView progressTextTwo, View threeFourLine,
      View twoThreeLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkoutPlaceholderLayout = checkoutPlaceholderLayout;
    this.checkoutProgressFour = checkoutProgressFour;
    this.checkoutProgressOne = checkoutProgressOne;
    this.checkoutProgressThree = checkoutProgressThree;
    this.checkoutProgressTwo = checkoutProgressTwo;
    this.oneTwoLine = oneTwoLine;
    this.progressGroup = progressGroup;
    this.progressTextFour = progressTextFour;
    this.progressTextOne = progressTextOne;
    this.progressTextThree = progressTextThree;
    this.progressTextTwo = progressTextTwo;
    this.threeFourLine = threeFourLine;
    this.twoThreeLine = twoThreeLine;
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  public static ActivityCheckoutProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCheckoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckoutProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which layout the view came from, and the result is cast to
    // this type.
    return (ActivityCheckoutProgressBinding)bind(component, view, R.layout.activity_checkout_progress);
  }

  @NonNull
  @Deprecated
  public static ActivityCheckoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding for the new tree.
    return (ActivityCheckoutProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_checkout_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return (ActivityCheckoutProgressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_checkout_progress, null, false, component);
  }
}
