/*
 * Shows one product page and acts as the view half of a presenter pair. onCreate binds fixed
 * labels and click listeners, then asks ProductDetailPresenter to load the product id from the
 * intent; the presenter then fills prices, images, swatches, related lists and banners through the
 * ProductDetailsView overrides. Scrolling and the colour panel depend on coloursController, which
 * setImages creates or reuses and which onBackPressed, openColours, animateColoursClosed and
 * scrollToRest read; before setImages runs, those calls do nothing because they use safe calls.
 * The three related-product adapters are shared between a top and a bottom related-product block,
 * and the oosProduct flag chooses the block. Impressions for those lists are requested from
 * scroll-idle events and from the colours controller callback.
 */
package com.ixnevia.android.shop.pdp

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import com.ixnevia.android.shop.pdp.model.PDPInfoSection
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.shop.pdp.views.PDPInfoView
import com.ixnevia.android.shop.pdp.views.PDPScrollView
import com.ixnevia.android.shop.pdp.views.PDPToolbarItem
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.usergeneratedcontent.bottomsheet.UserGeneratedContentBottomSheet
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import com.ixnevia.android.utils.bottomsheets.WebViewBottomSheet
import com.ixnevia.android.views.QubitBannerView
import com.ixnevia.android.views.RIAlertMessage
import com.ixnevia.android.views.RIImageCarousel
import com.ixnevia.android.views.RISwatchesView
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.dimen
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.goneIf
import androidx.core.view.isVisible
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import androidx.core.view.updatePadding
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.shop.pdp.GetTheOutfitImpressionTask
import app.shop.pdp.ShareClickListener
import app.shop.pdp.AddToBagClickListener
import app.shop.pdp.SnackbarGotoBagClickListener
import app.shop.pdp.AddToBagSecondaryClickListener
import app.shop.pdp.SnackbarWishlistClickListener
import app.shop.pdp.ScrollForMoreClickListener
import app.shop.pdp.WearWithImpressionTask
import app.shop.pdp.FindInStoreClickListener
import app.shop.pdp.SimilarItemsImpressionTask
import app.shop.pdp.CancelClickListener
import app.shop.pdp.RelatedProductViewProvider
import app.shop.pdp.SwatchAdapter
import app.shop.pdp.ProductDetailPresenter
import app.shop.pdp.ProductDetailsView
import app.shop.pdp.RelatedProductsAdapter
import app.shop.pdp.UserGeneratedContentAdapter
import app.shop.pdp.PdpCarouselLayoutListener
import app.shop.pdp.WishlistClickHandler
import app.shop.pdp.ToolbarItemClickHandler
import app.shop.pdp.ProductInfoTabListener
import app.shop.pdp.DeliveryInfoTabListener
import app.shop.pdp.ZoomToggleListener
import app.shop.pdp.ProductDetailsUpdateListener
import app.shop.pdp.ActionListener as AlertMessageClickListener
import app.shop.pdp.BackPressListener
import app.pdp.details.ScrollListeners
import app.pdp.details.PdpScrollAnimator
import app.pdp.details.ImageCarouselScrollAnimator
import app.pdp.details.PlainScrollAnimator
import app.wishlist.TrackItemDetail
import app.tracking.TrackingSource
import app.tracking.TrackingManager
import app.tracking.qubit.QubitTracker
import app.extensions.AnimationListenerBase
import app.extensions.GridSpacingDecoration
import app.extensions.onClickDebounced
import app.extensions.snackbar
import app.extensions.underline
import app.extensions.loadImage
import java.util.ArrayList

/**
 * Also implements ProductDetailsView, whose overrides below carry the presenter's updates into the
 * views; createPresenter supplies the ProductDetailPresenter.
 */
class ProductDetailsActivity : RIActivity<ProductDetailsView, ProductDetailPresenter>(), ProductDetailsView {

    /**
     * Reads the intent on each access and appends its category id to the parent's sub-types. When
     * the extra is missing, an empty string is appended instead, so the list always grows by
     * exactly one entry.
     */
    override val subTypes: List<String>
        get() = super.subTypes.plus(intent.getStringExtra("EXTRA_CATEGORY_ID") ?: "")

    /**
     * Built lazily on first access, which happens in onCreate when the colour list gets its
     * adapter; swatch selections reach the presenter through SwatchSelectedFunction.
     */
    private val colourAdapter by lazy { SwatchAdapter(SwatchSelectedFunction(presenter)) }
    /**
     * The dimension lookups are lazy because resources can only be read once the activity is
     * attached to a context, not while the object is being constructed. colourScrollValue is the
     * distance openColours moves the content, either as a translation or as a scroll offset.
     */
    val colourScrollValue by lazy { dimen(R.dimen.pdp_colour_scroll_value) }
    internal val colourCloseDefaultMargin by lazy { dimen(R.dimen.pdp_colour_close_default_bottom_margin) }
    /**
     * Top padding for pdp_view_bottom while the colour panel is closed, applied by
     * animateColoursClosed; topPaddingColoursOpen is its counterpart, used by openColours.
     */
    internal val topPaddingColoursClosed by lazy { dimen(R.dimen.pdp_top_padding_colours_closed) }
    private val topPaddingColoursOpen by lazy { dimen(R.dimen.pdp_top_padding_colours_open) }
    /**
     * Id sets for the three related-product lists. Nothing in this class adds to them or clears
     * them; they are public for code that holds this activity, and as sets they ignore duplicate
     * ids.
     */
    val wearWithTrackedIds = mutableSetOf<String>()
    val similarTrackedIds = mutableSetOf<String>()
    val outfitTrackedIds = mutableSetOf<String>()

    /**
     * setImages creates this as either an ImageCarouselScrollAnimator or a PlainScrollAnimator. It
     * stays null until then, so every use goes through a safe call and back presses fall through
     * to the presenter.
     */
    var coloursController: PdpScrollAnimator? = null
    /**
     * Fades the pdp_qubit_message view: start shows it, and end or cancel hide it.
     * showQubitMessage replaces this set on each call but copies these listeners onto the new one,
     * so the show/hide rules keep working. The findViewById calls inside the listener run only
     * when an animation event fires, not at construction.
     */
    var qubitAnimatorSet = AnimatorSet().apply {
        addListener(object : AnimationListenerBase() {
            override fun onAnimationCancel(animation: Animator) {
                findViewById<View>(R.id.pdp_qubit_message).gone()
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                findViewById<View>(R.id.pdp_qubit_message).gone()
            }

            override fun onAnimationStart(animation: Animator) {
                findViewById<View>(R.id.pdp_qubit_message).show()
            }
        })
    }
    /**
     * Each related adapter forwards a tapped product and its position to the presenter with its
     * own TrackingSource, so taps from the three lists are tracked apart. The second argument is a
     * different wrapper class around the presenter for each list.
     */
    val wearWithAdapter =
        RelatedProductsAdapter(
            { product: WearWithProducts, position: Int ->
                presenter.relatedItemSelected(product, position, TrackingSource.WEAR_WITH)
            },
            WishlistRelatedFunction(presenter)
        )
    val similarItemsAdapter =
        RelatedProductsAdapter(
            { product: WearWithProducts, position: Int ->
                presenter.relatedItemSelected(product, position, TrackingSource.SIMILAR_ITEMS)
            },
            RelatedProductWishlistFunction(presenter)
        )
    val outfitAdapter =
        RelatedProductsAdapter(
            { product: WearWithProducts, position: Int ->
                presenter.relatedItemSelected(product, position, TrackingSource.GET_THE_OUTFIT)
            },
            WishlistClickFunction(presenter)
        )

    // Toolbar actions only run while the toolbar is fully shown
    internal fun toolbarItemClick(action: () -> Unit) {
        // openColours fades the toolbar to alpha 0 and animateColoursClosed brings it back to 1.
        // Clicks are therefore dropped during either animation and while the panel is open. The
        // check is exact, so even alpha 0.99 blocks the action.
        if (findViewById<View>(R.id.pdp_toolbar).alpha == 1f) {
            action()
        }
    }

    /**
     * Picks the related-product block that hosts the lists, then schedules one impression task for
     * each list that is visible and whose flag is true. The colours controller callback can raise
     * several flags at once; the scroll-idle listener from setupRelatedList raises exactly one.
     */
    internal fun trackRelatedItemImpressions(
        oosProduct: Boolean,
        wearWith: Boolean,
        similarItems: Boolean,
        outfit: Boolean
    ) {
        // As with the other then/?: pairs here, oosProduct true picks the view from
        // RelatedProductViewProvider and false picks the bottom related-product block.
        val parentView = oosProduct.then(RelatedProductViewProvider(this))
            ?: findViewById<View>(R.id.product_details_bottom_related_product)

        // In this class, layout managers for these two lists are assigned only in
        // setupRelatedList. Tracking is therefore skipped until both the wear-with and
        // similar-items lists have been set up; the outfit list is not part of this check.
        if (parentView.findViewById<RecyclerView>(R.id.pdp_wear_with_list).layoutManager == null ||
            parentView.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).layoutManager == null
        ) return

        // post runs the task on the UI thread after the current message, so it comes after any
        // layout queued by a visibility or data change made in the same pass.
        if (parentView.findViewById<RecyclerView>(R.id.pdp_wear_with_list).isVisible && wearWith) {
            parentView.findViewById<RecyclerView>(R.id.pdp_wear_with_list).post(
                WearWithImpressionTask(
                    parentView,
                    this
                )
            )
        }

        if (parentView.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).isVisible && similarItems) {
            parentView.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).post(
                SimilarItemsImpressionTask(
                    parentView,
                    this
                )
            )
        }

        if (parentView.findViewById<RecyclerView>(R.id.pdp_get_the_outfit_list).isVisible && outfit) {
            parentView.findViewById<RecyclerView>(R.id.pdp_get_the_outfit_list).post(
                GetTheOutfitImpressionTask(
                    parentView,
                    this
                )
            )
        }
    }

    /**
     * Shows a long snackbar with the added-to-basket text and an action. Inside the block, this
     * refers to the block's receiver, which the click listener gets next to the activity;
     * atwConfirm does the same for the wishlist.
     */
    override fun atbConfirm() {
        snackbar(NNSettingsString("PDPItemAddedToBasketMessage")) {
            duration = Snackbar.LENGTH_LONG
            setAction(
                NNSettingsString("PDPItemAddedToBasketButton"),
                SnackbarGotoBagClickListener(this@ProductDetailsActivity, this)
            )
            setActionTextColor(context.color(R.color.cta_daffodil))
        }
    }

    override fun atwConfirm() {
        snackbar(NNSettingsString("PDPItemAddedToWishlistMessage")) {
            duration = Snackbar.LENGTH_LONG
            setAction(
                NNSettingsString("PDPItemAddedToWishlistButton"),
                SnackbarWishlistClickListener(this@ProductDetailsActivity, this)
            )
            setActionTextColor(context.color(R.color.cta_daffodil))
        }
    }

    /**
     * Cancelling fires the set's cancel listener, which hides the message view.
     */
    override fun cancelQubitAnimation() {
        qubitAnimatorSet.cancel()
    }

    /**
     * fillHeart and resetHeart swap the same toolbar wishlist icon between its full and default
     * drawables.
     */
    override fun fillHeart() {
        findViewById<PDPToolbarItem>(R.id.toolbar_wishlist).findViewById<ImageView>(R.id.pdp_toolbar_icon)
            .setImageResource(R.drawable.icn_wishlist_full_pdp)
    }

    /**
     * The hide methods only change visibility; the hidden views keep their last text and images
     * until the matching show method sets them again.
     */
    override fun hideInfoBanner() {
        findViewById<PDPInfoView>(R.id.pdp_info).gone()
    }

    override fun hideOutOfStockView() {
        findViewById<View>(R.id.pdp_oos).gone()
    }

    override fun hidePromos() {
        findViewById<ImageView>(R.id.pdp_promo).gone()
    }

    override fun hideStockWarning() {
        findViewById<LinearLayout>(R.id.pdp_low_stock).gone()
    }

    /**
     * Hides the title and list as a pair, the same two views showUGC shows.
     */
    override fun hideUGC() {
        findViewById<TextView>(R.id.pdp_ugc_title).gone()
        findViewById<RecyclerView>(R.id.pdp_ugc_list).gone()
    }

    override fun hideWishlistCount() {
        findViewById<LinearLayout>(R.id.pdp_wishlist_count).gone()
    }

    /**
     * While the colour panel is open, a back press only closes it. A null controller counts as
     * closed through orFalse, so the presenter then handles the press.
     */
    override fun onBackPressed() {
        if (coloursController?.coloursOpen.orFalse()) {
            animateColoursClosed()
        } else {
            presenter.onBackPressed()
        }
    }

    /**
     * Views are wired in a fixed order: labels and listeners first, then list setup and carousel
     * sizing, and the presenter load last, so every view the presenter's callbacks touch is ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_details)
        enableToolbar(false)

        // Without a product id nothing can be loaded, so the activity finishes and returns before
        // binding any view or starting the presenter.
        val productId = intent.getStringExtra("EXTRA_PRODUCT_ID") ?: run {
            finish()
            return
        }

        // The alert message view is initialised only when this setting is on; otherwise it keeps
        // what the layout defines.
        if (NNSettingsBool("PDPExtraMessageEnabled")) {
            findViewById<RIAlertMessage>(R.id.pdp_alert_message)
                .init("PDPExtraMessageConfig", AlertMessageClickListener(this))
        }
        // Fixed labels come from settings keys; the pdp_oos button label is underlined as well.
        findViewById<TextView>(R.id.pdp_scroll_for_more_title).text = NNSettingsString("PDPScrollForMoreLabel")
        findViewById<TextView>(R.id.pdp_close_colours).text = NNSettingsString("PDPCloseColoursButton")
        findViewById<TextView>(R.id.pdp_oos_title).text = NNSettingsString("PDPOutOfStockMainLabel")
        findViewById<TextView>(R.id.pdp_oos_subtitle).text = NNSettingsString("PDPOutOfStockSubLabel")
        findViewById<TextView>(R.id.pdp_oos_button).text = NNSettingsString("PDPOutOfStockButtonText").underline()

        // Every click handler is registered through onClickDebounced, and each listener object is
        // built with this activity as its argument.
        findViewById<ImageView>(R.id.pdp_back).onClickDebounced(BackPressListener(this@ProductDetailsActivity))
        findViewById<TextView>(R.id.pdp_close_colours).onClickDebounced(ProductDetailsUpdateListener(this@ProductDetailsActivity))

        findViewById<ImageView>(R.id.pdp_share).onClickDebounced(ShareClickListener(this@ProductDetailsActivity))
        findViewById<View>(R.id.pdp_atb_static).onClickDebounced(AddToBagClickListener(this@ProductDetailsActivity))
        findViewById<View>(R.id.pdp_atb_scrolling).onClickDebounced(AddToBagSecondaryClickListener(this@ProductDetailsActivity))
        findViewById<LinearLayout>(R.id.pdp_scroll_for_more).onClickDebounced(ScrollForMoreClickListener(this@ProductDetailsActivity))
        findViewById<TextView>(R.id.pdp_oos_button).onClickDebounced(FindInStoreClickListener(this))

        findViewById<View>(R.id.pdp_qubit_message).onClickDebounced(CancelClickListener(this))
        findViewById<PDPToolbarItem>(R.id.toolbar_wishlist).onClickDebounced(WishlistClickHandler(this))
        findViewById<RISwatchesView>(R.id.toolbar_colours).onClickDebounced(ToolbarItemClickHandler(this))
        findViewById<PDPToolbarItem>(R.id.toolbar_details).onClickDebounced(ProductInfoTabListener(this@ProductDetailsActivity))
        findViewById<PDPToolbarItem>(R.id.toolbar_deliver).onClickDebounced(DeliveryInfoTabListener(this@ProductDetailsActivity))

        // Horizontal swatch list fed by colourAdapter; showColourOptions later updates its data
        // and may hide it.
        findViewById<RecyclerView>(R.id.pdp_colours).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = colourAdapter
        }

        // The UGC list gets its layout manager and spacing here, but its adapter is set only in
        // showUGC.
        findViewById<RecyclerView>(R.id.pdp_ugc_list).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(GridSpacingDecoration(right = 3))
        }

        // The carousel is sized to the scroll view's height. If the scroll view has been laid out
        // and has no layout pending, its height is final and is copied at once; otherwise
        // PdpCarouselLayoutListener is registered to run after layout. In onCreate the view is
        // normally not laid out yet, so the listener branch is the usual one.
        val scrollLayout = findViewById<PDPScrollView>(R.id.pdp_scroll_layout)
        if (ViewCompat.isLaidOut(scrollLayout) && !scrollLayout.isLayoutRequested) {
            findViewById<ConstraintLayout>(R.id.pdp_carousel_layout)
                .setHeight(findViewById<PDPScrollView>(R.id.pdp_scroll_layout).height)
        } else {
            scrollLayout.addOnLayoutChangeListener(PdpCarouselLayoutListener(this))
        }

        // The carousel gets a zoom toggle listener and the frame it uses as its zoom container.
        findViewById<RIImageCarousel>(R.id.pdp_image_carousel).zoomListener = ZoomToggleListener(this)
        findViewById<RIImageCarousel>(R.id.pdp_image_carousel)
            .zoomContainer = findViewById<FrameLayout>(R.id.pdp_zoom_container)

        // Started last, after every view and listener above is in place.
        presenter.loadInitialPdp(productId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The info banner that showNextDayTimer set up gets its removeCallbacks call here, after
        // super.onDestroy().
        findViewById<PDPInfoView>(R.id.pdp_info).removeCallbacks()
    }

    /**
     * Each return to the foreground makes all three related adapters rebind every row, whether or
     * not their data changed.
     */
    override fun onResume() {
        super.onResume()
        similarItemsAdapter.notifyDataSetChanged()
        wearWithAdapter.notifyDataSetChanged()
        outfitAdapter.notifyDataSetChanged()
    }

    /**
     * Moves the content to the controller's rest point, smoothly or at once; does nothing until
     * setImages has created a controller.
     */
    override fun scrollToRest(smooth: Boolean) {
        coloursController?.scrollToRestPoint(smooth)
    }

    override fun scrollToTop() {
        findViewById<PDPScrollView>(R.id.pdp_scroll_layout).scrollTo(0, 0)
    }

    /**
     * One binder instance is applied to both add-to-bag buttons, the static one and the one in the
     * scrolling content, so both show the same price, was-price and state.
     */
    override fun setAddToBagButton(price: String, wasPrice: String, oos: Boolean, showFrom: Boolean) {
        val bindButton = AddToBagButtonBinder(oos, this, price, wasPrice, showFrom)
        bindButton(findViewById<View>(R.id.pdp_atb_static))
        bindButton(findViewById<View>(R.id.pdp_atb_scrolling))
    }

    /**
     * The strike-through flag is ORed into the current paint flags, so repeated calls keep it set
     * and leave other flags alone. The was-price view's visibility follows
     * WasPricePresencePredicate, and the from-prefix's visibility follows the showFrom flag.
     */
    override fun setBasicInfo(productName: String, price: String, wasPrice: String, showFrom: Boolean) {
        findViewById<TextView>(R.id.pdp_product_name).text = productName
        findViewById<TextView>(R.id.pdp_price).text = price
        findViewById<TextView>(R.id.pdp_was_price).run {
            text = wasPrice
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            showIf(predicate = WasPricePresencePredicate(wasPrice))
        }
        findViewById<TextView>(R.id.pdp_price_from).run {
            showIf(predicate = FlagValueVisibilityPredicate(showFrom))
            text = NNSettingsString("FromPricePrefixLabel")
        }
    }

    /**
     * Sets up the carousel and indicators on every call; the controller and scroll wiring further
     * down run only when the kind of product changes.
     */
    override fun setImages(images: List<String>, childProduct: Boolean, oos: Boolean) {
        findViewById<RIImageCarousel>(R.id.pdp_image_carousel).run {
            // Page-change listeners are cleared before the new images are set, so listeners from
            // an earlier call do not stay attached.
            clearOnPageChangeListeners()
            setImageUrls(
                images,
                childProduct = childProduct,
                toolbarTop = this@ProductDetailsActivity.findViewById<View>(R.id.pdp_toolbar).top
            )
        }

        findViewById<NNPagerIndicators>(R.id.pdp_image_indicators).run {
            setViewPager(this@ProductDetailsActivity.findViewById<RIImageCarousel>(R.id.pdp_image_carousel))
            setPageChangeListener(ScrollListeners.indicatorPageChangeListener(this))
            // The indicators are hidden when oos is true, and on every call they are reset to page
            // 0 at full opacity.
            goneIf(predicate = FlagValueEnablePredicate(oos))
            setSelectedPosition(0)
            alpha = 1f
        }

        // Keep the current controller when it already matches the product type; only its lock changes
        if (childProduct && coloursController is ImageCarouselScrollAnimator || !childProduct && coloursController is PlainScrollAnimator) {
            coloursController?.lock = oos
            return
        }

        // Both controllers get the root frame and the same tracking callback. presenter.oosProduct
        // is read when the callback runs, not when the controller is built, so the callback
        // follows the current product.
        coloursController = when (childProduct) {
            true -> ImageCarouselScrollAnimator(
                findViewById<FrameLayout>(R.id.pdp_root)
            ) { wearWith: Boolean, similarItems: Boolean, outfit: Boolean ->
                trackRelatedItemImpressions(presenter.oosProduct, wearWith, similarItems, outfit)
            }
            false -> PlainScrollAnimator(
                findViewById<FrameLayout>(R.id.pdp_root)
            ) { wearWith: Boolean, similarItems: Boolean, outfit: Boolean ->
                trackRelatedItemImpressions(presenter.oosProduct, wearWith, similarItems, outfit)
            }
        }.apply {
            lock = oos
        }

        // The container must be tall enough for the scroll view to reach the rest position:
        // minimum height = scroll view height + rest distance, for example 1800 + 400 = 2200 px.
        // Before the scroll view's first layout its height is 0, so only the rest distance counts.
        findViewById<LinearLayout>(R.id.pdp_container).minimumHeight =
            findViewById<PDPScrollView>(R.id.pdp_scroll_layout).height + coloursController?.restPositionScrollDistance().orZero()
        // The controller becomes the scroll change listener, which is how it follows scrolling.
        // The scroll-end behaviour depends on childProduct and on the toolbar's top at this
        // moment.
        findViewById<PDPScrollView>(R.id.pdp_scroll_layout).setOnScrollChangeListener(coloursController)
        findViewById<PDPScrollView>(R.id.pdp_scroll_layout).onScrollEndListener =
            ScrollListeners.setScrollEndBehaviour(
                findViewById<PDPScrollView>(R.id.pdp_scroll_layout),
                childProduct,
                findViewById<View>(R.id.pdp_toolbar).top
            )

    }

    /**
     * A null payload and showOnPDP false both reach the else branch and hide the banner. The true
     * branch passes the payload and a PerformActionFunction to the banner but does not change its
     * visibility.
     */
    override fun setQubitBannerData(payload: QubitBannerPayload?) {
        findViewById<QubitBannerView>(R.id.pdp_qubit_banner).run {
            when (payload?.showOnPDP.orFalse()) {
                true -> setData(payload, PerformActionFunction(this@ProductDetailsActivity))
                else -> gone()
            }
        }
    }

    /**
     * Opens the system chooser with a plain-text share carrying the subject and content.
     */
    override fun share(subject: String, content: String, chooserTitle: String) {
        ShareCompat.IntentBuilder.from(this)
            .setType("text/plain")
            .setSubject(subject)
            .setText(content)
            .setChooserTitle(chooserTitle)
            .startChooser()
    }

    /**
     * Updates both the toolbar swatch view and the colour list. The list is hidden when
     * SingleSwatchPredicate holds, but the adapter is updated either way, so it keeps the latest
     * swatches and selection.
     */
    override fun showColourOptions(swatches: List<Swatch>, selectedProductId: String) {
        findViewById<RISwatchesView>(R.id.toolbar_colours).showColourOptions(swatches, NNSettingsString("PDPBarColours"))
        findViewById<RecyclerView>(R.id.pdp_colours).run {
            goneIf(predicate = SingleSwatchPredicate(swatches))
            colourAdapter.updateSwatches(swatches, selectedProductId)
        }
    }

    /**
     * Null html becomes an empty string; the sheet is shown under the fragment tag
     * "BottomSheetTag".
     */
    override fun showInfoBottomSheet(info: PDPInfoSection) {
        WebViewBottomSheet.newInstance(
            info.webViewTitle,
            info.html.orEmpty(),
            info.subtitle,
            info.viewTag,
            info.price
        ).show(supportFragmentManager, "BottomSheetTag")
    }

    /**
     * Passes the timer, which may be null, and the price to the info banner, and sends banner
     * clicks on to the presenter.
     */
    override fun showNextDayTimer(timer: NextDayCountDownData?, price: String) {
        findViewById<PDPInfoView>(R.id.pdp_info).init(timer, price) {
            presenter.klarnaBannerClicked()
        }
    }

    override fun showOutOfStockView() {
        findViewById<View>(R.id.pdp_oos).show()
    }

    /**
     * The container is emptied first, so repeated calls replace the rows instead of adding to
     * them, and an empty list leaves it empty. Each row is inflated without attaching, then added
     * explicitly, and its click handler gets that row's section.
     */
    override fun showProductInfoSection(pdpInfoSection: List<PDPInfoSection>) {
        findViewById<LinearLayout>(R.id.pdp_more_container).removeAllViews()
        pdpInfoSection.forEach {
            val container = findViewById<LinearLayout>(R.id.pdp_more_container)
            val view = container.layoutInflater().inflate(R.layout.item_pdp_more_option, container, false)
            view.findViewById<TextView>(R.id.pdp_more_option).text = it.title
            view.onClickDebounced(InfoSectionClickHandler(it, this))
            container.addView(view)
        }
    }

    /**
     * An empty URL falls back to a bundled promo drawable; in both cases the view is shown.
     */
    override fun showPromos(promoUrl: String) {
        when (promoUrl.isNotEmpty()) {
            true -> findViewById<ImageView>(R.id.pdp_promo).loadImage(promoUrl)
            false -> findViewById<ImageView>(R.id.pdp_promo)
                .setImageDrawable(baseContext.drawable(R.drawable.icn_trending_promo))
        }
        findViewById<ImageView>(R.id.pdp_promo).show()
    }

    override fun showQubitMessage(numberSold: Int) {
        // Cancelling first hides any message still running, through the listener, and stops the
        // old fades from changing alpha; the texts are then set and alpha reset to 0 before the
        // new fade.
        qubitAnimatorSet.cancel()

        findViewById<View>(R.id.pdp_qubit_message).run {
            findViewById<TextView>(R.id.product_details_number_sold_title).text = NNSettingsString("PDPSocialProofTitle")
            findViewById<TextView>(R.id.product_details_number_sold_value).text =
                NNSettingsString("PDPSocialProofMessage", mapOf("{VALUE}" to numberSold.toString()))
            alpha = 0f
        }

        // Inside apply, qubitAnimatorSet still names the old set, because the property is
        // reassigned only after apply returns, so the old set's show/hide listeners are copied
        // onto the new one. Example with a duration of 300, a start delay of 1000 and a pause of
        // 3000: the view is shown at once at alpha 0. It fades in from 1000 ms, is opaque at 1300,
        // fades out from 4300 and ends at 4600, when the end listener hides it.
        qubitAnimatorSet = AnimatorSet().apply {
            qubitAnimatorSet.listeners?.forEach { addListener(it) }
            playSequentially(
                ObjectAnimator.ofFloat(findViewById<View>(R.id.pdp_qubit_message), "alpha", 0f, 1f).apply {
                    duration = NNSettingsInt("PDPSocialProofAnimationDuration").toLong()
                    startDelay = NNSettingsInt("PDPSocialProofAnimationStartDelay").toLong()
                },
                ObjectAnimator.ofFloat(findViewById<View>(R.id.pdp_qubit_message), "alpha", 1f, 0f).apply {
                    duration = NNSettingsInt("PDPSocialProofAnimationDuration").toLong()
                    startDelay = NNSettingsInt("PDPSocialProofAnimationPauseDuration").toLong()
                })
            start()
        }
    }

    override fun showSizeSelectorBottomSheet(
        title: String,
        sizes: ArrayList<Variant>,
        callback: (Variant) -> Unit,
        enableClick: Boolean
    ) {
        // enableClick is passed on as outOfStockSelectable; the sheet uses the same
        // "BottomSheetTag" as the info sheet.
        SingleListBottomSheet.singleInstance(title, sizes, callback, outOfStockSelectable = enableClick).also {
            it.show(supportFragmentManager, "BottomSheetTag")
        }
    }

    /**
     * Shows the warning block and sets its text on every call.
     */
    override fun showStockWarning() {
        findViewById<LinearLayout>(R.id.pdp_low_stock).show()
        findViewById<TextView>(R.id.pdp_low_stock_text).text = NNSettingsString("LowStockScarcityMessageNewPDP")
    }

    /**
     * A new adapter is created on every call. Tapping an item first dismisses any dialog already
     * under the tag "UGC", allowing state loss so this also works after state has been saved. It
     * then shows a new sheet under that tag, so at most one is open from here. The second callback
     * runs the GOTO_UGC action.
     */
    override fun showUGC(items: List<UserGeneratedContent>) {
        findViewById<RecyclerView>(R.id.pdp_ugc_list).run {
            adapter = UserGeneratedContentAdapter(
                items,
                { content: UserGeneratedContent ->
                    (supportFragmentManager.findFragmentByTag("UGC") as? DialogFragment)
                        ?.dismissAllowingStateLoss()

                    UserGeneratedContentBottomSheet.newInstance(content)
                        .show(supportFragmentManager, "UGC")
                },
                {
                    performAction("GOTO_UGC")
                }
            )
        }
        findViewById<TextView>(R.id.pdp_ugc_title).run {
            text = NNSettingsString("UGCPDP2Title")
            show()
        }
        findViewById<RecyclerView>(R.id.pdp_ugc_list).show()
    }

    override fun showVideoOptionOnToolbar(videoUrl: String?, placeholder: String?) {
        // A null or empty URL counts as no video and gives the delivery icon and the
        // "PDPBarDelivery" label; a non-empty URL gives icn_pdp_video and "PDPBarVideo". The click
        // action is built with the URL in both cases, null included, and is attached to the
        // toolbar_deliver item.
        val hasVideo = !(videoUrl == null || videoUrl.isEmpty())
        val iconResource = hasVideo.then { R.drawable.icn_pdp_video } ?: R.drawable.icn_delivery_icon
        val deliveryText = hasVideo.then { "PDPBarVideo" } ?: "PDPBarDelivery"
        val videoPlayAction = VideoActionClick(videoUrl, this, placeholder)

        findViewById<View>(R.id.pdp_toolbar).findViewById<PDPToolbarItem>(R.id.toolbar_deliver).run {
            findViewById<ImageView>(R.id.pdp_toolbar_icon).setImageResource(iconResource)
            findViewById<TextView>(R.id.pdp_toolbar_title).text = NNSettingsString(deliveryText)
            onClickDebounced(ViewClickAdapter(videoPlayAction))
        }
    }

    /**
     * The count replaces {COUNT} in the configured label before the block is shown.
     */
    override fun showWishlistCount(wishlistCount: String) {
        findViewById<TextView>(R.id.pdp_wishlist_count_value).text =
            NNSettingsString("PDPWishlistCounterLabel", mapOf("{COUNT}" to wishlistCount))
        findViewById<LinearLayout>(R.id.pdp_wishlist_count).show()
    }

    override fun toggleOutfitItems(outfitItems: List<WearWithProducts>, oosProduct: Boolean) {
        // oosProduct true places the outfit section in the top related-product block; false places
        // it in the bottom one.
        val rootView = oosProduct.then { findViewById<View>(R.id.product_details_top_related_product) }
            ?: findViewById<View>(R.id.product_details_bottom_related_product)

        // With no items, only the outfit title and list in the chosen block are hidden. The method
        // returns before block visibility or the adapter is touched, so outfitAdapter keeps its
        // earlier items.
        if (outfitItems.isEmpty()) {
            rootView.findViewById<TextView>(R.id.pdp_get_the_outfit_title).gone()
            rootView.findViewById<RecyclerView>(R.id.pdp_get_the_outfit_list).gone()
            return
        }
        findViewById<View>(R.id.product_details_top_related_product).showIf(predicate = FlagValuePredicate(oosProduct))
        findViewById<View>(R.id.product_details_bottom_related_product).showIf(predicate = NegatedFlagValuePredicate(oosProduct))

        rootView.findViewById<TextView>(R.id.pdp_get_the_outfit_title).run {
            show()
            text = NNSettingsString("PdpGetTheOutfitTitle")
        }
        // setupRelatedList attaches outfitAdapter and the scroll-idle tracker; the items reach the
        // adapter only after the list is set up.
        rootView.findViewById<RecyclerView>(R.id.pdp_get_the_outfit_list).run {
            show()
            setupRelatedList(this, RelatedItemType.GTO, oosProduct)
        }

        outfitAdapter.updateItems(outfitItems)
    }

    /**
     * noPadding true gives 0. False gives the closed-panel padding, the same dimension as
     * topPaddingColoursClosed but looked up again here.
     */
    override fun toggleTopPaddingForContent(noPadding: Boolean) {
        findViewById<View>(R.id.pdp_view_bottom)
            .updatePadding(top = noPadding.then { 0 } ?: dimen(R.dimen.pdp_top_padding_colours_closed))
    }

    /**
     * Uses the same block choice as toggleOutfitItems. When both lists are empty, all four views
     * in the chosen block are hidden and the method returns. Otherwise each section is shown or
     * hidden on its own: three wear-with items and no similar items show only the wear-with title
     * and list.
     */
    override fun toggleWearWithSimilarItems(
        wearWithItems: List<WearWithProducts>,
        similarItems: List<WearWithProducts>,
        oosProduct: Boolean
    ) {
        val rootView = oosProduct.then { findViewById<View>(R.id.product_details_top_related_product) }
            ?: findViewById<View>(R.id.product_details_bottom_related_product)
        if (wearWithItems.isEmpty() && similarItems.isEmpty()) {
            rootView.findViewById<TextView>(R.id.pdp_wear_with_title).gone()
            rootView.findViewById<RecyclerView>(R.id.pdp_wear_with_list).gone()
            rootView.findViewById<TextView>(R.id.pdp_you_may_also_like_title).gone()
            rootView.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).gone()
            return
        }

        findViewById<View>(R.id.product_details_top_related_product).showIf(predicate = FlagValueSupplier(oosProduct))
        findViewById<View>(R.id.product_details_bottom_related_product).showIf(predicate = NegatedFlagValueSupplier(oosProduct))

        if (wearWithItems.isNotEmpty()) {
            rootView.findViewById<TextView>(R.id.pdp_wear_with_title).run {
                show()
                text = NNSettingsString("PdpWearWithTitle")
            }
            rootView.findViewById<RecyclerView>(R.id.pdp_wear_with_list).run {
                show()
                setupRelatedList(this, RelatedItemType.WIW, oosProduct)
            }
            wearWithAdapter.updateItems(wearWithItems)
        } else {
            rootView.findViewById<TextView>(R.id.pdp_wear_with_title).gone()
            rootView.findViewById<RecyclerView>(R.id.pdp_wear_with_list).gone()
        }

        if (similarItems.isNotEmpty()) {
            rootView.findViewById<TextView>(R.id.pdp_you_may_also_like_title).run {
                show()
                text = NNSettingsString("NewPdpSimilarItemsTitle")
            }
            rootView.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).run {
                show()
                setupRelatedList(this, RelatedItemType.YMAL, oosProduct)
            }
            similarItemsAdapter.updateItems(similarItems)
        } else {
            rootView.findViewById<TextView>(R.id.pdp_you_may_also_like_title).gone()
            rootView.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).gone()
        }
    }

    /**
     * Sends two tracking events: a wishlist add carrying the product id, cost, name and page type,
     * and a wishlist event tagged as a PDP add.
     */
    override fun trackAddToWishlist(productId: String, productCost: Double, name: String) {
        with(TrackingManager) {
            trackAddToWishlist(
                this@ProductDetailsActivity,
                itemDetail = TrackItemDetail(productId, productCost, name),
                pageType = NNSettingsString("FirebaseAnalyticsParamPDPPageType")
            )
            trackWishlist(QubitTracker.AppLocation.PDP_ADD)
        }
    }

    override fun trackColorSwatchSelected(product: ProductDetails) {
        TrackingManager.trackColorSwatchSelected(product)
    }

    /**
     * The view event is sent before the product event.
     */
    override fun trackProduct(product: ProductDetails) {
        with(TrackingManager) {
            trackView(this@ProductDetailsActivity, true)
            trackPdp(this@ProductDetailsActivity, product)
        }
    }

    override fun createPresenter() = ProductDetailPresenter()

    /**
     * Reverses openColours over 250 ms: scroll back to the top, translations reset to 0, and the
     * toolbar, scroll-for-more and add-to-bag views fade back in while the close button fades out.
     * The views openColours made gone are shown at start so they can fade in. The end callback
     * restores closed padding, hides the close button, turns scrolling back on and marks the
     * controller closed. The cancel callback does nothing, so a cancelled run skips those end
     * steps.
     */
    fun animateColoursClosed() {
        AnimatorSet().apply {
            playTogether(
                ViewPropertyObjectAnimator.animate(findViewById<PDPScrollView>(R.id.pdp_scroll_layout)).scrollY(0).get(),
                ViewPropertyObjectAnimator.animate(findViewById<View>(R.id.pdp_view_bottom)).translationY(0f).get(),
                ViewPropertyObjectAnimator.animate(findViewById<View>(R.id.pdp_toolbar)).alpha(1f).translationY(0f).get(),
                ViewPropertyObjectAnimator.animate(findViewById<LinearLayout>(R.id.pdp_scroll_for_more)).alpha(1f).get(),
                ViewPropertyObjectAnimator.animate(findViewById<FrameLayout>(R.id.pdp_top_icons)).translationY(0f).get(),
                ViewPropertyObjectAnimator.animate(findViewById<FrameLayout>(R.id.pdp_atb)).alpha(1f).translationY(0f).get(),
                ViewPropertyObjectAnimator.animate(findViewById<TextView>(R.id.pdp_close_colours)).alpha(0f).get()
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    findViewById<View>(R.id.pdp_view_bottom).updatePadding(top = topPaddingColoursClosed)
                    findViewById<TextView>(R.id.pdp_close_colours).gone()
                    findViewById<PDPScrollView>(R.id.pdp_scroll_layout).scrollEnabled = true
                    coloursController?.coloursOpen = false
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {
                    findViewById<View>(R.id.pdp_toolbar).show()
                    findViewById<LinearLayout>(R.id.pdp_scroll_for_more).show()
                    findViewById<FrameLayout>(R.id.pdp_atb).show()
                    findViewById<FrameLayout>(R.id.pdp_top_icons).show()
                }
            })
            duration = 250
            start()
        }
    }

    /**
     * Reads the first three tracking categories with getOrNull, so missing entries become null
     * values in the bundle, not exceptions; for example, two categories give a null third
     * department. The department keys themselves come from settings.
     */
    fun buildAnalyticsBundle(): Bundle {
        val cat1 = presenter.product.trackingCategoriesInfo?.categories?.getOrNull(0)
        val cat2 = presenter.product.trackingCategoriesInfo?.categories?.getOrNull(1)
        val cat3 = presenter.product.trackingCategoriesInfo?.categories?.getOrNull(2)

        return bundleOf(
            "screen_name" to NNSettingsString("FirebaseAnalyticsParamPDPPageType"),
            "pageType" to NNSettingsString("FirebaseAnalyticsScreenNameCategory"),
            "screen_class" to ProductDetailsActivity::class.java.simpleName,
            NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment1") to cat1,
            NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment2") to cat2,
            NNSettingsString("FirebaseAnalyticsParamKeySiteDepartment3") to cat3
        )
    }

    /**
     * Scrolling is turned off, the controller is marked open and the open padding applied before
     * anything moves; animateColoursClosed undoes all three in its end callback.
     */
    override fun openColours(childProduct: Boolean) {
        findViewById<PDPScrollView>(R.id.pdp_scroll_layout).scrollEnabled = false
        coloursController?.coloursOpen = true

        findViewById<View>(R.id.pdp_view_bottom).updatePadding(top = topPaddingColoursOpen)

        // The close button sits higher for child products: bottom margin = colourScrollValue +
        // default margin, for example 120 + 16 = 136 px, and otherwise just the default margin. It
        // starts at alpha 0 so it can fade in.
        findViewById<TextView>(R.id.pdp_close_colours).updateMargins(
            bottom = (childProduct.then { colourScrollValue + colourCloseDefaultMargin } ?: colourCloseDefaultMargin)
        )
        findViewById<TextView>(R.id.pdp_close_colours).alpha = 0f

        // For child products, pdp_view_bottom moves up by colourScrollValue as a translation; for
        // others, the scroll view scrolls to colourScrollValue. animateColoursClosed resets both,
        // translation to 0 and scrollY to 0.
        val contentAnimation = ViewPropertyObjectAnimator.animate(
            childProduct.then { findViewById<View>(R.id.pdp_view_bottom) }
                ?: findViewById<PDPScrollView>(R.id.pdp_scroll_layout)
        )
        if (childProduct) {
            contentAnimation.translationY(-colourScrollValue.toFloat())
        } else {
            contentAnimation.scrollY(colourScrollValue)
        }

        // In parallel over 250 ms, the toolbar fades and drops by half its height, scroll-for-more
        // fades, and the top icons rise by half their height. The add-to-bag frame fades and drops
        // by the toolbar's height. The end callback makes those views gone, and the start callback
        // shows the close button.
        AnimatorSet().apply {
            playTogether(
                contentAnimation.get(),
                ViewPropertyObjectAnimator.animate(findViewById<View>(R.id.pdp_toolbar)).alpha(0f)
                    .translationY(findViewById<View>(R.id.pdp_toolbar).height / 2f).get(),
                ViewPropertyObjectAnimator.animate(findViewById<LinearLayout>(R.id.pdp_scroll_for_more)).alpha(0f).get(),
                ViewPropertyObjectAnimator.animate(findViewById<FrameLayout>(R.id.pdp_top_icons))
                    .translationY(-(findViewById<FrameLayout>(R.id.pdp_top_icons).height / 2f)).get(),
                ViewPropertyObjectAnimator.animate(findViewById<FrameLayout>(R.id.pdp_atb)).alpha(0f)
                    .translationY(findViewById<View>(R.id.pdp_toolbar).height.toFloat()).get(),
                ViewPropertyObjectAnimator.animate(findViewById<TextView>(R.id.pdp_close_colours)).alpha(1f).get()
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    findViewById<View>(R.id.pdp_toolbar).gone()
                    findViewById<LinearLayout>(R.id.pdp_scroll_for_more).gone()
                    findViewById<FrameLayout>(R.id.pdp_atb).gone()
                    findViewById<FrameLayout>(R.id.pdp_top_icons).gone()
                }

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {
                    findViewById<TextView>(R.id.pdp_close_colours).show()
                }
            })
            duration = 250
            start()
        }
    }

    override fun resetHeart() {
        findViewById<PDPToolbarItem>(R.id.toolbar_wishlist).findViewById<ImageView>(R.id.pdp_toolbar_icon)
            .setImageResource(R.drawable.icn_pdp_atw)
    }

    /**
     * Called from every toggle, so each step can be repeated. The adapter matches the type, and
     * nested scrolling is off so the horizontal list does not pass its scrolls to the outer scroll
     * view. The spacing decoration is added only when none exists, and old scroll listeners are
     * cleared before one is added.
     */
    fun setupRelatedList(recyclerView: RecyclerView, type: RelatedItemType, oosProduct: Boolean) {
        val listAdapter = when (type) {
            RelatedItemType.WIW -> wearWithAdapter
            RelatedItemType.YMAL -> similarItemsAdapter
            RelatedItemType.GTO -> outfitAdapter
        }

        recyclerView.run {
            setHasFixedSize(false)
            setNestedScrollingEnabled(false)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = listAdapter
            if (itemDecorationCount == 0) addItemDecoration(GridSpacingDecoration(right = 2))
        }

        recyclerView.clearOnScrollListeners()
        // When the list comes to rest, only its own type's impressions are requested; for example,
        // YMAL calls trackRelatedItemImpressions(oosProduct, false, true, false). oosProduct is
        // the value passed at setup time.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackRelatedItemImpressions(
                        oosProduct,
                        type == RelatedItemType.WIW,
                        type == RelatedItemType.YMAL,
                        type == RelatedItemType.GTO
                    )
                }
            }
        })
    }

    /**
     * Chooses the adapter in setupRelatedList and which impression flag that list's scroll
     * listener raises.
     */
    enum class RelatedItemType {
        WIW,
        YMAL,
        GTO
    }

    companion object {
        /**
         * Returns null for fewer than three args. Index 2 is the product id and, when present,
         * index 3 is the category id. A four-element list gives both extras and a three-element
         * list only the product id; indices 0 and 1 and any elements after index 3 are not read
         * here.
         */
        fun createIntent(context: Context, args: List<String>): Intent? =
            when (args.size) {
                in 0..2 -> null
                else -> {
                    Intent(context, ProductDetailsActivity::class.java)
                        .putExtra("EXTRA_PRODUCT_ID", args[2])
                        .also {
                            if (args.size > 3) it.putExtra("EXTRA_CATEGORY_ID", args[3])
                        }
                }
            }
    }
}
