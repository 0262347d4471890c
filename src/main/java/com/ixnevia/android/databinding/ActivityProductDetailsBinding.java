/*
 * Typed view holder for the product details layout. Its 29 final fields cover the toolbar, the
 * image carousel with its indicators and spinners, the name, price, was-price and id labels, the
 * swatches, the stock warning with its animation, two countdown timers, the alert message and the
 * wishlist tally. Three fields are nested bindings for included sub-layouts: two of type
 * PartialProductDetailsWearWithBinding, for top and bottom, and one
 * PartialProductDetailsNumberSoldBinding. The constructor stores each view and registers every
 * nested binding with this one. The static inflate and bind factories create or attach the layout
 * and cast the result to this type. Overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators;
import com.ixnevia.android.R;
import com.ixnevia.android.shop.pdp.views.NextDayDeliveryCountDown;
import com.ixnevia.android.shop.pdp.views.SwatchLayout;
import com.ixnevia.android.views.RIAlertMessage;
import com.ixnevia.android.views.RIImageCarousel;
import com.ixnevia.android.views.SaleCountDownTimer;

public abstract class ActivityProductDetailsBinding extends ViewDataBinding {
    @NonNull
    public final RIAlertMessage pdpAlertMessage;
    @NonNull
    public final TextView productDetailsAddToBag;
    /**
     * This field holds a nested binding, not a view, so its own views are reached through its
     * fields. It has the same type as productDetailsTop, so the two are told apart only by which
     * field they occupy.
     */
    @NonNull
    public final PartialProductDetailsWearWithBinding productDetailsBottom;
    @NonNull
    public final LinearLayout productDetailsContainer;
    @NonNull
    public final TextView productDetailsId;
    @NonNull
    public final RIImageCarousel productDetailsImage;
    @NonNull
    public final FrameLayout productDetailsImageContainer;
    @NonNull
    public final NNPagerIndicators productDetailsImageIndicators;
    @NonNull
    public final ProgressBar productDetailsImageSpinner;
    @NonNull
    public final LinearLayout productDetailsMoreLayout;
    @NonNull
    public final TextView productDetailsName;
    @NonNull
    public final NextDayDeliveryCountDown productDetailsNextDayTimer;
    @NonNull
    public final TextView productDetailsPrice;
    @NonNull
    public final ImageView productDetailsPromo;
    /**
     * Nested binding for an included sub-layout. The constructor registers it as contained, just
     * as it does the top and bottom bindings.
     */
    @NonNull
    public final PartialProductDetailsNumberSoldBinding productDetailsQubitMessage;
    @NonNull
    public final SaleCountDownTimer productDetailsSaleCountDown;
    @NonNull
    public final NestedScrollView productDetailsScroll;
    @NonNull
    public final TextView productDetailsSizeGuide;
    @NonNull
    public final TextView productDetailsStockWarning;
    @NonNull
    public final LottieAnimationView productDetailsStockWarningAnimation;
    @NonNull
    public final RelativeLayout productDetailsStockWarningContainer;
    @NonNull
    public final SwatchLayout productDetailsSwatchContainer;
    @NonNull
    public final Toolbar productDetailsToolbar;
    /**
     * Second instance of the same nested binding type as productDetailsBottom. The constructor
     * fills it from a different argument position.
     */
    @NonNull
    public final PartialProductDetailsWearWithBinding productDetailsTop;
    @NonNull
    public final FrameLayout productDetailsTransitionSpinner;
    @NonNull
    public final TextView productDetailsWasPrice;
    /**
     * Declared only as View, so callers must cast it before using anything beyond the View API.
     */
    @NonNull
    public final View productOosLayout;
    @NonNull
    public final LinearLayout trendingWishlistTally;
    @NonNull
    public final TextView wishlistTallyText;

    /**
     * Every view is passed by position, so the order of these 29 parameters is part of the
     * contract with subclasses. Reordering or inserting a field here means changing each call to
     * this constructor. _localFieldCount tells the base class how many observable fields the
     * subclass tracks.
     */
    public ActivityProductDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RIAlertMessage pdpAlertMessage
        , TextView productDetailsAddToBag
        , PartialProductDetailsWearWithBinding productDetailsBottom
        , LinearLayout productDetailsContainer
        , TextView productDetailsId
        , RIImageCarousel productDetailsImage
        , FrameLayout productDetailsImageContainer
        , NNPagerIndicators productDetailsImageIndicators
        , ProgressBar productDetailsImageSpinner
        , LinearLayout productDetailsMoreLayout
        , TextView productDetailsName
        , NextDayDeliveryCountDown productDetailsNextDayTimer
        , TextView productDetailsPrice
        , ImageView productDetailsPromo
        , PartialProductDetailsNumberSoldBinding productDetailsQubitMessage
        , SaleCountDownTimer productDetailsSaleCountDown
        , NestedScrollView productDetailsScroll
        , TextView productDetailsSizeGuide
        , TextView productDetailsStockWarning
        , LottieAnimationView productDetailsStockWarningAnimation
        , RelativeLayout productDetailsStockWarningContainer
        , SwatchLayout productDetailsSwatchContainer
        , Toolbar productDetailsToolbar
        , PartialProductDetailsWearWithBinding productDetailsTop
        , FrameLayout productDetailsTransitionSpinner
        , TextView productDetailsWasPrice
        , View productOosLayout
        , LinearLayout trendingWishlistTally
        , TextView wishlistTallyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pdpAlertMessage = pdpAlertMessage;
        this.productDetailsAddToBag = productDetailsAddToBag;
        this.productDetailsBottom = productDetailsBottom;
        // Links the included binding to this one. A rebind it requests is then routed through this
        // binding and runs in the same pass, so the sub-layout is not updated on a separate
        // schedule.
        setContainedBinding(this.productDetailsBottom);
        this.productDetailsContainer = productDetailsContainer;
        this.productDetailsId = productDetailsId;
        this.productDetailsImage = productDetailsImage;
        this.productDetailsImageContainer = productDetailsImageContainer;
        this.productDetailsImageIndicators = productDetailsImageIndicators;
        this.productDetailsImageSpinner = productDetailsImageSpinner;
        this.productDetailsMoreLayout = productDetailsMoreLayout;
        this.productDetailsName = productDetailsName;
        this.productDetailsNextDayTimer = productDetailsNextDayTimer;
        this.productDetailsPrice = productDetailsPrice;
        this.productDetailsPromo = productDetailsPromo;
        this.productDetailsQubitMessage = productDetailsQubitMessage;
        // Same registration for the number-sold binding. Each nested binding must be registered
        // after its field is assigned, because the call reads the field.
        setContainedBinding(this.productDetailsQubitMessage);
        this.productDetailsSaleCountDown = productDetailsSaleCountDown;
        this.productDetailsScroll = productDetailsScroll;
        this.productDetailsSizeGuide = productDetailsSizeGuide;
        this.productDetailsStockWarning = productDetailsStockWarning;
        this.productDetailsStockWarningAnimation = productDetailsStockWarningAnimation;
        this.productDetailsStockWarningContainer = productDetailsStockWarningContainer;
        this.productDetailsSwatchContainer = productDetailsSwatchContainer;
        this.productDetailsToolbar = productDetailsToolbar;
        this.productDetailsTop = productDetailsTop;
        // The top binding is registered separately from the bottom one even though they share a
        // type, because each is its own instance.
        setContainedBinding(this.productDetailsTop);
        this.productDetailsTransitionSpinner = productDetailsTransitionSpinner;
        this.productDetailsWasPrice = productDetailsWasPrice;
        this.productOosLayout = productOosLayout;
        this.trendingWishlistTally = trendingWishlistTally;
        this.wishlistTallyText = wishlistTallyText;
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true, the inflated layout is added to root. If it is false, root only
        // supplies layout params and the caller attaches the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id fixes which layout is inflated. The cast depends on the binding built for
        // that layout being a subclass of this type.
        return (ActivityProductDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_product_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component. The deprecated two-argument form below lets a
        // caller supply its own.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // root is null and attachToRoot is false, so the inflated tree has no parent and no layout
        // params from a container until the caller adds it somewhere.
        return (ActivityProductDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_product_details, null, false, bindingComponent);
    }
    public static ActivityProductDetailsBinding bind(@NonNull View view) {
        // Uses the default component when wrapping an existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityProductDetailsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Attaches to a view already inflated from this layout instead of inflating a new tree.
        // The layout id tells the base class which binding to build.
        return (ActivityProductDetailsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_product_details);
    }
}
