/*
 * Shows a product details screen and acts as the view half of a presenter pair. The presenter
 * drives the screen through the overridden view methods, and taps and back presses are routed back
 * to the presenter. onCreate reads the product id, finishing at once if it is absent, then sets up
 * labels, click handlers and recycler views before asking the presenter to load the product.
 * setImages builds the scroll listener, choosing child or non-child behaviour. That listener is
 * then shared state: the colours panel open and close animations and back handling all read or
 * update it.
 */
package com.ixnevia.android.shop.pdp2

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
import androidx.core.view.doOnLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.color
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
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import com.ixnevia.android.shop.pdp.ProductDetailsUserGeneratedContentAdapter
import com.ixnevia.android.shop.pdp.model.PDPInfoSection
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.shop.pdp2.transitions.CustomScrollBehaviour
import com.ixnevia.android.shop.pdp2.transitions.ProductDetailsScrollListener
import com.ixnevia.android.shop.pdp2.transitions.ProductDetailsScrollListenerChildImpl
import com.ixnevia.android.shop.pdp2.transitions.ProductDetailsScrollListenerImpl
import com.ixnevia.android.shop.pdp2.views.PDPInfoView
import com.ixnevia.android.shop.pdp2.views.PDPScrollView
import com.ixnevia.android.shop.pdp2.views.PDPToolbarItem
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.qubit.QubitTrackingManager
import com.ixnevia.android.usergeneratedcontent.bottomsheet.UserGeneratedContentBottomSheet
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.utils.AnimatorListener
import com.ixnevia.android.utils.MarginItemDecoration
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.SwatchTransformation
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import com.ixnevia.android.utils.bottomsheets.WebViewBottomSheet
import com.ixnevia.android.utils.loadImage
import com.ixnevia.android.utils.onClickDebounced
import com.ixnevia.android.utils.snackbar
import com.ixnevia.android.utils.underline
import com.ixnevia.android.views.RIAlertMessage
import com.ixnevia.android.views.RIImageCarousel
import com.squareup.picasso.Picasso

class ProductDetailsActivity : RIActivity<ProductDetailsContract.View, ProductDetailsPresenter>(), ProductDetailsContract.View {

    companion object {
        const val MAX_TOOLBAR_SWATCHES = 3
        const val COLOUR_ANIMATION_DURATION = 250L
        const val UGC_TAG = "UGC"
        const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        /**
         * Builds a launch intent from a split action path whose product id sits at index 2 and
         * whose optional category id sits at index 3. With three entries the intent carries only
         * the product id, with four or more it carries both, and with two or fewer null is
         * returned.
         */
        fun createIntent(context: Context, args: List<String>): Intent? {
            if (args.size > 2) {
                val intent = Intent(context, ProductDetailsActivity::class.java)
                        .putExtra(EXTRA_PRODUCT_ID, args[2])
                if (args.size > 3) {
                    intent.putExtra(EXTRA_CATEGORY_ID, args[3])
                }
                return intent
            }
            return null
        }
    }

    /**
     * Holds the current fade-in and fade-out run of the social proof message. The listener keeps
     * the view visible only while an animation runs and hides it again once the run ends or is
     * cancelled. showQubitMessage replaces the set on each call but carries this listener over.
     */
    private var qubitMessageAnimatorSet: AnimatorSet = AnimatorSet().apply {
        addListener(object : AnimatorListener() {
            override fun onAnimationCancel(animation: Animator?) {
                findViewById<View>(R.id.pdp_qubit_message).gone()
            }

            override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                findViewById<View>(R.id.pdp_qubit_message).gone()
            }

            override fun onAnimationStart(animation: Animator?) {
                findViewById<View>(R.id.pdp_qubit_message).show()
            }
        })
    }
    /**
     * The first callback handles a tap: it logs an engagement under the "Wear it with" rail and
     * opens the product's url. The second callback logs an impression for an item seen in the
     * rail.
     */
    private val wearWithAdapter = ProductDetailsRelatedItemsNewAdapter({ product: WearWithProducts, position: Int ->
        RITracking.trackRelatedItemEngagement(product.productName, "Wear it with", position, product.colourCode)
        performAction(product.url)
    }, { product: WearWithProducts, position: Int ->
        RITracking.trackRelatedItemImpression(product.productName, "Wear it with", position, product.colourCode)
    })
    /**
     * Works like wearWithAdapter, but both events are logged under "Similar Products".
     */
    private val similarItemsAdapter = ProductDetailsRelatedItemsNewAdapter({ product: WearWithProducts, position: Int ->
        RITracking.trackRelatedItemEngagement(product.productName, "Similar Products", position, product.colourCode)
        performAction(product.url)
    }, { product: WearWithProducts, position: Int ->
        RITracking.trackRelatedItemImpression(product.productName, "Similar Products", position, product.colourCode)
    })
    /**
     * Lazy because the bound reference presenter::selectProduct reads presenter when evaluated.
     * Deferring it to first use in onCreate avoids touching presenter during construction.
     */
    private val coloursAdapterLazy = lazy { app.shop.pdp.SwatchAdapter(presenter::selectProduct) }
    private val coloursAdapter by coloursAdapterLazy
    /**
     * These dimension lookups are lazy because Activity resources cannot be read from a field
     * initializer, which runs before the base context is attached.
     */
    private val scrollDistanceLazy = lazy { resources.getDimensionPixelSize(R.dimen.pdp_colours_scroll_distance) }
    val scrollDistance by scrollDistanceLazy
    private val closeColoursMarginLazy = lazy { resources.getDimensionPixelSize(R.dimen.pdp_close_colours_margin) }
    private val closeColoursMargin by closeColoursMarginLazy
    private val topPaddingColoursClosedLazy = lazy { resources.getDimensionPixelSize(R.dimen.pdp_bottom_padding_colours_closed) }
    private val topPaddingColoursClosed by topPaddingColoursClosedLazy
    private val topPaddingColoursOpenLazy = lazy { resources.getDimensionPixelSize(R.dimen.pdp_bottom_padding_colours_open) }
    private val topPaddingColoursOpen by topPaddingColoursOpenLazy
    /**
     * Stays null until setImages first runs. Its concrete type tracks whether the shown product is
     * a child product, and it also holds the colours-open flag that back handling reads.
     */
    private var scrollListener: ProductDetailsScrollListener? = null

    override fun createPresenter() = ProductDetailsPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SECTION 1. SET CONTENT VIEW
        // Init
        setContentView(R.layout.activity_pdp2)
        // The launch intent must carry a product id. Without one the activity finishes and returns
        // before any view is wired or the presenter is asked to load anything.
        enableToolbar(false)

        // SECTION 2. INTENT DATA
        val productId = intent.getStringExtra(EXTRA_PRODUCT_ID) ?: finish().run { return }

        // SECTION 3. ALERT MESSAGE
        // Alert messages
        if (NNSettingsBool("PDPExtraMessageEnabled")) {
            // The alert's action callback is routed through performAction, so the configured
            // message can trigger any action the app already handles.
            findViewById<RIAlertMessage>(R.id.pdp_alert_message).init("PDPExtraMessageConfig") { performAction(it) }
        }

        // Text
        findViewById<TextView>(R.id.pdp_scroll_for_more_title).text = NNSettingsString("PDPScrollForMoreLabel")
        findViewById<TextView>(R.id.pdp_toolbar_colour_title).text = NNSettingsString("PDPBarColours")
        findViewById<TextView>(R.id.pdp_close_colours).text = NNSettingsString("PDPCloseColoursButton")
        findViewById<TextView>(R.id.pdp_oos_title).text = NNSettingsString("PDPOutOfStockMainLabel")
        findViewById<TextView>(R.id.pdp_oos_subtitle).text = NNSettingsString("PDPOutOfStockSubLabel")
        // The out-of-stock button text is underlined so it reads as a link-style action.
        findViewById<TextView>(R.id.pdp_oos_button).text = NNSettingsString("PDPOutOfStockButtonText").underline()

        // SECTION 4. ON CLICK LISTENERS
        // Click listeners
        findViewById<ImageView>(R.id.pdp_back).onClickDebounced { onBackPressed() }
        findViewById<TextView>(R.id.pdp_close_colours).onClickDebounced { closeColours() }
        findViewById<ImageView>(R.id.pdp_share).onClickDebounced { presenter.shareClicked() }
        findViewById<View>(R.id.pdp_atb_static).onClickDebounced { presenter.addToBagClicked() }
        findViewById<View>(R.id.pdp_atb_scrolling).onClickDebounced { presenter.addToBagClicked() }
        findViewById<LinearLayout>(R.id.pdp_scroll_for_more).onClickDebounced { scrollToRest(true) }
        findViewById<TextView>(R.id.pdp_oos_button).onClickDebounced { presenter.outOfStockButtonClicked() }
        findViewById<View>(R.id.pdp_qubit_message).onClickDebounced { cancelQubitAnimation() }
        findViewById<PDPToolbarItem>(R.id.toolbar_wishlist).onClickDebounced { presenter.toggleWishlist() }
        // Colours, details and delivery go through toolbarItemClick and are ignored while the
        // toolbar is faded. The wishlist item above is not gated.
        findViewById<View>(R.id.toolbar_colours).onClickDebounced { toolbarItemClick { presenter.coloursClicked() } }
        findViewById<PDPToolbarItem>(R.id.toolbar_details).onClickDebounced { toolbarItemClick { presenter.detailsClicked() } }
        findViewById<PDPToolbarItem>(R.id.toolbar_deliver).onClickDebounced { toolbarItemClick { presenter.deliveryClicked() } }

        // Recycler view
        findViewById<RecyclerView>(R.id.pdp_colours).apply {
            // The swatch list scrolls horizontally and is backed by the lazily created
            // coloursAdapter. Its first read here is what builds that adapter.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = coloursAdapter
        }
        findViewById<RecyclerView>(R.id.pdp_ugc_list).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // UGC items scroll horizontally with an end margin between them. Their adapter is only
            // attached later, in showUGC.
            addItemDecoration(MarginItemDecoration(endMargin = 3))
        }

        // Runs after the scroll view has been measured. It gives the image carousel exactly one
        // scroll-view height, so the carousel fills the first screen.
        findViewById<PDPScrollView>(R.id.pdp_scroll_layout).doOnLayout {
            findViewById<ConstraintLayout>(R.id.pdp_carousel_layout).setHeight(findViewById<PDPScrollView>(R.id.pdp_scroll_layout).height)
        }

        // Page scrolling is turned off while an image is zoomed, so a drag pans the zoomed image
        // instead of scrolling the page. The zoomed image is drawn in the separate zoom container.
        findViewById<RIImageCarousel>(R.id.pdp_image_carousel).zoomListener = { zoomed -> findViewById<PDPScrollView>(R.id.pdp_scroll_layout).setScrollEnabled(!zoomed) }
        findViewById<RIImageCarousel>(R.id.pdp_image_carousel).zoomContainer = findViewById<FrameLayout>(R.id.pdp_zoom_container)

        // SECTION 5. LOAD INITIAL PDP
        presenter.loadInitialPdp(productId)
    }

    // Toolbar items only react while the toolbar is fully visible
    private fun toolbarItemClick(action: () -> Unit) {
        // The check is for exactly 1f. While openColours fades the toolbar, or while it is hidden,
        // any value below full opacity blocks the action.
        if (findViewById<View>(R.id.pdp_toolbar).alpha == 1f) {
            action()
        }
    }

    /**
     * Adds the category id from the launch intent to the parent's subtypes. When no category was
     * passed, an empty string is appended instead.
     */
    override fun getSubTypes(): List<String> = super.getSubTypes() + intent.getStringExtra(EXTRA_CATEGORY_ID).orEmpty()

    override fun setImages(images: List<String>, childProduct: Boolean, oos: Boolean) {
        // Old page-change listeners are removed before the new images are set, so repeated calls
        // do not stack callbacks on the carousel.
        findViewById<RIImageCarousel>(R.id.pdp_image_carousel).clearOnPageChangeListeners()
        // Zoom is only enabled for child products. The toolbar's top edge is passed as the
        // vertical offset for the carousel.
        findViewById<RIImageCarousel>(R.id.pdp_image_carousel).setImageUrls(images, zoomEnabled = childProduct, yOffset = findViewById<View>(R.id.pdp_toolbar).top)
        findViewById<NNPagerIndicators>(R.id.pdp_image_indicators).setViewPager(findViewById<RIImageCarousel>(R.id.pdp_image_carousel))
        findViewById<NNPagerIndicators>(R.id.pdp_image_indicators).setPageChangeListener(CustomScrollBehaviour.indicatorPageChangeListener(findViewById<NNPagerIndicators>(R.id.pdp_image_indicators)))
        // The image indicators are hidden when the product is out of stock. Otherwise they are
        // reset to the first page at full opacity.
        findViewById<NNPagerIndicators>(R.id.pdp_image_indicators).goneIf { oos }
        findViewById<NNPagerIndicators>(R.id.pdp_image_indicators).setSelectedPosition(0)
        findViewById<NNPagerIndicators>(R.id.pdp_image_indicators).alpha = 1f

        // If the current listener already matches the product type, only its lock is refreshed and
        // the rest is skipped. The container height and scroll callbacks stay as they were.
        if (childProduct && scrollListener is ProductDetailsScrollListenerChildImpl || !childProduct && scrollListener is ProductDetailsScrollListenerImpl) {
            scrollListener?.setLock(oos)
            return
        }
        // A child product gets the child listener and any other product gets the default one. Both
        // are built on the root layout.
        scrollListener = if (childProduct) {
            ProductDetailsScrollListenerChildImpl(findViewById<FrameLayout>(R.id.pdp_root))
        } else {
            ProductDetailsScrollListenerImpl(findViewById<FrameLayout>(R.id.pdp_root))
        }
        scrollListener?.setLock(oos)

        // Makes the content at least one scroll-view height plus the rest-point distance, so the
        // rest point can always be reached. For example, a 1800 px scroll view with a 600 px rest
        // distance gives a 2400 px minimum. orZero covers a null listener.
        findViewById<LinearLayout>(R.id.pdp_container).minimumHeight = findViewById<PDPScrollView>(R.id.pdp_scroll_layout).height + scrollListener?.restPositionScrollDistance().orZero()
        findViewById<PDPScrollView>(R.id.pdp_scroll_layout).setOnScrollChangeListener(scrollListener)
        // The scroll-end behaviour is rebuilt together with the listener, using the same child
        // flag and the toolbar's top edge.
        findViewById<PDPScrollView>(R.id.pdp_scroll_layout).setOnScrollEndListener(CustomScrollBehaviour.setScrollEndBehaviour(findViewById<PDPScrollView>(R.id.pdp_scroll_layout), childProduct, findViewById<View>(R.id.pdp_toolbar).top))
    }

    override fun setBasicInfo(productName: String, price: String, wasPrice: String) {
        findViewById<TextView>(R.id.pdp_product_name).text = productName
        findViewById<TextView>(R.id.pdp_price).text = price
        findViewById<TextView>(R.id.pdp_was_price).text = wasPrice
        // The strike-through flag is OR-ed into the existing flags, so other paint flags are kept.
        // The was-price line is shown only when a was-price string is present.
        findViewById<TextView>(R.id.pdp_was_price).paintFlags = findViewById<TextView>(R.id.pdp_was_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        findViewById<TextView>(R.id.pdp_was_price).showIf { wasPrice.isNotEmpty() }
    }

    override fun setAddToBagButton(price: String, wasPrice: String, soldOut: Boolean) {
        // One setup routine is applied to both the static and the scrolling add-to-bag buttons, so
        // they always show the same state. Inside with(buttonView), findViewById resolves on that
        // button, so each button's own child views are updated.
        val setupButton = { buttonView: View ->
            with(buttonView) {
                findViewById<TextView>(R.id.pdp_atb_text).apply {
                    // A sold-out product gets the out-of-stock title, grey text and the
                    // out-of-stock background. Otherwise the button gets the add-to-bag title,
                    // black text and the ripple background.
                    text = NNSettingsString(soldOut then "PDPOutOfStockATBTitle" ?: "PDPAddToBagButton")
                    setTextColor(color(soldOut then R.color.inactive_grey ?: R.color.black))
                }

                findViewById<TextView>(R.id.pdp_atb_price).apply {
                    text = price
                    setTextColor(color(soldOut then R.color.inactive_grey ?: R.color.black))
                }

                findViewById<TextView>(R.id.pdp_atb_was_price).apply {
                    text = wasPrice
                    showIf { wasPrice.isNotEmpty() }
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                setBackgroundResource(soldOut then R.drawable.btn_transactional_oos ?: R.drawable.btn_ripple_transactional)
            }
        }

        setupButton(findViewById<View>(R.id.pdp_atb_static))
        setupButton(findViewById<View>(R.id.pdp_atb_scrolling))
    }

    override fun openColours(childProduct: Boolean) {
        // Page scrolling is frozen and the listener is flagged as colours-open before the
        // animation starts. onBackPressed relies on that flag to close the panel instead of
        // leaving the screen.
        findViewById<PDPScrollView>(R.id.pdp_scroll_layout).setScrollEnabled(false)
        scrollListener?.setColoursOpen(true)
        findViewById<View>(R.id.pdp_view_bottom).updatePadding(top = topPaddingColoursOpen)
        // For a child product the close button's bottom margin also includes scrollDistance,
        // matching the distance the bottom view is lifted below.
        findViewById<TextView>(R.id.pdp_close_colours).updateMargins(bottom = (childProduct then scrollDistance + closeColoursMargin) ?: closeColoursMargin)
        // The close button starts fully transparent, is made visible when the animation starts,
        // and then fades in.
        findViewById<TextView>(R.id.pdp_close_colours).alpha = 0f
        with(AnimatorSet()) {
            playTogether(
                    ViewPropertyObjectAnimator.animate(childProduct then findViewById<View>(R.id.pdp_view_bottom) ?: findViewById<PDPScrollView>(R.id.pdp_scroll_layout)).apply {
                        if (childProduct) {
                            translationY(-scrollDistance.toFloat())
                        } else {
                            scrollY(scrollDistance)
                        }
                    }.get(),
                    ViewPropertyObjectAnimator.animate(findViewById<View>(R.id.pdp_toolbar)).alpha(0f).translationY(findViewById<View>(R.id.pdp_toolbar).height / 2f).get(),
                    ViewPropertyObjectAnimator.animate(findViewById<LinearLayout>(R.id.pdp_scroll_for_more)).alpha(0f).get(),
                    ViewPropertyObjectAnimator.animate(findViewById<FrameLayout>(R.id.pdp_top_icons)).translationY(-findViewById<FrameLayout>(R.id.pdp_top_icons).height / 2f).get(),
                    ViewPropertyObjectAnimator.animate(findViewById<FrameLayout>(R.id.pdp_atb)).alpha(0f).translationY(findViewById<View>(R.id.pdp_toolbar).height.toFloat()).get(),
                    ViewPropertyObjectAnimator.animate(findViewById<TextView>(R.id.pdp_close_colours)).alpha(1f).get()
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) = Unit

                // Once faded out, these views are set to gone, so they take no taps or space while
                // the colours panel is open.
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<View>(R.id.pdp_toolbar).gone()
                    findViewById<LinearLayout>(R.id.pdp_scroll_for_more).gone()
                    findViewById<FrameLayout>(R.id.pdp_atb).gone()
                    findViewById<FrameLayout>(R.id.pdp_top_icons).gone()
                }

                override fun onAnimationCancel(animation: Animator?) = Unit

                override fun onAnimationStart(animation: Animator?) {
                    findViewById<TextView>(R.id.pdp_close_colours).show()
                }
            })
            duration = COLOUR_ANIMATION_DURATION
            start()
        }
    }

    fun closeColours() {
        // Plays the openColours motion in reverse. Scroll and translation are both reset to zero,
        // which undoes either the child or the non-child path.
        with(AnimatorSet()) {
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
                override fun onAnimationRepeat(animation: Animator?) = Unit

                // Padding, the close button, scrolling and the colours-open flag are restored only
                // after the animation finishes. Until then, back presses still route to
                // closeColours.
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<View>(R.id.pdp_view_bottom).updatePadding(top = topPaddingColoursClosed)
                    findViewById<TextView>(R.id.pdp_close_colours).gone()
                    findViewById<PDPScrollView>(R.id.pdp_scroll_layout).setScrollEnabled(true)
                    scrollListener?.setColoursOpen(false)
                }

                override fun onAnimationCancel(animation: Animator?) = Unit

                // The hidden views are made visible at the start, because gone views would not be
                // drawn while their alpha animates back to 1.
                override fun onAnimationStart(animation: Animator?) {
                    findViewById<View>(R.id.pdp_toolbar).show()
                    findViewById<LinearLayout>(R.id.pdp_scroll_for_more).show()
                    findViewById<FrameLayout>(R.id.pdp_atb).show()
                    findViewById<FrameLayout>(R.id.pdp_top_icons).show()
                }
            })
            duration = COLOUR_ANIMATION_DURATION
            start()
        }
    }

    override fun onBackPressed() {
        // A null listener counts as colours closed, so back goes to the presenter.
        if (scrollListener?.getColoursOpen().orFalse()) {
            closeColours()
        } else {
            presenter.onBackPressed()
        }
    }

    override fun showColourOptions(swatches: List<Swatch>, selectedProductId: String) {
        // The toolbar colours item is hidden when there are no swatches. The swatch strip is
        // hidden when there is only one swatch or none.
        findViewById<View>(R.id.toolbar_colours).goneIf { swatches.isEmpty() }
        findViewById<RecyclerView>(R.id.pdp_colours).goneIf { swatches.size <= 1 }

        // When updateSwatches returns false, the toolbar previews and overflow label are left
        // unchanged.
        if (!coloursAdapter.updateSwatches(swatches, selectedProductId)) {
            return
        }

        findViewById<ImageView>(R.id.pdp_toolbar_colour_1).loadToolbarSwatch(swatches.getOrNull(0))
        findViewById<ImageView>(R.id.pdp_toolbar_colour_2).loadToolbarSwatch(swatches.getOrNull(1))
        // The third preview appears only when everything fits in the toolbar. With 3 swatches,
        // three previews show and the overflow label is hidden. With 5 swatches, two previews
        // show, the third is gone, and the label reads a count of 5 - 2 = 3.
        findViewById<ImageView>(R.id.pdp_toolbar_colour_3).loadToolbarSwatch((swatches.size <= MAX_TOOLBAR_SWATCHES) then swatches.getOrNull(MAX_TOOLBAR_SWATCHES - 1))
        findViewById<TextView>(R.id.pdp_related_product_colour_overflow).text = NNSettingsString("PDPToolbarColourExcessFormat", mapOf("{COUNT}" to (swatches.size - (MAX_TOOLBAR_SWATCHES - 1)).toString()))
        findViewById<TextView>(R.id.pdp_related_product_colour_overflow).showIf { swatches.size > MAX_TOOLBAR_SWATCHES }
    }

    /**
     * Hides the image when there is no swatch or its image url is null or empty. Otherwise the
     * swatch is loaded through Picasso, sized to the view, and passed through the swatch
     * transformation.
     */
    fun ImageView.loadToolbarSwatch(swatch: Swatch?) {
        val url = swatch?.image.takeIf { !it.isNullOrEmpty() } ?: run {
            gone()
            return
        }

        Picasso.with(this@ProductDetailsActivity)
                .load(url)
                .fit()
                .transform(SwatchTransformation())
                .into(this)
        show()
    }

    override fun toggleWearWithSimilarItems(wearWithItems: List<WearWithProducts>, similarItems: List<WearWithProducts>, oosProduct: Boolean) {
        // Out-of-stock products use the related-products block at the top and other products use
        // the bottom block. postRelatedItemsScroll picks the block the same way.
        val relatedProductsLayout = (oosProduct then findViewById<View>(R.id.product_details_top_related_product)) ?: findViewById(R.id.product_details_bottom_related_product)

        val isWearItemsVisible = wearWithItems.isNotEmpty()
        val isSimilarItemsVisible = similarItems.isNotEmpty()

        // Both lists are configured on every call. Clearing the scroll listeners first keeps the
        // idle callbacks from stacking. Each time scrolling settles, the items now on screen are
        // tracked for impressions.
        with(relatedProductsLayout.findViewById<RecyclerView>(R.id.pdp_wear_with_list)) {
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = wearWithAdapter
            clearOnScrollListeners()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        postRelatedItemsScroll(oosProduct)
                    }
                }
            })
        }
        with(relatedProductsLayout.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list)) {
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = similarItemsAdapter
            clearOnScrollListeners()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        postRelatedItemsScroll(oosProduct)
                    }
                }
            })
        }

        // With nothing to show, both blocks are hidden and the adapters keep whatever items they
        // already held.
        if (wearWithItems.isEmpty() && similarItems.isEmpty()) {
            findViewById<View>(R.id.product_details_bottom_related_product).gone()
            findViewById<View>(R.id.product_details_top_related_product).gone()
            return
        }

        // Only the block matching the stock state is shown.
        findViewById<View>(R.id.product_details_top_related_product).showIf { oosProduct }
        findViewById<View>(R.id.product_details_bottom_related_product).showIf { !oosProduct }

        // The wear-with rail and its title are hidden for out-of-stock products even when items
        // exist. The similar-items rail shows whenever it has items.
        relatedProductsLayout.findViewById<RecyclerView>(R.id.pdp_wear_with_list).showIf { isWearItemsVisible && !oosProduct }
        relatedProductsLayout.findViewById<TextView>(R.id.pdp_wear_with_title).apply {
            showIf { isWearItemsVisible && !oosProduct }
            text = NNSettingsString("PdpWearWithTitle")
        }
        relatedProductsLayout.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).showIf { isSimilarItemsVisible }
        relatedProductsLayout.findViewById<TextView>(R.id.pdp_you_may_also_like_title).apply {
            showIf { isSimilarItemsVisible }
            text = NNSettingsString("NewPdpSimilarItemsTitle")
        }

        // Only non-empty lists are pushed into their adapters. An empty list's rail is already
        // hidden above, so its previous items are not displayed.
        if (isWearItemsVisible && isSimilarItemsVisible) {
            wearWithAdapter.updateItems(wearWithItems)
            similarItemsAdapter.updateItems(similarItems)
        } else {
            if (isWearItemsVisible) {
                wearWithAdapter.updateItems(wearWithItems)
            } else if (isSimilarItemsVisible) {
                similarItemsAdapter.updateItems(similarItems)
            }
        }

        // Records impressions for whatever is on screen straight away, without waiting for the
        // user to scroll.
        postRelatedItemsScroll(oosProduct)
    }

    /**
     * Tracks visible items for only one rail: wear-with when it is visible, otherwise similar
     * items. Similar-item impressions are therefore recorded here only while the wear-with rail is
     * hidden. The work is posted so it runs after the rail has laid out its children.
     */
    fun postRelatedItemsScroll(isSoldOut: Boolean) {
        val view = (isSoldOut then findViewById<View>(R.id.product_details_top_related_product)) ?: findViewById(R.id.product_details_bottom_related_product)
        if (view.findViewById<RecyclerView>(R.id.pdp_wear_with_list).isVisible) {
            view.findViewById<RecyclerView>(R.id.pdp_wear_with_list).post {
                wearWithAdapter.trackVisibleItems(view.findViewById<RecyclerView>(R.id.pdp_wear_with_list))
            }
        } else {
            if (view.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).isVisible) {
                view.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list).post {
                    similarItemsAdapter.trackVisibleItems(view.findViewById<RecyclerView>(R.id.pdp_you_may_also_like_list))
                }
            }
        }
    }

    override fun showPromos(promoUrl: String) {
        // An empty promo url falls back to the bundled trending icon. Either way the promo view is
        // shown.
        if (promoUrl.isNotEmpty()) {
            findViewById<ImageView>(R.id.pdp_promo).loadImage(promoUrl)
        } else {
            findViewById<ImageView>(R.id.pdp_promo).setImageDrawable(baseContext.drawable(R.drawable.icn_trending_promo))
        }
        findViewById<ImageView>(R.id.pdp_promo).show()
    }

    override fun hidePromos() {
        findViewById<ImageView>(R.id.pdp_promo).gone()
    }

    override fun showNextDayTimer(timer: NextDayCountDownData?, price: String) {
        // The timer may be null and is passed straight to the info view. Tapping the banner
        // reports to the presenter.
        findViewById<PDPInfoView>(R.id.pdp_info).init(timer, price) { presenter.klarnaBannerClicked() }
    }

    override fun hideInfoBanner() {
        findViewById<PDPInfoView>(R.id.pdp_info).gone()
    }

    override fun showInfoBottomSheet(info: PDPInfoSection) {
        // A null html body is passed as an empty string. The size selector uses the same fragment
        // tag.
        WebViewBottomSheet.newInstance(
                info.webViewTitle,
                info.html ?: "",
                info.subtitle,
                info.viewTag,
                info.price
        ).also { it.show(supportFragmentManager, "BottomSheetTag") }
    }

    override fun showStockWarning() {
        findViewById<View>(R.id.pdp_low_stock).show()
        findViewById<TextView>(R.id.pdp_low_stock_text).text = NNSettingsString("LowStockScarcityMessageNewPDP")
    }

    override fun hideStockWarning() {
        findViewById<View>(R.id.pdp_low_stock).gone()
    }

    override fun showOutOfStockView() {
        findViewById<View>(R.id.pdp_oos).show()
    }

    override fun hideOutOfStockView() {
        findViewById<View>(R.id.pdp_oos).gone()
    }

    override fun showWishlistCount(wishlistCount: String) {
        // The wishlist count replaces the {COUNT} placeholder in the configured label.
        findViewById<TextView>(R.id.pdp_wishlist_count_value).text = NNSettingsString("PDPWishlistCounterLabel", mapOf("{COUNT}" to wishlistCount))
        findViewById<LinearLayout>(R.id.pdp_wishlist_count).show()
    }

    override fun hideWishlistCount() {
        findViewById<LinearLayout>(R.id.pdp_wishlist_count).gone()
    }

    override fun trackAddToWishlist(productId: String, productCost: Double) {
        // Logs the add for the product together with its cost, and also logs a wishlist event for
        // an add made from this screen.
        RITracking.trackAddToWishlist(this, productId, productCost)
        RITracking.trackWishlist(QubitTrackingManager.WishlistTracking.PDP_ADD)
    }

    override fun trackProduct(product: ProductDetails) {
        RITracking.trackView(this, true)
        RITracking.trackPdp(this, product)
    }

    override fun share(subject: String, content: String, chooserTitle: String) {
        // Opens the system share chooser with a plain-text subject and body.
        ShareCompat.IntentBuilder.from(this@ProductDetailsActivity)
                .setType("text/plain")
                .setSubject(subject)
                .setText(content)
                .setChooserTitle(chooserTitle)
                .startChooser()
    }

    override fun fillHeart() {
        // Swaps the wishlist toolbar item's icon to the filled heart. resetHeart below restores
        // the outline icon.
        findViewById<PDPToolbarItem>(R.id.toolbar_wishlist).findViewById<ImageView>(R.id.pdp_toolbar_icon).let {
            it.setImageResource(R.drawable.icn_wishlist_full_pdp)
        }
    }

    override fun resetHeart() {
        findViewById<PDPToolbarItem>(R.id.toolbar_wishlist).findViewById<ImageView>(R.id.pdp_toolbar_icon).let {
            it.setImageResource(R.drawable.icn_pdp_atw)
        }
    }

    override fun atwConfirm() {
        // The snackbar action dismisses the snackbar first and then asks the presenter to open the
        // wishlist. atbConfirm does the same for the basket.
        snackbar(NNSettingsString("PDPItemAddedToWishlistMessage")) {
            setAction(NNSettingsString("PDPItemAddedToWishlistButton")) {
                dismiss()
                presenter.goToWishlist()
            }
            setActionTextColor(context.color(R.color.cta_yellow))
        }
    }

    override fun atbConfirm() {
        snackbar(NNSettingsString("PDPItemAddedToBasketMessage")) {
            setAction(NNSettingsString("PDPItemAddedToBasketButton")) {
                dismiss()
                presenter.goToBasket()
            }
            setActionTextColor(context.color(R.color.cta_yellow))
        }
    }

    override fun hideUGC() {
        findViewById<TextView>(R.id.pdp_ugc_title).gone()
        findViewById<RecyclerView>(R.id.pdp_ugc_list).gone()
    }

    override fun showUGC(items: List<UserGeneratedContent>) {
        // A new adapter is built for each call. Tapping an item first dismisses any UGC sheet
        // still open under the same tag, so only one sheet is shown at a time.
        // dismissAllowingStateLoss lets that dismissal go ahead even after state has been saved.
        // The second callback opens the full UGC action.
        val ugcAdapter = ProductDetailsUserGeneratedContentAdapter(items, true, { content: UserGeneratedContent ->
            (supportFragmentManager.findFragmentByTag(UGC_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
            UserGeneratedContentBottomSheet.newInstance(content).show(supportFragmentManager, UGC_TAG)
        }, {
            performAction("GOTO_UGC")
        })

        findViewById<RecyclerView>(R.id.pdp_ugc_list).let {
            it.adapter = ugcAdapter
        }
        findViewById<TextView>(R.id.pdp_ugc_title).apply {
            text = NNSettingsString("UGCPDP2Title")
            show()
        }
        findViewById<RecyclerView>(R.id.pdp_ugc_list).show()
    }

    override fun scrollToTop() {
        // Jumps to the top with no animation. scrollToRest hands the move to the scroll listener
        // and does nothing until setImages has created one.
        findViewById<PDPScrollView>(R.id.pdp_scroll_layout).scrollTo(0, 0)
    }

    override fun scrollToRest(smooth: Boolean) {
        scrollListener?.scrollToRestPoint(smooth)
    }

    override fun showProductInfoSection(pdpInfoSection: List<PDPInfoSection>) {
        // The container is cleared first, so repeated calls replace the rows rather than adding
        // duplicates.
        findViewById<LinearLayout>(R.id.pdp_more_container).removeAllViews()

        pdpInfoSection.forEach { section ->
            val sectionView = findViewById<LinearLayout>(R.id.pdp_more_container).layoutInflater().inflate(R.layout.item_pdp_more_option, findViewById<LinearLayout>(R.id.pdp_more_container), false).apply {
                findViewById<TextView>(R.id.pdp_more_option).text = section.title
                onClickDebounced { presenter.infoSectionClicked(section) }
            }
            findViewById<LinearLayout>(R.id.pdp_more_container).addView(sectionView)
        }
    }

    override fun showSizeSelectorBottomSheet(title: String, sizes: ArrayList<Variant>, callback: (Variant) -> Unit, colourSelected: Boolean) {
        // The caller's callback is handed straight to the sheet, which returns the chosen variant
        // through it.
        SingleListBottomSheet.singleInstance(title, sizes, callback, colourSelected = colourSelected).also { it.show(supportFragmentManager, "BottomSheetTag") }
    }

    override fun showQubitMessage(numberSold: Int) {
        // Cancelling the running set makes its listener hide the message. A fresh set is then
        // built, and inside apply the field still refers to the old set, so its listeners are
        // copied into the new one before the field is replaced.
        qubitMessageAnimatorSet.cancel()
        qubitMessageAnimatorSet = AnimatorSet().apply {
            qubitMessageAnimatorSet.listeners?.forEach { addListener(it) }
        }
        findViewById<View>(R.id.pdp_qubit_message).findViewById<TextView>(R.id.product_details_number_sold_title).text = NNSettingsString("PDPSocialProofTitle")
        findViewById<View>(R.id.pdp_qubit_message).findViewById<TextView>(R.id.product_details_number_sold_value).text = NNSettingsString("PDPSocialProofMessage", mapOf("{VALUE}" to numberSold.toString()))
        // The message starts transparent so the first animator can fade it in from zero.
        findViewById<View>(R.id.pdp_qubit_message).alpha = 0f
        with(qubitMessageAnimatorSet) {
            // The message fades in after the start delay, stays for the pause, then fades out. For
            // example, with a 300 ms duration, a 1000 ms delay and a 2000 ms pause, it is fully
            // shown at 1300 ms, starts fading at 3300 ms and is gone at 3600 ms.
            playSequentially(
                    ObjectAnimator.ofFloat(findViewById<View>(R.id.pdp_qubit_message), "alpha", 0f, 1f).apply {
                        duration = NNSettingsInt("PDPSocialProofAnimationDuration").toLong()
                        startDelay = NNSettingsInt("PDPSocialProofAnimationStartDelay").toLong()
                    },

                    ObjectAnimator.ofFloat(findViewById<View>(R.id.pdp_qubit_message), "alpha", 1f, 0f).apply {
                        duration = NNSettingsInt("PDPSocialProofAnimationDuration").toLong()
                        startDelay = NNSettingsInt("PDPSocialProofAnimationPauseDuration").toLong()
                    })
        }

        qubitMessageAnimatorSet.start()
    }

    override fun cancelQubitAnimation() {
        // Tapping the message also lands here. The carried-over listener hides the view once the
        // set is cancelled.
        qubitMessageAnimatorSet.cancel()
    }
}
