/*
 * Makes the six views of partial_product_details_number_sold available as typed final fields and
 * offers the inflate and bind entry points for that layout. Both routes go through
 * ViewDataBinding, which builds PartialProductDetailsNumberSoldBindingImpl. That class supplies
 * the views to this constructor and fills in the title text. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent().
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class PartialProductDetailsNumberSoldBinding extends ViewDataBinding {
  /**
   * The two Guideline fields are ConstraintLayout guides. They are not drawn and act as anchors
   * for other views' constraints.
   */
  @NonNull
  public final Guideline productDetailsNumberSoldEndGuideline;

  @NonNull
  public final ImageView productDetailsNumberSoldIcon;

  /**
   * This is an inner ConstraintLayout. The layout root is a separate ConstraintLayout, held by the
   * concrete class as mboundView0.
   */
  @NonNull
  public final ConstraintLayout productDetailsNumberSoldInnerConstraint;

  @NonNull
  public final Guideline productDetailsNumberSoldStartGuideline;

  /**
   * Its text is written by the concrete class's executeBindings. productDetailsNumberSoldValue
   * gets no text anywhere in this binding.
   */
  @NonNull
  public final TextView productDetailsNumberSoldTitle;

  @NonNull
  public final TextView productDetailsNumberSoldValue;

  /**
   * Each final field is assigned once here from the views the subclass found. The subclass passes
   * 0 as _localFieldCount.
   */
  public PartialProductDetailsNumberSoldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline productDetailsNumberSoldEndGuideline,
      ImageView productDetailsNumberSoldIcon,
      ConstraintLayout productDetailsNumberSoldInnerConstraint,
      Guideline productDetailsNumberSoldStartGuideline, TextView productDetailsNumberSoldTitle,
      TextView productDetailsNumberSoldValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productDetailsNumberSoldEndGuideline = productDetailsNumberSoldEndGuideline;
    this.productDetailsNumberSoldIcon = productDetailsNumberSoldIcon;
    this.productDetailsNumberSoldInnerConstraint = productDetailsNumberSoldInnerConstraint;
    this.productDetailsNumberSoldStartGuideline = productDetailsNumberSoldStartGuideline;
    this.productDetailsNumberSoldTitle = productDetailsNumberSoldTitle;
    this.productDetailsNumberSoldValue = productDetailsNumberSoldValue;
  }

  @NonNull
  public static PartialProductDetailsNumberSoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartialProductDetailsNumberSoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PartialProductDetailsNumberSoldBinding>inflateInternal(inflater, R.layout.partial_product_details_number_sold, null, false, component);
  }

  @NonNull
  public static PartialProductDetailsNumberSoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartialProductDetailsNumberSoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PartialProductDetailsNumberSoldBinding>inflateInternal(inflater, R.layout.partial_product_details_number_sold, root, attachToRoot, component);
  }

  public static PartialProductDetailsNumberSoldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PartialProductDetailsNumberSoldBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of this layout; the layout id lets ViewDataBinding pick the binding
    // class.
    return (PartialProductDetailsNumberSoldBinding) ViewDataBinding.bind(component, view, R.layout.partial_product_details_number_sold);
  }
}
