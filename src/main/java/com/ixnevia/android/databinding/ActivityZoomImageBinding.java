/*
 * Typed binding for the zoom image layout, exposing the image pager, its indicators, the toolbar
 * and the nested binding of an included social proof layout. The constructor registers that nested
 * binding as contained, so its rebind requests are routed through this binding. Static inflate and
 * bind overloads route to inflateInternal or bind with R.layout.activity_zoom_image, supplying the
 * default component when none is given.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators;
import com.ixnevia.android.R;
import com.ixnevia.android.shop.pdp.views.ZoomImageViewPager;

public abstract class ActivityZoomImageBinding extends ViewDataBinding {
  @NonNull
  public final PartialInactiveSocialProofBinding inactiveSocialProof;

  @NonNull
  public final ZoomImageViewPager zoomCarousel;

  @NonNull
  public final NNPagerIndicators zoomIndicators;

  @NonNull
  public final Toolbar zoomToolbar;

  public ActivityZoomImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PartialInactiveSocialProofBinding inactiveSocialProof, ZoomImageViewPager zoomCarousel,
      NNPagerIndicators zoomIndicators, Toolbar zoomToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inactiveSocialProof = inactiveSocialProof;
    // Registration uses the field just assigned, so it must follow that assignment.
    setContainedBinding(this.inactiveSocialProof);
    this.zoomCarousel = zoomCarousel;
    this.zoomIndicators = zoomIndicators;
    this.zoomToolbar = zoomToolbar;
  }

  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; the deprecated four-argument overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityZoomImageBinding>inflateInternal(inflater, R.layout.activity_zoom_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates the tree standalone, so no parent layout params are applied.
    return ViewDataBinding.<ActivityZoomImageBinding>inflateInternal(inflater, R.layout.activity_zoom_image, null, false, component);
  }

  public static ActivityZoomImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityZoomImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The bind helper returns a general binding, so the result is cast to this type.
    return (ActivityZoomImageBinding)bind(component, view, R.layout.activity_zoom_image);
  }
}
