/*
 * Shows one product's detail page and acts as the view half of a presenter contract. The presenter
 * reads the launch intent in loadPdp and then calls back into the setters here to fill in the
 * name, images, prices, swatches, related items, stock state and banners. When the intent carries
 * an image URL, the screen first runs a shared-element entry transition on a placeholder image. In
 * that case the detail container stays off-screen and the load is held back until the transition
 * ends; onPdpLoaded then slides the container in. The two related-item adapters and the
 * social-proof animator set are shared across calls and reused or replaced as the presenter
 * redraws sections.
 */
package com.ixnevia.android.shop.pdp

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.transition.Transition
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import androidx.core.view.isVisible
import com.cyrolor.framework.nnsettings.settings.SettingsManager
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.databinding.ActivityProductDetailsBinding
import com.ixnevia.android.homescreen.model.CountDownResponse
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.pdp.model.Variant
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.shop.pdp.zoom.ZoomImageActivity
import com.ixnevia.android.shop.wishlist.WishListManager
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.qubit.QubitTrackingManager
import com.ixnevia.android.usergeneratedcontent.bottomsheet.UserGeneratedContentBottomSheet
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.utils.AnimatorListener
import com.ixnevia.android.utils.MarginItemDecoration
import com.ixnevia.android.utils.TransitionListener
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet
import com.ixnevia.android.utils.color
import com.ixnevia.android.utils.drawable
import com.ixnevia.android.utils.underline
import com.ixnevia.android.utils.snackbar
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsFloat
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.loadImage
import com.ixnevia.android.webview.BasicWebviewActivity
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_product_details.*
import kotlinx.android.synthetic.main.partial_product_details_more.view.*
import org.greenrobot.eventbus.Subscribe
import app.pdp.view.event.listeners.AlertMessageListener
import app.pdp.view.event.listeners.BasketSnackbarClickListener
import app.pdp.view.event.listeners.WearWithHeaderClickListener
import app.pdp.view.event.listeners.WishlistSnackbarClickListener

/**
 * Every override of the contract view is driven by OldProductDetailsPresenter, which is created in
 * createPresenter; user actions are forwarded to it through click listeners and onBackPressed.
 */
class OldProductDetailsActivity : RIActivity<OldProductDetailsContract.View, OldProductDetailsPresenter>(), OldProductDetailsContract.View {

    /**
     * Intent extra keys used by the factories and by the code that reads the intent in onCreate,
     * setTrendingInfo and finishActivity.
     */
    companion object {
        const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        const val EXTRA_ITEM_NAME = "EXTRA_ITEM_NAME"
        const val EXTRA_ITEM_PRICE = "EXTRA_ITEM_PRICE"
        const val EXTRA_ITEM_WAS_PRICE = "EXTRA_ITEM_WAS_PRICE"
        const val EXTRA_ITEM_SEEN = "EXTRA_ITEM_SEEN"
        const val EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL"
        const val EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID"
        /**
         * Alpha applied to the image gallery while the product is out of stock; hideOutOfStockView
         * sets it back to 1.
         */
        const val OOS_ALPHA = 0.7f

        /**
         * Puts only the product id and the wear-with flag into the intent, so a screen opened this
         * way has no image URL and onCreate loads the page straight away. The flag uses the
         * literal key "EXTRA_WEAR_WITH" rather than a companion constant.
         */
        fun createIntent(context: Context, productId: String, wearWith: Boolean = true): Intent {
            return Intent(context, OldProductDetailsActivity::class.java)
                    .putExtra(EXTRA_PRODUCT_ID, productId)
                    .putExtra("EXTRA_WEAR_WITH", wearWith)
        }

        // The product id is the third argument and the optional category id the fourth
        fun createIntent(context: Context, args: List<String>): Intent? {
            // Worked cases: two arguments return null. ["a", "b", "123"] gives product 123 with no
            // category. Adding a fourth element "45" also sets EXTRA_CATEGORY_ID to "45". Every
            // intent built here has wear-with set to false.
            return if (args.size < 3) {
                null
            } else {
                createIntent(context, productId = args[2], wearWith = false)
                        .apply {
                            if (args.size > 3) {
                                putExtra(EXTRA_CATEGORY_ID, args[3])
                            }
                        }
            }
        }
    }

    /**
     * The base activity uses this to build the presenter that receives all the callbacks below.
     */
    override fun createPresenter(): OldProductDetailsPresenter = OldProductDetailsPresenter()

    /**
     * The listener shows the social-proof view when the set starts and hides it when the set ends
     * or is cancelled. showQubitMessage copies this listener onto each new set, so the behaviour
     * carries over after the set is replaced.
     */
    private var qubitMessageAnimatorSet = AnimatorSet().apply {
        addListener(object : AnimatorListener() {
            override fun onAnimationCancel(animator: Animator?) {
                product_details_qubit_message.gone()
            }

            override fun onAnimationEnd(animator: Animator?, isReverse: Boolean) {
                product_details_qubit_message.gone()
            }

            override fun onAnimationStart(animator: Animator?) {
                product_details_qubit_message.show()
            }
        })
    }
    /**
     * These stay empty until the presenter calls setBasicInfo; getSubstitutions reads them.
     */
    private var productName: String = ""
    private var productId: String = ""
    /**
     * The integer passed to RelatedItemSelectedListener (1 here, 0 for similar items) is the only
     * thing telling the two listeners apart. Each adapter is attached to whichever section, top or
     * bottom, toggleWearWithSimilarItems picks.
     */
    private val wearWithAdapter = ProductDetailsRelatedItemsAdapter(RelatedItemSelectedListener(1, this))

    private val similarItemsAdapter = ProductDetailsRelatedItemsAdapter(RelatedItemSelectedListener(0, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated through the binding, but the views below are reached through
        // synthetic properties that look them up in this content view.
        setContentView(ActivityProductDetailsBinding.inflate(layoutInflater).root)
        enableToolbar(false)
        setSupportActionBar(product_details_toolbar)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.icn_arrow_back)
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
        }
        // Each button gets its own ClickHandler, built with a distinct index from 0 to 6 and this
        // activity.
        product_details_add_to_bag.setOnClickListener(ClickHandler(0, this))
        product_details_stock_check.setOnClickListener(ClickHandler(1, this))
        product_details_share.setOnClickListener(ClickHandler(2, this))
        product_details_size_guide.setOnClickListener(ClickHandler(3, this))
        product_details_size_guide.text = NNSettingsString("PDPSizeGuideButton").underline()
        // Choosing a swatch sends the chosen swatch straight to the presenter, which decides what
        // to reload.
        product_details_swatch_container.setSwatchSelectedListener { presenter.colourClicked(it) }
        product_details_wishlist.setOnClickListener(ClickHandler(4, this))
        product_details_qubit_message.setOnClickListener(ClickHandler(5, this))
        product_details_klarna.setOnClickListener(ClickHandler(6, this))

        // Semi-parallax effect of image scrolling up as scroll continues. Achieved by altering the
        // Y translation in proportion to the amount the view has currently scrolled.
        product_details_scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, y, _, _ ->
            product_details_image_container.translationY = (y / (NNSettingsFloat("ProductDetailsParallaxRatio")))
        })

        // Lays the user-generated content out as a horizontal strip with a right margin of 3
        // between items; initUGC supplies the adapter later.
        product_details_ugc_list.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(MarginItemDecoration(right = 3))
        }
        if (NNSettingsBool("PDPExtraMessageEnabled")) {
            // The alert message is set up only when the setting is on; otherwise that view is left
            // as inflated.
            pdp_alert_message.init(settingsKey = "PDPExtraMessageConfig", listener = AlertMessageListener(this))
        }
        // An image URL in the intent means the screen was opened with a shared-element transition
        // from a trending item. Without one, the page loads immediately in the else branch.
        if (intent.getStringExtra(EXTRA_IMAGE_URL) != null) {
            val seen = intent.getBooleanExtra(EXTRA_ITEM_SEEN, false)
            // The entry transition is held until the pre-draw listener on the decor view starts
            // it, so the placeholder is laid out before the animation runs.
            supportPostponeEnterTransition()
            val decorView = window.decorView
            decorView.viewTreeObserver.addOnPreDrawListener(OnPreDrawStartTransition(decorView, this))
            // The transition name must equal the one set on the source view; both use the product
            // id.
            product_details_placeholder_layout.transitionName = intent.getStringExtra(EXTRA_PRODUCT_ID)
            // The container is pushed down by a full screen height and made GONE. onPdpLoaded uses
            // that GONE state as its signal to slide the container back to 0.
            product_details_container.translationY = SettingsManager.getInstance().screenHeight.toFloat()
            product_details_container.gone()
            // Shows a full or empty wishlist icon depending on whether the product is already in the wishlist
            val productId = intent.getStringExtra(EXTRA_PRODUCT_ID)
            if (WishListManager.itemExistsInWishlist(productId)) {
                new_trending_wishlist_icon.setImageResource(R.drawable.icn_wishlist_full)
            } else {
                new_trending_wishlist_icon.setImageResource(R.drawable.icn_wishlist_empty)
            }
            // Load the placeholder image used by the shared element transition between trending items and pdp.
            Picasso.with(this)
                    .load(intent.getStringExtra(EXTRA_IMAGE_URL))
                    .apply {
                        // RGB_565 is used unless the setting is present and false, because the
                        // default passed here is true.
                        if (NNSettingsBool("TrendingImage565", true)) {
                            config(Bitmap.Config.RGB_565)
                        }
                    }
                    .noFade()
                    .into(product_details_placeholder, ImageLoadCallback(seen, this))
            // loadPdp is called only after the shared element arrives, so data binding does not
            // compete with the animation. The transition spinner shown here also blocks showLoader
            // from drawing the base loader.
            window.sharedElementEnterTransition.addListener(object : TransitionListener() {
                override fun onTransitionEnd(transition: Transition?) {
                    product_details_transition_spinner.show()
                    presenter.loadPdp(intent)
                }
            })
        } else {
            presenter.loadPdp(intent)
        }
    }

    /**
     * Back navigation is left entirely to the presenter, which can end the screen through
     * finishActivity.
     */
    override fun onBackPressed() = presenter.onBackPressed()

    /**
     * Adds the category id from the intent, or an empty string when the extra is absent, so the
     * list always grows by one entry.
     */
    override fun getSubTypes(): List<String> = super.getSubTypes().plus(intent.getStringExtra(EXTRA_CATEGORY_ID) ?: "")

    /**
     * Adds the product name and id to the base substitutions; both are empty strings until
     * setBasicInfo runs.
     */
    override fun getSubstitutions(): HashMap<String, String> = super.getSubstitutions().apply {
        put("{PRODUCT_NAME}", productName)
        put("{PRODUCT_ID}", productId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2347 matches the request code used for the zoom screen in setImages. With 5 images, a
        // returned position of 4 moves the pager there. A position of 5, or the default -1 when
        // the extra is missing, is ignored. With no adapter, the count becomes 0 and every
        // position is rejected.
        if (requestCode == 2347 && resultCode == Activity.RESULT_OK && data != null) {
            val index = data.getIntExtra("EXTRA_POSITION", -1).takeIf { it in 0 until (product_details_image.adapter?.count.orZero()) }
            index?.let { product_details_image.setCurrentItem(it, false) }
        }
    }

    /**
     * The sale countdown is paused while the screen is hidden and resumed with it.
     */
    override fun onPause() {
        super.onPause()
        product_details_sale_count_down.pause()
    }

    override fun onResume() {
        super.onResume()
        // Rechecks the wishlist on each resume so the heart and counter reflect changes made on
        // other screens.
        presenter.wishListCheck()
        product_details_sale_count_down.resume()
    }

    /**
     * EventBus handler: any wishlist quantity change triggers the same check as onResume.
     */
    @Subscribe
    fun onWishlistQuantityChangedEvent(event: WishListManager.WishlistQuantityUpdatedEvent) {
        presenter.wishListCheck()
    }

    /**
     * Sticky, so a countdown response posted before this screen registered is still delivered and
     * starts the timer.
     */
    @Subscribe(sticky = true)
    fun onSaleCountDownRetrievedEvent(event: CountDownResponse) {
        product_details_sale_count_down.init(event.countdownData.timers)
    }

    /**
     * Does something only in the transition case, where onCreate left the container GONE. In the
     * direct-load case the container is already visible and nothing animates.
     */
    override fun onPdpLoaded() {
        if (product_details_container.visibility == View.GONE) {
            product_details_container.show()
            product_details_container.animate()
                    .translationY(0f)
                    .setDuration(NNSettingsInt("ProductDetailsSlideInDuration").toLong())
                    .start()
        }
    }

    override fun hideLoader() {
        super.hideLoader()
        product_details_transition_spinner.gone()
    }

    /**
     * While the transition spinner is showing, the base loader is suppressed so two loaders never
     * overlap; hideLoader clears both.
     */
    override fun showLoader(opaque: Boolean, fullscreen: Boolean) {
        if (product_details_transition_spinner.visibility != View.VISIBLE) {
            super.showLoader(opaque, fullscreen)
        }
    }

    /**
     * Stores the name and id for getSubstitutions. The id label comes from a settings format with
     * {ID} replaced: for a format "No. {ID}" and id 123, the label reads "No. 123".
     */
    override fun setBasicInfo(name: String, prodId: String) {
        productName = name
        product_details_name.text = name
        productId = prodId
        product_details_id.text = NNSettingsString("PDPProductNumberFormat").replace("{ID}", prodId)
        RITracking.trackView(this, true)
    }

    /**
     * Uses the name and prices passed in the intent by the trending screen. A blank was-price
     * shows a single price. Otherwise the was-price is struck through and the current price
     * appears beside it in the sale colour.
     */
    override fun setTrendingInfo() {
        val itemName = intent.getStringExtra(EXTRA_ITEM_NAME)
        val itemPrice = intent.getStringExtra(EXTRA_ITEM_PRICE)
        val itemWasPrice = intent.getStringExtra(EXTRA_ITEM_WAS_PRICE)
        new_trending_product_name.text = itemName
        if (itemWasPrice.isBlank()) {
            new_trending_price.text = itemPrice
            new_trending_new_price.gone()
        } else {
            new_trending_price.apply {
                text = itemWasPrice
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            new_trending_new_price.apply {
                text = itemPrice
                setTextColor(color(R.color.nri_title_now_price_text_color))
                show()
            }
        }
    }

    /**
     * Tapping an image opens the zoom screen at that image with request code 2347, and
     * onActivityResult moves the pager to the position it returns. The transition placeholder is
     * hidden only once every image has loaded.
     */
    override fun setImages(images: List<String>) {
        product_details_image.setImageUrls(
                images,
                onImageClicked = { image -> startActivityForResult(ZoomImageActivity.createIntent(this, images = images, startItem = image), 2347) },
                onAllImagesLoaded = { product_details_placeholder.gone() }
        )
        product_details_image_indicators.setViewPager(product_details_image)
    }

    /**
     * Both heart states replace the ClickHandler set in onCreate with a listener that calls the
     * presenter directly.
     */
    override fun fillHeart() {
        product_details_wishlist_heart.setImageResource(R.drawable.icn_wishlist_pdp_active)
        product_details_wishlist.setOnClickListener { presenter.wishlistClicked() }
    }

    override fun resetHeart() {
        product_details_wishlist_heart.setImageResource(R.drawable.icn_wishlist_empty)
        product_details_wishlist.setOnClickListener { presenter.wishlistClicked() }
    }

    /**
     * The counter text comes from a settings string with {COUNT} replaced by the value the
     * presenter passes in.
     */
    override fun showWishlistCount(count: String) {
        trending_wishlist_tally.show()
        wishlist_tally_text.text = NNSettingsString("PDPWishlistCounterLabel", mapOf("{COUNT}" to count))
    }

    override fun hideWishlistCount() {
        trending_wishlist_tally.gone()
    }

    /**
     * Homeware pages hide the size guide, and the other pages show it.
     */
    override fun showHomewarePDP() {
        product_details_size_guide.gone()
    }

    override fun showNonHomewarePDP() {
        product_details_size_guide.show()
    }

    /**
     * An out-of-stock product uses the top section, and any other product uses the bottom one; the
     * same selection is repeated in wearWithActiveState and trackImpressions. Both lists are set
     * up in the chosen section even when one of them is empty.
     */
    override fun toggleWearWithSimilarItems(wearWithItems: List<WearWithProducts>, similarItems: List<WearWithProducts>, oosProduct: Boolean) {
        val product = oosProduct.then(product_details_top) ?: product_details_bottom
        val isWearWithAvailable = wearWithItems.isNotEmpty()
        val isSimilarItemsAvailable = similarItems.isNotEmpty()
        wearWithActiveState(isWearWithAvailable, oosProduct)

        product.findViewById<RecyclerView>(R.id.product_details_wear_with_list).run {
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = wearWithAdapter
            // Clearing first stops repeated calls from stacking scroll listeners on the same list.
            clearOnScrollListeners()
            addOnScrollListener(WearWithScrollListener1(this@OldProductDetailsActivity, oosProduct))
        }

        product.findViewById<RecyclerView>(R.id.product_details_similar_items_list).run {
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = similarItemsAdapter
            clearOnScrollListeners()
            addOnScrollListener(WearWithScrollListener2(this@OldProductDetailsActivity, oosProduct))
        }

        // When both lists are empty, both sections are hidden and no impressions are tracked.
        if (wearWithItems.isEmpty() && similarItems.isEmpty()) {
            product_details_bottom.gone()
            product_details_top.gone()
        } else {
            product_details_top.showIf(predicate = VisibilityPredicate(0, oosProduct))
            product_details_bottom.showIf(predicate = VisibilityPredicate(1, oosProduct))
            // The title row is left-aligned for an out-of-stock product and centred otherwise.
            product_details_title_layout.gravity = oosProduct.then(Gravity.START) ?: Gravity.CENTER_HORIZONTAL
            product.findViewById<RecyclerView>(R.id.product_details_wear_with_list).showIf(predicate = ShowWhenWearWithVisiblePredicate(isWearWithAvailable, oosProduct))
            product.findViewById<TextView>(R.id.product_details_wear_with_title).apply {
                // The wear-with title is hidden for out-of-stock products even when wear-with
                // items exist.
                showIf { isWearWithAvailable && (!oosProduct) }
                text = NNSettingsString("PdpWearWithTitle")
                setOnClickListener(WearWithHeaderClickListener(this@OldProductDetailsActivity, oosProduct, true))
            }
            product.findViewById<RecyclerView>(R.id.product_details_similar_items_list).showIf(predicate = ShowWhenWearWithOrSimilarPredicate(isSimilarItemsAvailable, isWearWithAvailable, oosProduct))
            product.findViewById<TextView>(R.id.product_details_similar_items_title).apply {
                showIf { isSimilarItemsAvailable }
                setOnClickListener(WearWithHeaderClickListener(this@OldProductDetailsActivity, oosProduct, false))
            }
            when {
                isWearWithAvailable && isSimilarItemsAvailable -> {
                    wearWithAdapter.updateItems(wearWithItems)
                    similarItemsAdapter.updateItems(similarItems)
                }
                isWearWithAvailable -> wearWithAdapter.updateItems(wearWithItems)
                isSimilarItemsAvailable -> similarItemsAdapter.updateItems(similarItems)
            }
            trackImpressions(oosProduct)
        }
    }

    /**
     * Worked cases: when wear-with is active and the product is in stock, the wear-with title uses
     * the default colour and the similar title the inactive one. When wear-with is inactive, these
     * are swapped. When the product is out of stock, the similar title always uses the default
     * colour.
     */
    override fun wearWithActiveState(wiwActive: Boolean, oosProduct: Boolean) {
        val product = oosProduct.then(product_details_top) ?: product_details_bottom
        product.findViewById<TextView>(R.id.product_details_similar_items_title).setTextColor(color((!wiwActive || oosProduct).then(R.color.nri_title_default_text_color)
                ?: R.color.product_wear_with_inactive))
        product.findViewById<TextView>(R.id.product_details_wear_with_title).setTextColor(color(wiwActive.then(R.color.nri_title_default_text_color)
                ?: R.color.product_wear_with_inactive))
    }

    /**
     * Each line is shown or hidden by a predicate built from its text; the banner container itself
     * is always shown.
     */
    override fun showKlarnaBanner(title: String, subtext: String) {
        product_details_klarna_title.text = title
        product_details_klarna_title.showIf(predicate = NonEmptyStringPredicate(0, title))
        product_details_klarna_subtext.text = subtext
        product_details_klarna_subtext.showIf(predicate = NonEmptyStringPredicate(1, subtext))
        product_details_klarna.show()
    }

    override fun hideKlarnaBanner() {
        product_details_klarna.gone()
    }

    override fun hideUGC() {
        product_details_ugc.gone()
    }

    /**
     * Selecting an item first dismisses any dialog already tagged "UGC", so only one content sheet
     * is open at a time. "See more" runs the GOTO_UGC action.
     */
    override fun initUGC(items: List<UserGeneratedContent>) {
        product_details_ugc_list.adapter = ProductDetailsUserGeneratedContentAdapter(
                items = items,
                isExtraContent = false,
                itemSelectedBlock = { content ->
                    (supportFragmentManager.findFragmentByTag("UGC") as? DialogFragment)?.dismissAllowingStateLoss()
                    (UserGeneratedContentBottomSheet.newInstance(content)).show(supportFragmentManager, "UGC")
                },
                seeMoreClick = {
                    performAction("GOTO_UGC")
                }
        )
        product_details_ugc.show()
    }

    /**
     * Undoes productOutOfStock for the overlay, gallery and add-to-bag button. It leaves the top
     * and bottom related-item sections as they are; toggleWearWithSimilarItems sets those.
     */
    override fun hideOutOfStockView() {
        product_oos_layout.gone()
        product_details_image_indicators.show()
        product_details_image.alpha = 1f
        product_details_add_to_bag.apply {
            setTextColor(context.color(R.color.nri_title_default_text_color))
            background = context.drawable(R.drawable.btn_ripple_transactional)
            isClickable = true
            text = NNSettingsString("PDPAddToBagButton")
        }
    }

    /**
     * Shows the out-of-stock overlay with its labels and store-check link, dims the gallery, and
     * turns the add-to-bag button into a non-clickable out-of-stock label. It also moves related
     * items to the top section.
     */
    override fun productOutOfStock() {
        hideLoader()
        product_oos_layout.apply {
            isClickable = true
            show()
            findViewById<TextView>(R.id.product_oos_title).apply {
                text = NNSettingsString("PDPOutOfStockMainLabel")
            }
            findViewById<TextView>(R.id.product_oos_similar_item).apply {
                text = NNSettingsString("PDPOutOfStockSubLabel")
            }
            findViewById<TextView>(R.id.product_oos_check_store).apply {
                text = NNSettingsString("PDPOutOfStockButtonText").underline()
                setOnClickListener { presenter.checkStockClicked() }
            }
        }
        product_details_image.alpha = OOS_ALPHA
        product_details_image_indicators.gone()
        product_details_add_to_bag.apply {
            setTextColor(context.color(R.color.oos_atb_text_colour))
            background = context.drawable(R.drawable.btn_ripple_transactional_oos)
            isClickable = false
            text = NNSettingsString("PDPOutOfStockATBTitle")
        }
        product_details_bottom.gone()
        product_details_top.show()
    }

    /**
     * The timer view is shown before it is given its data.
     */
    override fun showNextDayTimer(timer: NextDayCountDownData) {
        product_details_next_day_timer.apply {
            show()
            init(timer)
        }
    }

    /**
     * Only one list is tracked per call: wear-with when it is visible, otherwise similar items.
     * The task is posted so it runs after the list has been laid out.
     */
    fun trackImpressions(oosProduct: Boolean) {
        val product = oosProduct.then(product_details_top) ?: product_details_bottom
        when {
            product.findViewById<RecyclerView>(R.id.product_details_wear_with_list).isVisible ->
                product.findViewById<RecyclerView>(R.id.product_details_wear_with_list).post(ImpressionTrackingTask(0, this, product))
            product.findViewById<RecyclerView>(R.id.product_details_similar_items_list).isVisible ->
                product.findViewById<RecyclerView>(R.id.product_details_similar_items_list).post(ImpressionTrackingTask(1, this, product))
        }
    }

    /**
     * Without a URL, the promo slot falls back to a bundled promo icon instead of staying empty.
     */
    override fun showPromo(promoUrl: String?) {
        product_details_promo.show()
        promoUrl?.let { product_details_promo.loadImage(it) }
                ?: product_details_promo.setImageDrawable(baseContext.drawable(R.drawable.icn_trending_promo))
    }

    override fun hidePromo() {
        product_details_promo.gone()
    }

    /**
     * The placeholder is shown again so the return transition has an image to animate back. When
     * the item was marked as seen, the text layout fades to full opacity over 200 ms.
     */
    override fun finishActivity() {
        product_details_placeholder.show()
        supportFinishAfterTransition() // Needs to also trigger the usual finish() method hidden inside the method
        if (intent.getBooleanExtra(EXTRA_ITEM_SEEN, false)) {
            ViewPropertyObjectAnimator.animate(product_details_text_layout).alpha(1f).setDuration(200).start()
        }
    }

    override fun trackProduct(product: ProductDetails) {
        RITracking.trackPdp(this, product)
    }

    override fun showStockWarning() {
        product_details_stock_warning_container.show()
        product_details_stock_warning_animation.playAnimation()
    }

    override fun hideStockWarning() {
        product_details_stock_warning_container.gone()
        product_details_stock_warning_animation.cancelAnimation()
    }

    /**
     * Cancelling the running set hides the view through its listener. The new set is built inside
     * apply, before the assignment, so qubitMessageAnimatorSet there still refers to the old set
     * whose listeners are copied.
     */
    override fun showQubitMessage(numberSold: Int) {
        qubitMessageAnimatorSet.cancel()
        qubitMessageAnimatorSet = AnimatorSet().apply {
            qubitMessageAnimatorSet.listeners?.forEach { addListener(it) }
        }
        product_details_qubit_message.findViewById<TextView>(R.id.product_details_number_sold_value).text = NNSettingsString(
                "PDPSocialProofMessage",
                mapOf("{VALUE}" to numberSold.toString())
        )
        // Starting from alpha 0 keeps the view invisible during the start delay, even though the
        // listener shows it as soon as the set starts. For a duration of 300, start delay 500 and
        // pause 2000: the fade-in ends at 800 ms, the fade-out starts at 2800 ms, and the view is
        // hidden at 3100 ms.
        product_details_qubit_message.alpha = 0f
        qubitMessageAnimatorSet.playSequentially(ObjectAnimator.ofFloat(product_details_qubit_message, "alpha", 0f, 1f).apply {
            duration = NNSettingsInt("PDPSocialProofAnimationDuration").toLong()
            startDelay = NNSettingsInt("PDPSocialProofAnimationStartDelay").toLong()
        }, ObjectAnimator.ofFloat(product_details_qubit_message, "alpha", 1f, 0f).apply {
            duration = NNSettingsInt("PDPSocialProofAnimationDuration").toLong()
            startDelay = NNSettingsInt("PDPSocialProofAnimationPauseDuration").toLong()
        })
        qubitMessageAnimatorSet.start()
    }

    /**
     * Records the wishlist add both as a product event with its cost and as a PDP-sourced wishlist
     * event.
     */
    override fun trackAddToWishlist(productId: String, productCost: Double) {
        RITracking.run {
            trackAddToWishlist(this@OldProductDetailsActivity, productId, productCost)
            trackWishlist(QubitTrackingManager.WishlistTracking.PDP_ADD)
        }
    }

    override fun cancelQubitAnimation() {
        qubitMessageAnimatorSet.cancel()
    }

    /**
     * Opens the system chooser with a plain-text share of the given subject and content.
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
     * Each row is inserted at index 0, so rows added later appear above earlier ones. Tapping a
     * row opens its HTML in a web view titled with the row's title.
     */
    override fun addMoreDetails(title: String, html: String, clearMoreDetails: Boolean) {
        if (clearMoreDetails) {
            product_details_more_layout.removeAllViews()
        }
        val pdpMoreLayout = layoutInflater.inflate(R.layout.partial_product_details_more, product_details_more_layout, false)
        pdpMoreLayout.product_details_more_text.text = title
        pdpMoreLayout.setOnClickListener { startActivity(BasicWebviewActivity.createHtmlIntent(this, title, html)) }
        product_details_more_layout.addView(pdpMoreLayout, 0)
    }

    /**
     * Resets the price to the default colour and hides any was-price. A sale price therefore needs
     * setPrice before setWasPrice; the reverse order would hide the was-price again.
     */
    override fun setPrice(price: String) {
        product_details_price.run {
            text = price
            setTextColor(color(R.color.nri_title_default_text_color))
        }
        product_details_was_price.gone()
    }

    /**
     * Shows the struck-through original price and switches the current price to the sale colour.
     */
    override fun setWasPrice(wasPrice: String) {
        product_details_was_price.run {
            text = wasPrice
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            show()
        }
        product_details_price.setTextColor(color(R.color.nri_title_now_price_text_color))
    }

    /**
     * The swatch container becomes visible as soon as the first colour is added; clearColours
     * empties and hides it again.
     */
    override fun addColour(swatch: Swatch, selected: Boolean) {
        product_details_swatch_container.show()
        product_details_swatch_container.addSwatch(swatch, selected)
    }

    override fun selectSwatch(productId: String) {
        product_details_swatch_container.selectSwatch(productId)
    }

    override fun clearColours() {
        product_details_swatch_container.clearLayout()
        product_details_swatch_container.gone()
    }

    override fun scrollToTop() {
        product_details_scroll.scrollTo(0, 0)
    }

    /**
     * The snackbar action gets its own click listener class, built with this activity and the
     * snackbar.
     */
    override fun atbConfirm() = snackbar(
            message = NNSettingsString("PDPItemAddedToBasketMessage"),
            snackbarFunction = {
                setAction(NNSettingsString("PDPItemAddedToBasketButton"), BasketSnackbarClickListener(this@OldProductDetailsActivity, this))
                setActionTextColor(context.color(R.color.cta_yellow))
            })

    override fun atwConfirm() = snackbar(
            message = NNSettingsString("PDPItemAddedToWishlistMessage"),
            snackbarFunction = {
                setAction(NNSettingsString("PDPItemAddedToWishlistButton"), WishlistSnackbarClickListener(this@OldProductDetailsActivity, this))
                setActionTextColor(context.color(R.color.cta_yellow))
            })

    /**
     * The sheet is shown under the tag "BottomSheetTag", and the chosen variant is passed to the
     * presenter's callback.
     */
    override fun showBottomSheet(title: String, sizes: ArrayList<Variant>, callback: (Variant) -> Unit, isSelectable: Boolean) {
        SingleListBottomSheet
                .singleInstance(
                        title = title,
                        sizes = sizes,
                        callback = callback,
                        isSelectable = isSelectable
                )
                .show(supportFragmentManager, "BottomSheetTag")
    }
}
