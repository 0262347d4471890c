/*
 * Holds typed references to every view of the partial_checkout_summary layout so callers can reach
 * them without findViewById. The static inflate overloads inflate that layout, and the bind
 * overloads attach to a view that is already inflated. Both routes end in ViewDataBinding, which
 * creates the concrete subclass; that subclass's constructor fills these final fields. Overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent() to the deprecated
 * ones, so each route has a single implementation.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;
import com.ixnevia.android.views.MaxHeightScrollView;

/**
 * Abstract because the concrete PartialCheckoutSummaryBindingImpl supplies the view lookup and the
 * binding cycle. This type only declares the fields and the entry points.
 */
public abstract class PartialCheckoutSummaryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout stickyDetailContainer;

  @NonNull
  public final MaxHeightScrollView stickyDetailScroll;

  @NonNull
  public final Guideline stickyEndGuideline;

  @NonNull
  public final Guideline stickyStartGuideline;

  /**
   * This is the root of the layout. The concrete class passes bindings[0] here, the slot that
   * mapBindings reserves for the root view.
   */
  @NonNull
  public final ConstraintLayout stickySummary;

  @NonNull
  public final TextView stickySummaryButton;

  /**
   * This field and the other Group fields are ConstraintLayout Group helpers. Setting visibility
   * on a Group applies it to every view the Group references, so toggling stickyTotalLayout or
   * stickyTotalCollapsedLayout affects a whole set of views at once.
   */
  @NonNull
  public final Group stickyTermsLayout;

  @NonNull
  public final TextView stickyTermsText;

  @NonNull
  public final Group stickyTotalCollapsedLayout;

  @NonNull
  public final ImageView stickyTotalIcon;

  @NonNull
  public final Group stickyTotalLayout;

  @NonNull
  public final TextView stickyTotalShipping;

  @NonNull
  public final TextView stickyTotalShippingCollapsed;

  @NonNull
  public final TextView stickyTotalText;

  @NonNull
  public final TextView stickyTotalTextCollapsed;

  @NonNull
  public final TextView stickyTotalValue;

  @NonNull
  public final TextView stickyTotalValueCollapsed;

  @NonNull
  public final View stickyWhiteBlock;

  public PartialCheckoutSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout stickyDetailContainer, MaxHeightScrollView stickyDetailScroll,
      Guideline stickyEndGuideline, Guideline stickyStartGuideline,
      ConstraintLayout stickySummary, TextView stickySummaryButton, Group stickyTermsLayout,
      TextView stickyTermsText, Group stickyTotalCollapsedLayout, ImageView stickyTotalIcon,
      Group stickyTotalLayout, TextView stickyTotalShipping, TextView stickyTotalShippingCollapsed,
      TextView stickyTotalText, TextView stickyTotalTextCollapsed, TextView stickyTotalValue,
      TextView stickyTotalValueCollapsed, View stickyWhiteBlock) {
    // _localFieldCount is the number of observable fields the subclass tracks; the concrete class
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.stickyDetailContainer = stickyDetailContainer;
    this.stickyDetailScroll = stickyDetailScroll;
    this.stickyEndGuideline = stickyEndGuideline;
    this.stickyStartGuideline = stickyStartGuideline;
    this.stickySummary = stickySummary;
    this.stickySummaryButton = stickySummaryButton;
    this.stickyTermsLayout = stickyTermsLayout;
    this.stickyTermsText = stickyTermsText;
    this.stickyTotalCollapsedLayout = stickyTotalCollapsedLayout;
    this.stickyTotalIcon = stickyTotalIcon;
    this.stickyTotalLayout = stickyTotalLayout;
    this.stickyTotalShipping = stickyTotalShipping;
    this.stickyTotalShippingCollapsed = stickyTotalShippingCollapsed;
    this.stickyTotalText = stickyTotalText;
    this.stickyTotalTextCollapsed = stickyTotalTextCollapsed;
    this.stickyTotalValue = stickyTotalValue;
    this.stickyTotalValueCollapsed = stickyTotalValueCollapsed;
    this.stickyWhiteBlock = stickyWhiteBlock;
  }

  @NonNull
  public static PartialCheckoutSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and gets no layout parameters
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartialCheckoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.partial_checkout_summary and returns the binding created
    // for that layout, typed as this class.
    return ViewDataBinding.<PartialCheckoutSummaryBinding>inflateInternal(inflater, R.layout.partial_checkout_summary, null, false, component);
  }

  @NonNull
  public static PartialCheckoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated views are added to root. When it is false, root is
    // used only to supply layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartialCheckoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PartialCheckoutSummaryBinding>inflateInternal(inflater, R.layout.partial_checkout_summary, root, attachToRoot, component);
  }

  public static PartialCheckoutSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PartialCheckoutSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a partial_checkout_summary layout. The layout id tells
    // ViewDataBinding which binding class to create for it.
    return ViewDataBinding.<PartialCheckoutSummaryBinding>bind(component, view, R.layout.partial_checkout_summary);
  }
}
