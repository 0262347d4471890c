/*
 * Holds typed references to fifteen views of the item_order_history_summary layout: two
 * RelativeLayouts, orderGiftCardLayout and orderPromotionLayout, and thirteen TextViews. Nothing
 * here sets text or visibility. The class only stores the views a subclass passes to the
 * constructor and offers static factories. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.item_order_history_summary, filling in
 * DataBindingUtil.getDefaultComponent() when no component is given. The bind overloads wrap an
 * already inflated view through ViewDataBinding.bind.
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

public abstract class ItemOrderHistorySummaryBinding extends ViewDataBinding {
  /**
   * Each field is final and set exactly once in the constructor, so the view references cannot
   * change for the life of the binding.
   */
  @NonNull
  public final RelativeLayout orderGiftCardLayout;

  @NonNull
  public final TextView orderGiftCardText;

  @NonNull
  public final TextView orderGiftCardTitle;

  @NonNull
  public final TextView orderGrandTotalText;

  @NonNull
  public final RelativeLayout orderPromotionLayout;

  @NonNull
  public final TextView orderPromotionTitleText;

  @NonNull
  public final TextView orderPromotionTypeText;

  @NonNull
  public final TextView orderPromotionValueText;

  @NonNull
  public final TextView orderShippingTitleText;

  @NonNull
  public final TextView orderShippingTotalText;

  @NonNull
  public final TextView orderShippingTypeText;

  @NonNull
  public final TextView orderSubTitleText;

  @NonNull
  public final TextView orderSubTotalText;

  @NonNull
  public final TextView orderTotalTitleText;

  @NonNull
  public final TextView ordersSummaryTitleText;

  /**
   * Parameters follow the field order, which is ASCII order by name, so orderTotalTitleText comes
   * before ordersSummaryTitleText. Positional callers must keep this order, because most
   * parameters are TextViews and a swap still compiles.
   */
  public ItemOrderHistorySummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout orderGiftCardLayout, TextView orderGiftCardText,
      TextView orderGiftCardTitle, TextView orderGrandTotalText,
      RelativeLayout orderPromotionLayout, TextView orderPromotionTitleText,
      TextView orderPromotionTypeText, TextView orderPromotionValueText,
      TextView orderShippingTitleText, TextView orderShippingTotalText,
      TextView orderShippingTypeText, TextView orderSubTitleText, TextView orderSubTotalText,
      TextView orderTotalTitleText, TextView ordersSummaryTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderGiftCardLayout = orderGiftCardLayout;
    this.orderGiftCardText = orderGiftCardText;
    this.orderGiftCardTitle = orderGiftCardTitle;
    this.orderGrandTotalText = orderGrandTotalText;
    this.orderPromotionLayout = orderPromotionLayout;
    this.orderPromotionTitleText = orderPromotionTitleText;
    this.orderPromotionTypeText = orderPromotionTypeText;
    this.orderPromotionValueText = orderPromotionValueText;
    this.orderShippingTitleText = orderShippingTitleText;
    this.orderShippingTotalText = orderShippingTotalText;
    this.orderShippingTypeText = orderShippingTypeText;
    this.orderSubTitleText = orderSubTitleText;
    this.orderSubTotalText = orderSubTotalText;
    this.orderTotalTitleText = orderTotalTitleText;
    this.ordersSummaryTitleText = ordersSummaryTitleText;
  }

  @NonNull
  public static ItemOrderHistorySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOrderHistorySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from a parent are not applied to the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderHistorySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The @Deprecated overloads that take a component are the only ones that reach
    // inflateInternal; the others add the default component and call them.
    return ViewDataBinding.<ItemOrderHistorySummaryBinding>inflateInternal(inflater, R.layout.item_order_history_summary, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemOrderHistorySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOrderHistorySummaryBinding>inflateInternal(inflater, R.layout.item_order_history_summary, null, false, component);
  }

  public static ItemOrderHistorySummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderHistorySummaryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding for the view using the given layout id, and the
    // result is cast to this type.
    return (ItemOrderHistorySummaryBinding)bind(component, view, R.layout.item_order_history_summary);
  }
}
