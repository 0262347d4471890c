/*
 * Runs the shopping basket screen: a list of line items, an empty state with shop buttons, and a
 * sticky summary pinned at the bottom that switches between a collapsed total row and an expanded
 * cost breakdown. The presenter drives the screen through view calls such as setItems,
 * updateSummary, showBagEmpty and hideBagEmpty. User actions from rows, the promo field and the
 * quantity bottom sheet flow back to the presenter. Expanding and collapsing the summary share the
 * summaryExpanded and summaryTransitioning flags. summaryTransitioning is set before a transition
 * starts and cleared when it ends, so a toggle requested mid-animation is ignored.
 */
package com.ixnevia.android.basket

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.basket.model.ShopCategoryButtons
import com.ixnevia.android.checkout.deliverytype.DeliveryTypeActivity
import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity
import com.ixnevia.android.login.LoginActivity
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.bottomsheets.QuantityItem
import com.ixnevia.android.utils.bottomsheets.SingleListBottomSheet

import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsFloat
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.core.ForegroundTracker
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.hideKeyboard
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.updateMargins
import androidx.core.view.updatePadding
import app.telemetry.Preferences
import app.basket.BasketActions
import app.basket.BasketCheckoutClickListener
import app.basket.BasketExpandClickListener
import app.basket.BasketExpandSummaryRunnable
import app.basket.BasketManager
import app.basket.BasketPresenter
import app.basket.BasketRowActionClickListener
import app.basket.BasketSignInClickListener
import app.basket.BasketSummaryToggleListener
import app.basket.BasketSwipeDemoRunnable
import app.basket.BasketView
import app.home.showLoader
import app.basket.bag.BasketAdapter
import app.databinding.ActivityBagBinding
import app.tracking.TrackingManager
import app.tracking.qubit.QubitTracker as TrackingEvents
import app.tracking.basket.TrackingParams
import app.checkout.callbacks.StickySummaryTransition
import app.extensions.CenteredImageSpan
import app.extensions.StyledText
import app.extensions.TransitionListenerAdapter as TransitionEndListener
import app.extensions.UserSession
import com.cyrolor.framework.nnbase.extensions.color
import app.ui.dialog.MessageDialog
import com.cyrolor.framework.nnbase.extensions.drawable
import app.wishlist.TrackItemDetail
import kotlinx.android.synthetic.main.activity_bag.*
import timber.log.Timber
import kotlin.math.min

class BasketActivity : RIActivity<BasketView, BasketPresenter>(),
        BasketView,
        BasketActions,
        TrackingParams {

    /**
     * Created on first access and attached to bag_list at the end of onCreate.
     */
    val basketAdapter by lazy { BasketAdapter(this) }
    /**
     * demoCompleted removes every callback and message still queued on this handler.
     */
    val handler = Handler()
    /**
     * Set in onResume and cleared at the end of updateSummary, so the first summary update after a
     * resume animates even when animate is false.
     */
    var resumed = false
    /**
     * True while the summary shows the expanded breakdown; updateSummary reads it to choose
     * between the full total row and the collapsed total row.
     */
    @JvmField var summaryExpanded = false
    /**
     * Returned from the list's onInterceptTouchEvent, so while true the item touch listener claims
     * list gestures before the rows see them; demoCompleted turns it off.
     */
    @JvmField var touchInterceptEnabled = false
    /**
     * Guards expandSummary and collapseSummary so that only one summary transition runs at a time.
     */
    var summaryTransitioning = false
    /**
     * Assigned in onCreate; touching it before then throws because it is lateinit.
     */
    lateinit var stickySummary: ConstraintLayout

    companion object {
        const val NONE = 0
    }

    /**
     * joinToString uses a bullet prefix and a newline-plus-bullet separator, so ["A", "B"] becomes
     * " •A\n •B" in place of {UPDATED_PRODUCTS}.
     */
    override fun basketStockChangesAlert(item: List<String>) {
        MessageDialog(
                this,
                NNSettingsString("StockChangedTitle"),
                NNSettingsString("StockUpdatedMessage").replace("{UPDATED_PRODUCTS}", item.joinToString("\n \u2022", " \u2022")),
                onPrimaryClick = { },
                bottomLinkText = NNSettingsString("BasketRefreshProductsSuccessPositiveButton")
        ).show()
    }

    override fun cancelDeliveryPassAnimation() {
        basketAdapter.cancelDeliveryPassAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is used only to inflate the layout; views are reached afterwards through
        // synthetic accessors and findViewById.
        setContentView(ActivityBagBinding.inflate(layoutInflater).root)
        stickySummary = findViewById(R.id.sticky_summary)

        Timber.i("Entered basket, registered = [${UserSession.hasCredentials()}]")
        presenter.getQubitExperience()

        // Empty view sign in text
        StyledText.fromSetting("BagEmptySignInPromptFormat")
                .with("{SIGN_IN}", NNSettingsString("BagEmptySignInReplacement"))
                .font(R.font.union_bold)
                .underline()
                .into(bag_empty_sign_in)

        // The sign-in prompt is visible only in the empty state, and showBagEmpty hides it for
        // users who already have credentials.
        bag_empty_sign_in.setOnClickListener(BasketSignInClickListener(this))

        // Proceed button text
        StyledText.fromSetting("BagProceedButton")
                .with("{PADLOCK}", " ")
                .span(CenteredImageSpan(this, R.drawable.icn_padlock))
                .into(sticky_summary_button)

        sticky_summary_button.setTextColor(color(R.color.nri_title_default_text_color))
        sticky_summary_button.background = drawable(R.drawable.btn_ripple_transactional)
        sticky_summary_button.setOnClickListener(BasketCheckoutClickListener(this))

        bag_list.layoutManager = NoAutoScrollLinearLayoutManager(bag_list.context)
        bag_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Every scroll state change, including the start of a drag, collapses an expanded
            // summary; collapseSummary does nothing when the summary is already collapsed.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                collapseSummary()
            }
        })
        bag_list.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) { }

            // The keyboard is dismissed for any touch that lands neither on an EditText nor on a
            // row whose focused child is an EditText. A touch between rows finds no child and so
            // also dismisses it.
            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                val child = rv.findChildViewUnder(event.x, event.y)
                if (child !is EditText && (child as? ViewGroup)?.focusedChild !is EditText) {
                    dismissKeyboard()
                }
                return touchInterceptEnabled
            }

            override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) { }
        })
        bag_list.adapter = basketAdapter
    }

    override fun onResume() {
        super.onResume()
        // Every summary child is hidden until the next updateSummary call shows the relevant views
        // again with fresh data.
        for (i in 0 until stickySummary.childCount) {
            stickySummary.getChildAt(i).gone()
        }

        resumed = true
        // Without animation the constraints apply at once, so the screen comes back collapsed; if
        // it was already collapsed the call does nothing.
        collapseSummary(false)
        presenter.loadBasket()
    }

    override fun openAtPosition(position: Int) {
        // Notifies every item except the one at position, passing payload 2. With 5 items and
        // position 2, the first call covers 0–1 and the second covers 3–4; when position is the
        // last index the second call is skipped.
        basketAdapter.notifyItemRangeChanged(0, position, 2)
        if (position != basketAdapter.itemCount - 1) {
            basketAdapter.notifyItemRangeChanged(position + 1, basketAdapter.itemCount - position - 1, 2)
        }
    }

    override fun removeItem(item: LineItem) {
        // Removing an item is sent to the presenter as a change to quantity 0.
        presenter.changeQuantity(item, 0)
    }

    override fun itemSelected(item: LineItem) {
        presenter.itemSelected(item)
    }

    override fun quantitySelected(item: LineItem) {
        val values = mutableListOf<QuantityItem>()
        // The picker offers 1 up to the smaller of the item's maxQuantity and the configured
        // maximum. maxQuantity 3 with a setting of 10 gives 1, 2, 3; if the smaller value is below
        // 1 the range is empty and the sheet has no rows.
        for(i in 1..min(item.maxQuantity, NNSettingsInt("BagQuantityPickerMax")))
            values.add(QuantityItem(i))

        val fragment = SingleListBottomSheet.singleInstance(
                title = NNSettingsString("BasketQuantityPickerTitle"),
                items = ArrayList(values),
                fontStyle = R.style.nriTitle2Font,
                callback = QuantityChangeListener(item, this)
        )

        fragment.show(supportFragmentManager, "BottomSheetTag")
    }

    override fun onPause() {
        super.onPause()

        // Pops one back stack entry, synchronously, whenever any entry exists.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    override fun onAppEnteredForeground(event: ForegroundTracker.ForegroundEvent) {
    }

    override fun updateDeliveryPassView() {
        basketAdapter.updateDeliveryPassView()
    }

    override fun moveItemToWishList(item: LineItem) {
        // A blocking loader is shown before the move request starts.
        showLoader(blocking = true)
        presenter.moveToWishlist(arrayListOf(item))
    }

    override fun removeDeliveryPass(item: LineItem) {
        presenter.removeDeliveryPass(item, this)
    }

    override fun moveMigratedToWishlistClicked() {
        TrackingManager.trackWishlist(TrackingEvents.AppLocation.CHECKOUT_TO_WISHLIST)
        presenter.movePreviousSessionToWishlist()
    }

    override fun createPresenter(): BasketPresenter = BasketPresenter()

    override fun showBagEmpty() {
        // The sign-in prompt is hidden for users who have credentials.
        bag_empty_sign_in.goneIf { UserSession.hasCredentials() }
        bag_list.gone()
        stickySummary.gone()
        bag_empty_layout.show()
        invalidateOptionsMenu()
        createEmptyLayoutShopButtons()
    }

    fun createEmptyLayoutShopButtons() {

        val buttonsList = SettingsAccessor.`object`("BasketEmptyButtonMappings", "", ShopCategoryButtons::class.java)

            // Buttons are built only once; later showBagEmpty calls find existing rows and return,
            // so no duplicates are added.
            if (placeholder_button_layout.childCount > 0) return

            // If the setting yields no object or no rows, no buttons are added.
            buttonsList?.rows?.forEach { row ->

                val container = LinearLayout(this)
                container.orientation = LinearLayout.HORIZONTAL
                // Each button gets zero width and its item's weight, so widths split the row by
                // weight. With a weight sum of 2 and two items of weight 1, each item takes half
                // the row.
                container.weightSum = NNSettingsFloat("BasketButtonWeightSum")
                placeholder_button_layout.addView(container)

                row.forEach { item ->

                    val view = layoutInflater.inflate(R.layout.item_shop_button, container, false)
                    val textView = view.findViewById<TextView>(R.id.category_button)

                    view.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, item.weight)
                    textView.updateMargins(right = 8.dpToPx(), bottom = 15.dpToPx(), left = 8.dpToPx())
                    textView.text = item.name
                    textView.setOnClickListener(BasketRowActionClickListener(this, item))


                    container.addView(view)
                }
            }
    }

    /**
     * Chains the collapsed total text, shipping note and value into a packed horizontal chain,
     * with 8dp before the value. expandSummary clears exactly these three connections.
     */
    fun applyStickyConstraints(constraintSet: ConstraintSet) {
        constraintSet.connect(R.id.sticky_total_shipping_collapsed, ConstraintSet.END, R.id.sticky_total_value_collapsed, ConstraintSet.START)
        constraintSet.connect(R.id.sticky_total_text_collapsed, ConstraintSet.END, R.id.sticky_total_shipping_collapsed, ConstraintSet.START)
        constraintSet.connect(R.id.sticky_total_value_collapsed, ConstraintSet.START, R.id.sticky_total_shipping_collapsed, ConstraintSet.END)
        constraintSet.setMargin(R.id.sticky_total_value_collapsed, ConstraintSet.START, 8.dpToPx())
        constraintSet.setHorizontalChainStyle(R.id.sticky_total_text_collapsed, ConstraintSet.CHAIN_PACKED)
    }

    override fun hideBagEmpty() {
        bag_empty_layout.gone()
        stickySummary.show()
        bag_list.show()
        invalidateOptionsMenu()
    }

    override fun hideLoader() {
        super.hideLoader()
        // The swipe demo runnable is queued on the list rather than run inline, so it runs after
        // the loader has been hidden.
        bag_list.post(BasketSwipeDemoRunnable(this))
    }

    override fun setItems(items: List<ViewType>) {
        basketAdapter.setItems(items)
    }

    override fun setTitleQuantity(quantity: Int) {
        // Quantity 1 uses the singular title, and any larger positive quantity fills {QUANTITY},
        // so 3 shows the quantity title with "3". Zero and negative values fall back to the plain
        // title.
        when (quantity) {
            1 -> setTitle(NNSettingsString("BagSingleTitle"))
            in 1..Int.MAX_VALUE -> setTitle(NNSettingsString("BagQuantityTitle", mapOf(Pair("{QUANTITY}", quantity.toString()))))
            else -> setTitle(NNSettingsString("BagTitle"))
        }
    }

    override fun updateBasket() {
        // Nothing happens when there is no current basket.
        BasketManager.basket?.let {
            presenter.updateBasket(it)
        }
    }

    override fun trackAddToWishlist(productId: String, productCost: Double, name: String) {
        TrackingManager.trackAddToWishlist(context = this, itemDetail = TrackItemDetail(productId, productCost, name), pageType = NNSettingsString("FirebaseTrackingWishlistPageTypeBasket"))
    }

    override fun promoEntered(promo: String) {
        hideKeyboard()
        presenter.applyPromo(promo)
    }

    override fun updateSummary(
            total: String,
            additionalDetails: List<Triple<String, String, Int>>,
            animate: Boolean
    ) {
        // Animates bounds changes in base_content while excluding the list's children, so only the
        // summary area moves.
        if (animate || resumed) {
            findViewById<ViewGroup>(R.id.base_content).run {
                TransitionManager.beginDelayedTransition(this, ChangeBounds().apply {
                    excludeChildren(R.id.bag_list, true)
                })
            }
        }
        sticky_summary_button.show()
        sticky_white_block.show()

        sticky_detail_container.setOnClickListener(BasketSummaryToggleListener(this))
        // Caps the breakdown's scroll height at 150dp less than the content area's height.
        sticky_detail_scroll.maxHeight = base_content.height - 150.dpToPx()
        stickySummary.updatePadding(top = 16.dpToPx())

        // The breakdown is rebuilt from scratch on each call. Each Triple supplies the label, the
        // value and the view id for one row.
        sticky_detail_container.removeAllViews()
        additionalDetails.forEach {
            sticky_detail_container.layoutInflater().inflate(R.layout.item_checkout_summary, sticky_detail_container, false).apply {
                findViewById<TextView>(R.id.sticky_label).text = it.first
                findViewById<TextView>(R.id.sticky_value).text = it.second
                id = it.third

                sticky_detail_container.addView(this)
            }
        }
        sticky_total_text.text = NNSettingsString("StickySummaryTotal")
        sticky_total_shipping.text = NNSettingsString("StickySummaryExcludingShipping")
        sticky_total_value.text = total
        sticky_total_text_collapsed.text = NNSettingsString("StickySummaryTotal")
        sticky_total_shipping_collapsed.text = NNSettingsString("StickySummaryExcludingShipping")
        sticky_total_value_collapsed.text = total
        // The argument 4 is the value of View.INVISIBLE. The full total row shows when expanded or
        // when there are no details. The collapsed row and icon show only when collapsed with
        // details.
        sticky_total_layout.showIf(4) { summaryExpanded || sticky_detail_container.childCount == 0 }
        sticky_total_collapsed_layout.showIf(4) { !summaryExpanded && sticky_detail_container.childCount != 0 }
        sticky_total_icon.showIf(4) { !summaryExpanded && sticky_detail_container.childCount != 0 }

        // With details, the summary becomes tappable to expand and, if collapsed, regains the
        // chain constraints. Without details it is forced to the unexpanded state and made
        // untappable.
        if (sticky_detail_container.childCount != 0) {
            if (!summaryExpanded) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(stickySummary)
                applyStickyConstraints(constraintSet)
                constraintSet.applyTo(stickySummary)
            }

            stickySummary.setOnClickListener(BasketExpandClickListener(this))

        } else {
            summaryExpanded = false
            stickySummary.setOnClickListener(null)
        }

        // Clears the flag so that only the first update after onResume is forced to animate.
        resumed = false
    }

    override fun goToCheckout() {
        startActivity(Intent(this, DeliveryTypeActivity::class.java))
    }

    override fun expandPromoSummary() {
        // Posting defers the expansion to a later pass of the current thread's message loop
        // instead of running it inside this call.
        Handler().post(BasketExpandSummaryRunnable(this))
    }

    fun expandSummary() {
        // Runs only when no transition is in progress, the summary is collapsed and there are
        // detail rows. For example, a second call during the animation is ignored.
        if (!summaryTransitioning && !summaryExpanded && sticky_detail_container.childCount != 0) {
            summaryTransitioning = true
            ConstraintSet().run {
                clone(stickySummary)
                findViewById<ViewGroup>(R.id.base_content).run {
                    TransitionManager.beginDelayedTransition(this, StickySummaryTransition().apply {
                        excludeChildren(R.id.bag_list, true)
                        addListener(object : TransitionEndListener() {

                            override fun onTransitionEnd(transition: Transition) {
                                this@BasketActivity.summaryTransitioning = false
                            }
                        })
                    })

                    // These changes are recorded into the cloned set and animated together when
                    // applyTo runs. Clearing the chain links lets the collapsed views stop being
                    // pinned to each other.
                    setVisibility(R.id.sticky_total_icon, ConstraintSet.INVISIBLE)
                    setVisibility(R.id.sticky_total_layout, ConstraintSet.VISIBLE)
                    setVisibility(R.id.sticky_detail_scroll, ConstraintSet.VISIBLE)
                    setVisibility(R.id.sticky_total_collapsed_layout, ConstraintSet.INVISIBLE)
                    clear(R.id.sticky_total_shipping_collapsed, ConstraintSet.END)
                    clear(R.id.sticky_total_text_collapsed, ConstraintSet.END)
                    clear(R.id.sticky_total_value_collapsed, ConstraintSet.START)

                    applyTo(stickySummary)
                }

                summaryExpanded = true
            }
        }
    }

    fun collapseSummary(animate: Boolean = true) {
        // Runs only when expanded and idle, so repeated scroll events cause at most one collapse.
        if (!summaryTransitioning && summaryExpanded) {
            summaryTransitioning = true
            ConstraintSet().run {
                clone(stickySummary)
                // Only the animated path begins a transition whose end listener clears
                // summaryTransitioning; the unanimated path clears the flag itself below.
                if (animate) {
                    stickySummary.run {
                        TransitionManager.beginDelayedTransition(this, StickySummaryTransition().apply {
                            excludeChildren(R.id.bag_list, true)
                            addListener(object : TransitionEndListener() {

                                override fun onTransitionEnd(transition: Transition) {
                                    this@BasketActivity.summaryTransitioning = false
                                }
                            })
                        })
                    }
                }

                setVisibility(R.id.sticky_total_layout, ConstraintSet.INVISIBLE)
                setVisibility(R.id.sticky_total_collapsed_layout, ConstraintSet.VISIBLE)
                setVisibility(R.id.sticky_detail_scroll, ConstraintSet.GONE)
                // Restores the collapsed chain that expandSummary removed before the icon is shown
                // again.
                applyStickyConstraints(this)
                setVisibility(R.id.sticky_total_icon, ConstraintSet.VISIBLE)
                applyTo(stickySummary)
            }
            if (!animate) {
                // No transition runs, so no listener clears the flag
                summaryTransitioning = false
            }
            summaryExpanded = false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On a press outside the focused EditText's visible rectangle, focus is cleared and the
        // keyboard is hidden. The event is still passed on to normal dispatch.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view != null && view is EditText) {
                val r = Rect()
                view.getGlobalVisibleRect(r)
                if (!r.contains(ev.x.toInt(), ev.y.toInt())) {
                    view.clearFocus()
                    hideKeyboard()
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun trackBasket() {
        TrackingManager.trackView(this, true)
    }

    override fun goToLogin(deferMigration: Boolean, loginType: LoginActivity.LoginType) {
        startActivity(LoginActivity.createIntent(this, deferMigration, loginType))
    }

    override fun demoCompleted() {
        // Ends the swipe demo: stops intercepting list touches, records that the demo was seen,
        // and drops anything still queued on the handler.
        touchInterceptEnabled = false
        Preferences.putBoolean("PREF_SEEN_BASKET_DEMO", true)
        handler.removeCallbacksAndMessages(null)
    }

    override fun goToOrderSummary() {
        startActivity(Intent(this@BasketActivity, OrderSummaryActivity::class.java))
    }

}
