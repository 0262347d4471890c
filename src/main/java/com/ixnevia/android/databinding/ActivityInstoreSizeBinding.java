/*
 * Holds typed references to the twelve views of the activity_instore_size layout, and offers
 * static factories that either inflate that layout or bind to a tree that is already inflated.
 * Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_instore_size. The library then builds the concrete subclass, whose constructor
 * fills the final fields once. Callers read the fields directly after creation, and nothing here
 * changes them later.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators;
import com.ixnevia.android.R;
import com.ixnevia.android.views.RIImageCarousel;

public abstract class ActivityInstoreSizeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout instoreContainer;

  @NonNull
  public final RelativeLayout scanBasicInfoLayout;

  @NonNull
  public final FrameLayout scanImageContainer;

  @NonNull
  public final TextView scanItemButton;

  @NonNull
  public final TextView scanItemDescription;

  @NonNull
  public final TextView scanItemPriceText;

  @NonNull
  public final TextView scanItemSizeText;

  /**
   * The carousel and its pager indicators are held as two independent fields, and this class
   * connects neither one to the other.
   */
  @NonNull
  public final RIImageCarousel scanProductDetailsImage;

  @NonNull
  public final NNPagerIndicators scanProductDetailsImageIndicators;

  @NonNull
  public final TextView scanStockCheckStores;

  @NonNull
  public final RelativeLayout scanStockInfoLayout;

  @NonNull
  public final TextView scanStockInfoText;

  /**
   * Receives views already found in the inflated tree, in the fixed parameter order the subclass
   * passes them. _localFieldCount goes to the base class as the number of observed fields. The
   * fields are final, so each reference stays the same for the life of this binding.
   */
  public ActivityInstoreSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout instoreContainer, RelativeLayout scanBasicInfoLayout,
      FrameLayout scanImageContainer, TextView scanItemButton, TextView scanItemDescription,
      TextView scanItemPriceText, TextView scanItemSizeText, RIImageCarousel scanProductDetailsImage,
      NNPagerIndicators scanProductDetailsImageIndicators, TextView scanStockCheckStores,
      RelativeLayout scanStockInfoLayout, TextView scanStockInfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.instoreContainer = instoreContainer;
    this.scanBasicInfoLayout = scanBasicInfoLayout;
    this.scanImageContainer = scanImageContainer;
    this.scanItemButton = scanItemButton;
    this.scanItemDescription = scanItemDescription;
    this.scanItemPriceText = scanItemPriceText;
    this.scanItemSizeText = scanItemSizeText;
    this.scanProductDetailsImage = scanProductDetailsImage;
    this.scanProductDetailsImageIndicators = scanProductDetailsImageIndicators;
    this.scanStockCheckStores = scanStockCheckStores;
    this.scanStockInfoLayout = scanStockInfoLayout;
    this.scanStockInfoText = scanStockInfoText;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters. The default binding component is used.
   */
  @NonNull
  public static ActivityInstoreSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. It passes an explicit component through to the base class instead of the
   * default one.
   */
  @NonNull
  @Deprecated
  public static ActivityInstoreSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInstoreSizeBinding>inflateInternal(inflater, R.layout.activity_instore_size, root, attachToRoot, component);
  }

  /**
   * There is no parent, so the inflated views get no layout parameters from a container and are
   * not attached anywhere.
   */
  @NonNull
  public static ActivityInstoreSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInstoreSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInstoreSizeBinding>inflateInternal(inflater, R.layout.activity_instore_size, null, false, component);
  }

  /**
   * Expects a view whose tree came from activity_instore_size, and casts the result to this type.
   */
  public static ActivityInstoreSizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInstoreSizeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInstoreSizeBinding)bind(component, view, R.layout.activity_instore_size);
  }
}
