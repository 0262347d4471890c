/*
 * Base activity for checkout screens that wraps each screen's content and manages a sticky basket
 * summary at the bottom, which can expand to list line items or collapse to a single total row.
 * Content can come in three ways: the setContentView overrides wrap it in a four-step progress
 * shell, inflateScrollView puts it in a scroll layout with its own progress view, and
 * inflateRecyclerView uses a recycler layout. setStickySummary turns a basket into label/value
 * rows and a total, then hands them to setSummaryValues, which rebuilds the row views and picks
 * the visible total layout from `expanded`. expandSummary and collapseSummary animate between the
 * two states with ConstraintSet changes under a transition, and share `expanded` and
 * `summaryAnimating`. Launching another activity sets `loaderPending`, so onResume hides the
 * loader when the user comes back.
 */
package com.ixnevia.android.checkout

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.base.model.ViewSettings
import com.ixnevia.android.checkout.addresses.selectaddress.StateSelectionActivity
import com.ixnevia.android.checkout.model.CheckoutBasket
import com.ixnevia.android.checkout.model.State
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import com.ixnevia.android.views.MaxHeightScrollView
import com.ixnevia.android.views.RIAlertMessage

import app.core.ForegroundTracker
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import androidx.core.view.updatePadding
import app.checkout.callbacks.CheckoutSummaryTouchCollapser
import app.checkout.callbacks.CheckoutSummaryTouchListener
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.CheckoutView
import app.checkout.callbacks.CheckoutView2
import app.checkout.callbacks.CollapseSummaryClickListener
import app.checkout.callbacks.StickySummaryClickListener
import app.checkout.callbacks.StickySummaryTransition
import app.checkout.callbacks.SummaryRunnable
import app.checkout.callbacks.ToggleSummaryClickListener
import app.checkout.callbacks.ViewTermsClickListener
import app.databinding.CheckoutProgressBinding2 as ActivityCheckoutBinding
import app.extensions.CenteredImageSpan
import app.extensions.PromoDialog
import app.extensions.StyledText
import app.extensions.TransitionListenerAdapter
import app.extensions.boldFont
import app.extensions.color
import app.extensions.formatPrice
import app.extensions.regularFont
import app.ui.dialog.MessageDialog
import app.net.util.JsonMapper
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl

/**
 * Abstract base for the checkout screens, so this class is never declared in the manifest itself.
 * The annotation only silences lint's check for unregistered activities.
 */
@SuppressLint("Registered")
abstract class CheckoutActivity<V : CheckoutView2, P : CheckoutView<V>> : RIActivity<V, P>(), CheckoutView2 {

    /**
     * Set whenever this activity launches another one. onResume clears it and hides the loader, so
     * a loader that was showing when the user navigated away is gone on return.
     */
    private var loaderPending: Boolean = false
    /**
     * Root of the progress shell. It is assigned only in setContentView(View), so reading it
     * before that call throws.
     */
    private lateinit var checkoutLayout: View
    /**
     * True while the summary's detail list is open. expandSummary and collapseSummary toggle it,
     * and setSummaryValues reads it to choose the total layout. It is forced false when there are
     * no rows and by reanimateExpandedView.
     */
    var expanded: Boolean = false
    /**
     * Set and cleared by the transition listeners in expandSummary and collapseSummary. Both
     * methods return at once while it is true, so a toggle during an animation is ignored.
     */
    var summaryAnimating = false

    /**
     * Index of this screen's checkout step, read from a setting keyed by the runtime class name,
     * e.g. a subclass FooActivity reads FooActivityCheckoutProgress. -1 hides the progress bar.
     * Steps below this index are marked complete. Values of 1 or less also suppress the shipping
     * and gift card rows in the sticky summary.
     */
    open val progress: Int = NNSettingsInt(javaClass.simpleName + "CheckoutProgress")
    /**
     * The four step labels in display order, filled by setContentView(View) and indexed by
     * progress.
     */
    private val progressViews = arrayListOf<TextView>()

    /**
     * Subclass setup hook. onCreate(Bundle) calls it only after the session check passes, so
     * subclasses can rely on valid session data here.
     */
    abstract fun onCreate()

    /**
     * goToStateSelection and nominatedDayError also launch through this override, so they get the
     * same keyboard dismissal and loader reset.
     */
    override fun startActivity(intent: Intent?) {
        //clear keyboards before moving to a new Activity
        dismissKeyboard()
        loaderPending = true
        super.startActivity(intent)
    }

    /**
     * Mirrors startActivity: hides the keyboard and flags the loader to be hidden in onResume when
     * the result comes back.
     */
    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        dismissKeyboard()
        loaderPending = true
        super.startActivityForResult(intent, requestCode)
    }

    /**
     * Launches through the overridden startActivity, so the keyboard is dismissed and
     * loaderPending is set.
     */
    override fun goToStateSelection(showAllStates: Boolean, states: ArrayList<State>, isCard: Boolean) {
        startActivity(StateSelectionActivity.createIntent(this, states, showAllStates, isCard))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a valid session manager the user is sent home and the subclass onCreate() never
        // runs.
        if (!CheckoutSession.data.validManager) {
            performAction("GOTO_HOME")
            return
        }
        onCreate()
    }

    /**
     * Back is swallowed while either the content spinner or the full-screen spinner is visible, so
     * a pending request cannot be abandoned mid-flight by this key.
     */
    override fun onBackPressed() {
        //Don't allow back press if a spinner is showing
        if (findViewById<FrameLayout>(R.id.base_content_spinner).isVisible
                || findViewById<FrameLayout>(R.id.base_full_spinner).isVisible) {
            return
        }

        super.onBackPressed()
    }

    /**
     * Opens the terms dialog with its title and URL taken from settings. The single button only
     * dismisses it.
     */
    open fun viewTermsClicked() {
        PromoDialog(this, NNSettingsString("TermsAndConditionsTitle"),
                NNSettingsUrl("TermsAndConditions"),
                primaryLink = NNSettingsString("TermsAndConditionsPositiveButton"),
                primaryAction = { it.dismiss() }).show()
    }

    /**
     * Subclasses overriding onResume must call through, or a loader left by a launched activity
     * stays on screen.
     */
    @CallSuper
    override fun onResume() {
        super.onResume()
        if (loaderPending) {
            loaderPending = false
            hideLoader()
        }
    }

    /**
     * The cross action asks for confirmation through showExitCheckoutDialog instead of leaving
     * checkout directly. Other items fall through to the base handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_cross -> {
                showExitCheckoutDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returning from the background asks the presenter to re-check that the checkout session is
     * still valid.
     */
    override fun onAppEnteredForeground(event: ForegroundTracker.ForegroundEvent) {
        presenter.checkValidSession()
    }

    /**
     * Builds the sticky summary from a basket. A null basket leaves the current summary untouched.
     * Rows are collected as (label, formatted value, row view id) and rendered by
     * setSummaryValues.
     */
    override fun setStickySummary(basket: CheckoutBasket?,
                                  animate: Boolean,
                                  showCheckoutTerms: Boolean) {
        if (basket == null) {
            return
        }
        // ChangeBounds on base_content animates the summary's size change. Children of the
        // recycler, scroll view and pickup results are excluded, so their contents do not animate
        // with it.
        if (animate) {
            val base = findViewById<ViewGroup>(R.id.base_content)
            val set = ChangeBounds()
            set.excludeChildren(R.id.checkout_recyclerview, true)
            set.excludeChildren(R.id.checkout_scrollview, true)
            set.excludeChildren(R.id.pickup_search_results, true)
            TransitionManager.beginDelayedTransition(base, set)
        }

        val inner = basket.basket
        val currencyCode = inner.billingCurrencyCode
        val lines = mutableListOf<Triple<String, String, Int>>()

        // True on steps 0 and 1. On later steps it is true only when this class's simple name
        // appears in the JSON string list stored in ExcludedStickySummaryActivities, and a setting
        // that fails to parse counts as an empty list. E.g. progress 2 with ["BarActivity"]
        // excludes only BarActivity. When true, the shipping and gift card rows are dropped and
        // the total excludes shipping.
        val excludeSummaryItems =
                if (progress > 1) {
                    val jsonMapper = JsonMapper.get()
                    val typeRef = jsonMapper.typeFactory.constructCollectionType(List::class.java, String::class.java)
                    val excludedActivities = try {
                        jsonMapper.readValue<List<String>>(NNSettingsString("ExcludedStickySummaryActivities"), typeRef)
                    } catch (e: Exception) {
                        listOf<String>()
                    }
                    excludedActivities.contains(this::class.java.simpleName)
                } else {
                    true
                }

        // A delivery row exists only when items are not excluded and a shipping option is chosen.
        // hasDelivery later decides between the "to pay" label and the excluding-shipping note.
        val shippingTriple = if (!excludeSummaryItems) getSummaryShipping(basket) else null
        val hasDelivery = if (shippingTriple != null) {
            lines.add(shippingTriple)
            true
        } else {
            false
        }

        // Discount rows are added even when summary items are excluded. The basket promo row
        // appears only for a positive amount. Each item-level discount gets its own row, and a
        // missing amount shows as an empty value.
        inner.discounts?.let {
            if (it.totalBasketDiscountExcludingShipping > 0) {
                lines.add(Triple(NNSettingsString("StickySummaryPromo"),
                        it.totalBasketDiscountExcludingShipping.formatPrice(currencyCode, true),
                        R.id.sticky_basket_promo_row))
            }
            it.itemLevelDiscounts.forEach { discount ->
                lines.add(Triple(discount.displayMessage,
                        discount.amountOff?.formatPrice(currencyCode, true) ?: "",
                        R.id.sticky_item_promo_row))
            }
        }

        // The gift card row is added only for a non-zero gift card total on screens that are not
        // excluded.
        if (!excludeSummaryItems && inner.giftCardTotal != 0.00) {
            lines.add(getGiftCardTotal(basket, currencyCode))
        }

        // The subtotal row goes first, and only when some other row exists. With no rows the
        // container stays empty, and setSummaryValues then shows only the full total and disables
        // toggling.
        if (lines.isNotEmpty()) {
            lines.add(0, Triple(NNSettingsString("StickySummarySubtotal"),
                    inner.nonDiscountedSubTotal.formatPrice(currencyCode),
                    R.id.sticky_subtotal_row))
        }

        val totalText = getSummaryTotal(basket, excludeSummaryItems)
        findViewById<LinearLayout>(R.id.sticky_detail_container).setOnClickListener(CollapseSummaryClickListener(this))
        // Caps the expanded list at the current base_content height minus 150dp, so the opened
        // summary never covers the whole content area.
        findViewById<MaxHeightScrollView>(R.id.sticky_detail_scroll).maxHeight = findViewById<FrameLayout>(R.id.base_content).height - 150.dpToPx()

        // Restores the white block and the 16dp top padding, both of which reanimateExpandedView
        // clears.
        findViewById<View>(R.id.sticky_white_block).show()
        findViewById<View>(R.id.sticky_summary).updatePadding(top = 16.dpToPx())

        setSummaryValues(totalText, lines, hasDelivery, showCheckoutTerms)
    }

    /**
     * Gift card row labelled from settings and formatted in the basket's billing currency.
     */
    open fun getGiftCardTotal(checkoutBasket: CheckoutBasket, currencyCode: String): Triple<String, String, Int> {
        return Triple(NNSettingsString("StickySummaryGiftCard"),
                checkoutBasket.basket.giftCardTotal.formatPrice(currencyCode, true), R.id.sticky_giftcard_row)
    }

    /**
     * Returns null when no shipping option is chosen, which leaves out the delivery row and makes
     * hasDelivery false.
     */
    open fun getSummaryShipping(checkoutBasket: CheckoutBasket): Triple<String, String, Int>? {
        val inner = checkoutBasket.basket
        val currencyCode = inner.billingCurrencyCode
        val shippingOption = checkoutBasket.shippingOption ?: return null
        return Triple(NNSettingsString("StickySummaryShipping", mapOf("{DELIVERY_METHOD}" to shippingOption.methodName)),
                inner.shippingTotal.formatPrice(currencyCode),
                R.id.sticky_delivery_row)
    }

    /**
     * Excluded screens show the subtotal without shipping. Others show the total minus gift cards,
     * e.g. total 50.00 with a 10.00 gift card gives 40.00.
     */
    open fun getSummaryTotal(checkoutBasket: CheckoutBasket, excludeSummaryItems: Boolean): String {
        return if (excludeSummaryItems) {
            checkoutBasket.basket.subTotalNoShipping.formatPrice(checkoutBasket.basket.billingCurrencyCode)
        } else {
            (checkoutBasket.basket.total - checkoutBasket.basket.giftCardTotal).formatPrice(checkoutBasket.basket.billingCurrencyCode)
        }
    }

    /**
     * The negative button only dismisses. The positive button hands the exit to the presenter.
     */
    open fun showExitCheckoutDialog() {
        MessageDialog(this, NNSettingsString("CheckoutExitConfirmationTitle"),
                NNSettingsString("CheckoutExitConfirmationMessage"),
                NNSettingsString("CheckoutExitConfirmationNegativeButton"),
                { it.dismiss() },
                NNSettingsString("CheckoutExitConfirmationPositiveButton"),
                { presenter.exitCheckout() }).show()
    }

    /**
     * `icon` is a drawable resource name resolved at runtime. The title's {ICON} placeholder
     * becomes a space, and a CenteredImageSpan is added when the name resolves, while an unknown
     * name (identifier 0) leaves just the space. The background is a drawable resource id and
     * textColor a colour int. A null tint leaves any existing tint in place.
     */
    @CallSuper
    override fun showSummaryButton(title: String,
                                   background: Int,
                                   textColor: Int,
                                   backgroundTint: Int?,
                                   icon: String) {
        val button = findViewById<TextView>(R.id.sticky_summary_button)
        if (icon.isNotEmpty()) {
            val drawable = button.resources.getIdentifier(icon, "drawable", packageName)
            val styledText = StyledText.from(title).with("{ICON}", " ")
            if (drawable != 0) {
                styledText.span(CenteredImageSpan(this, drawable))
            }
            styledText.into(button)
        } else {
            button.text = title
        }

        button.show()
        button.background = drawable(background)
        button.setTextColor(textColor)
        button.setOnClickListener(StickySummaryClickListener(this))
        if (backgroundTint != null) {
            button.backgroundTintList = ColorStateList.valueOf(backgroundTint)
        }
    }

    /**
     * Subclasses overriding this must call through so the button is actually removed from the
     * layout.
     */
    @CallSuper
    override fun hideSummaryButton() {
        findViewById<TextView>(R.id.sticky_summary_button).gone()
    }

    /**
     * No-op by default, for subclasses to override.
     */
    open fun onStickySummaryButtonClick() {}

    /**
     * Renders the summary rows and totals. The row container is cleared first, so calling this
     * again replaces the rows instead of appending to them.
     */
    override fun setSummaryValues(totalText: String?, additionalRows: List<Triple<String, String, Int>>, hasDelivery: Boolean, showCheckoutTerms: Boolean) {
        findViewById<LinearLayout>(R.id.sticky_detail_container).removeAllViews()

        findViewById<View>(R.id.sticky_summary).updatePadding(top = 16.dpToPx())
        for (line in additionalRows) {
            // Each row is inflated against the container for its layout params but attached by
            // addView below. Its id comes from the triple, so rows can be told apart by type.
            val view = findViewById<LinearLayout>(R.id.sticky_detail_container).layoutInflater().inflate(R.layout.item_checkout_summary, findViewById<LinearLayout>(R.id.sticky_detail_container), false)
            view.findViewById<TextView>(R.id.sticky_label).text = line.first
            view.findViewById<TextView>(R.id.sticky_value).text = line.second
            view.id = line.third
            findViewById<LinearLayout>(R.id.sticky_detail_container).addView(view)
        }

        // With no total text the whole total group is hidden, while any rows stay rendered.
        if (totalText == null) {
            findViewById<Group>(R.id.sticky_total_layout).gone()
        } else {
            // With delivery the label uses StickySummaryTotalToPay and the excluding-shipping note
            // is left empty. Without delivery it uses StickySummaryTotal and shows the note. The
            // collapsed copies below are set the same way.
            findViewById<TextView>(R.id.sticky_total_text).text = NNSettingsString(hasDelivery.then { "StickySummaryTotalToPay" } ?: "StickySummaryTotal")
            findViewById<TextView>(R.id.sticky_total_shipping).text = (!hasDelivery).then { NNSettingsString("StickySummaryExcludingShipping") }
            findViewById<TextView>(R.id.sticky_total_value).text = totalText
            findViewById<TextView>(R.id.sticky_total_text_collapsed).text = NNSettingsString(hasDelivery.then { "StickySummaryTotalToPay" } ?: "StickySummaryTotal")
            findViewById<TextView>(R.id.sticky_total_shipping_collapsed).text = (!hasDelivery).then { NNSettingsString("StickySummaryExcludingShipping") }
            findViewById<TextView>(R.id.sticky_total_value_collapsed).text = totalText
            // The VAT line shows the session's message and is hidden when that message is empty.
            findViewById<TextView>(R.id.sticky_vat_text).apply {
                text = CheckoutSession.data.vatDisplayMessage
                showIf { text.isNotEmpty() }
            }

            // The collapsed label is bold when the excluding-shipping note is present, i.e. when
            // there is no delivery, and regular otherwise.
            if (findViewById<TextView>(R.id.sticky_total_shipping_collapsed).text.isNotEmpty()) {
                findViewById<TextView>(R.id.sticky_total_text_collapsed).boldFont()
            } else {
                findViewById<TextView>(R.id.sticky_total_text_collapsed).regularFont()
            }

            // The full total shows when expanded or when there are no rows. The collapsed total
            // and its icon show only when collapsed with rows. Hidden parts are INVISIBLE rather
            // than GONE.
            findViewById<Group>(R.id.sticky_total_layout).showIf(View.INVISIBLE) { expanded || findViewById<LinearLayout>(R.id.sticky_detail_container).childCount == 0 }
            findViewById<Group>(R.id.sticky_total_collapsed_layout).showIf(View.INVISIBLE) { !expanded && findViewById<LinearLayout>(R.id.sticky_detail_container).childCount != 0 }
            findViewById<ImageView>(R.id.sticky_total_icon).showIf(View.INVISIBLE) { !expanded && findViewById<LinearLayout>(R.id.sticky_detail_container).childCount != 0 }

            val summary = findViewById<ConstraintLayout>(R.id.sticky_summary)
            // With rows, a collapsed summary gets its collapsed-chain constraints re-applied and
            // the summary becomes tappable. Without rows, expanded is reset and the tap listener
            // removed, so an empty summary cannot be opened.
            if (findViewById<LinearLayout>(R.id.sticky_detail_container).childCount != 0) {
                if (!expanded) {
                    val set = ConstraintSet()
                    set.clone(summary)
                    constrainCollapsedTotal(set)
                    set.applyTo(summary)
                }
                summary.setOnClickListener(ToggleSummaryClickListener(this))
            } else {
                expanded = false
                summary.setOnClickListener(null)
            }
        }

        // This method only shows the terms. It has no branch that hides them.
        if (showCheckoutTerms) {
            findViewById<Group>(R.id.sticky_terms_layout).show()
            findViewById<TextView>(R.id.sticky_terms_text).apply {
                show()
                setOnClickListener(ViewTermsClickListener(this@CheckoutActivity))
                StyledText.fromSetting("OrderSummaryTermsAndConditionsFormat")
                        .with("{BUTTON}", NNSettingsString("OrderSummaryTermsAndConditionsButtonReplacement"))
                        .font(R.font.union_bold)
                        .underline()
                        .into(this)
            }
        }

        // After a rebuild while open, the detail list is made visible again to match `expanded`.
        if(expanded) {
            findViewById<MaxHeightScrollView>(R.id.sticky_detail_scroll).show()
        }

    }

    /**
     * Goes straight to the parent's setContentView, so the progress shell from this class's
     * override is not added. The scroll layout's own CheckoutProgressView shows the step instead.
     */
    fun inflateScrollView(contentView: View?) {

        val checkoutScrollView = layoutInflater.inflate(R.layout.activity_checkout_scrollview,findViewById<FrameLayout>(R.id.base_content),false)

        if (contentView != null) {
            checkoutScrollView.findViewById<LinearLayout>(R.id.checkout_scrollview_content).apply {
                addView(contentView)
            }
        }

        // Quick checkout skips both the progress view and the optional extra message.
        if (!CheckoutSession.data.quickCheckout) {
            checkoutScrollView.findViewById<CheckoutProgressView>(R.id.checkout_progress).apply {
                setProgress(progress)
            }

            if(NNSettingsBool("CheckOutExtraMessageEnabled")) {
                checkoutScrollView.findViewById<RIAlertMessage>(R.id.checkout_alert_message).apply{
                    init("CheckOutExtraMessageConfig")
                }
            }
        }

        super.setContentView(checkoutScrollView)

        // Touches on the checkout scroll view go to CheckoutSummaryTouchCollapser with this
        // activity. The safe call skips the listener if the layout has no such view.
        findViewById<ScrollView>(R.id.checkout_scrollview)?.setOnTouchListener(CheckoutSummaryTouchCollapser(this@CheckoutActivity))
    }

    /**
     * Also bypasses this class's setContentView override, so the recycler layout gets no progress
     * shell.
     */
    fun inflateRecyclerView() {
        super.setContentView(R.layout.activity_checkout_recyclerview)
        findViewById<RecyclerView>(R.id.checkout_recyclerview).apply {
            // A zero change duration makes item updates apply immediately instead of cross-fading.
            itemAnimator?.apply {
                changeDuration = 0
            }
        }
        findViewById<RecyclerView>(R.id.checkout_recyclerview)?.setOnTouchListener(CheckoutSummaryTouchListener(this))
    }


    /**
     * Does nothing when the current layout has no TextView with id checkout_header.
     */
    fun setCheckoutScrollViewHeader(header: String) {
        (findViewById<View>(R.id.checkout_header) as? TextView)?.apply {
            text = header
            showIf { TextNotEmptyPredicate(this).invoke(this) }
        }
    }

    /**
     * Inflating with a null parent drops the root's XML layout params before the view is added to
     * the scroll content.
     */
    fun inflateScrollView(layoutRes: Int) {
        inflateScrollView(layoutInflater.inflate(layoutRes, null))
    }

    /**
     * Opens the summary. It is ignored while animating, when already expanded or when there are no
     * rows. The transition covers base_content minus the main content's children. The detail list
     * and full total become visible, the collapsed total and icon turn invisible, and the
     * collapsed chain constraints are cleared. The list is then scrolled to the top.
     */
    override fun expandSummary() {
        if (summaryAnimating) {
            return
        }
        if (!expanded && findViewById<LinearLayout>(R.id.sticky_detail_container).childCount != 0) {
            val set = ConstraintSet()
            val summary = findViewById<ConstraintLayout>(R.id.sticky_summary)
            summary.visibility = View.VISIBLE
            set.clone(summary)

            val base = findViewById<ViewGroup>(R.id.base_content)
            val sticky = StickySummaryTransition()
            sticky.excludeChildren(R.id.checkout_recyclerview, true)
            sticky.excludeChildren(R.id.checkout_scrollview, true)
            sticky.excludeChildren(R.id.pickup_search_results, true)
            sticky.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    summaryAnimating = true
                }

                override fun onTransitionEnd(transition: Transition) {
                    summaryAnimating = false
                }
            })
            TransitionManager.beginDelayedTransition(base, sticky)
            set.setVisibility(R.id.sticky_detail_scroll, ConstraintSet.VISIBLE)
            set.setVisibility(R.id.sticky_total_collapsed_layout, ConstraintSet.INVISIBLE)
            set.setVisibility(R.id.sticky_total_icon, ConstraintSet.INVISIBLE)
            set.setVisibility(R.id.sticky_total_layout, ConstraintSet.VISIBLE)
            set.clear(R.id.sticky_total_shipping_collapsed, ConstraintSet.END)
            set.clear(R.id.sticky_total_text_collapsed, ConstraintSet.END)
            set.clear(R.id.sticky_total_value_collapsed, ConstraintSet.START)
            set.applyTo(summary)
            findViewById<MaxHeightScrollView>(R.id.sticky_detail_scroll).scrollTo(0, 0)
            expanded = true
        }
    }

    /**
     * Reverses expandSummary. The transition is scoped to the summary alone, the detail list
     * becomes GONE so it takes no space, and the collapsed chain is rebuilt.
     */
    open fun collapseSummary() {
        if (summaryAnimating) {
            return
        }
        if (expanded) {
            val set = ConstraintSet()
            val summary = findViewById<ConstraintLayout>(R.id.sticky_summary)
            set.clone(summary)

            val sticky = StickySummaryTransition()
            sticky.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    summaryAnimating = true
                }

                override fun onTransitionEnd(transition: Transition) {
                    summaryAnimating = false
                }
            })
            TransitionManager.beginDelayedTransition(summary, sticky)
            set.setVisibility(R.id.sticky_detail_scroll, ConstraintSet.GONE)
            set.setVisibility(R.id.sticky_total_collapsed_layout, ConstraintSet.VISIBLE)
            set.setVisibility(R.id.sticky_total_icon, ConstraintSet.VISIBLE)
            set.setVisibility(R.id.sticky_total_layout, ConstraintSet.INVISIBLE)
            constrainCollapsedTotal(set)
            set.applyTo(summary)
            expanded = false
        }
    }

    /**
     * Chains the collapsed label, shipping note and value end to start. The value's start margin
     * is 0 when the note is empty and 8dp otherwise, e.g. with delivery the note is empty and the
     * value sits right after it.
     */
    fun constrainCollapsedTotal(set: ConstraintSet) {
        set.connect(R.id.sticky_total_shipping_collapsed, ConstraintSet.END,
                R.id.sticky_total_value_collapsed, ConstraintSet.START)
        set.connect(R.id.sticky_total_text_collapsed, ConstraintSet.END,
                R.id.sticky_total_shipping_collapsed, ConstraintSet.START)
        set.connect(R.id.sticky_total_value_collapsed, ConstraintSet.START,
                R.id.sticky_total_shipping_collapsed, ConstraintSet.END)
        set.setMargin(R.id.sticky_total_value_collapsed, ConstraintSet.START,
                findViewById<TextView>(R.id.sticky_total_shipping_collapsed).text.isEmpty().then { 0 } ?: 8.dpToPx())
    }

    /**
     * Resets to collapsed, hides every child of the summary and drops its top padding.
     * SummaryRunnable is then posted to the summary's queue, so it runs after the current frame.
     * setStickySummary restores the padding later.
     */
    override fun reanimateExpandedView(cachedViewType: String?, layoutRes: Int, overlayRes: Int, detailsMessage: Int?) {
        expanded = false
        val root = findViewById<ConstraintLayout>(R.id.sticky_summary)
        for (i in 0 until root.childCount) {
            root.getChildAt(i).gone()
        }
        root.updatePadding(top = 0)
        root.post(SummaryRunnable(this@CheckoutActivity, cachedViewType, root, layoutRes, overlayRes, detailsMessage))
    }

    /**
     * Wraps the given view in the progress shell. Step labels come from settings, and the bar is
     * hidden for progress -1 or quick checkout. Otherwise steps below progress show the complete
     * drawable with no text, the connecting lines before the current step are coloured, and the
     * step at index progress is highlighted. E.g. progress 2 completes steps one and two, colours
     * the one-two and two-three lines, and highlights step three.
     */
    override fun setContentView(view: View?) {
        checkoutLayout = ActivityCheckoutBinding.inflate(layoutInflater).root

        checkoutLayout.findViewById<TextView>(R.id.checkout_progress_one).text = NNSettingsString("CheckoutProgressStageOne")
        checkoutLayout.findViewById<TextView>(R.id.checkout_progress_two).text = NNSettingsString("CheckoutProgressStageTwo")
        checkoutLayout.findViewById<TextView>(R.id.checkout_progress_three).text = NNSettingsString("CheckoutProgressStageThree")
        checkoutLayout.findViewById<TextView>(R.id.checkout_progress_four).text = NNSettingsString("CheckoutProgressStageFour")
        progressViews.apply {
            add(checkoutLayout.findViewById(R.id.checkout_progress_one))
            add(checkoutLayout.findViewById(R.id.checkout_progress_two))
            add(checkoutLayout.findViewById(R.id.checkout_progress_three))
            add(checkoutLayout.findViewById(R.id.checkout_progress_four))
        }

        if (progress == -1 || CheckoutSession.data.quickCheckout) {
            checkoutLayout.findViewById<Group>(R.id.progress_group).gone()
        } else {
            progressViews.forEachIndexed { i, progressView ->
                if (i < progress) {
                    progressView.text = ""
                    progressView.background = progressView.context.drawable(R.drawable.checkout_progress_complete)
                }
            }

            when (progress) {
                1 -> {
                    checkoutLayout.findViewById<View>(R.id.one_two_line)
                            .setBackgroundColor(color(R.color.checkout_progress_selected_line_colour))
                }
                2 -> {
                    checkoutLayout.findViewById<View>(R.id.one_two_line)
                            .setBackgroundColor(color(R.color.checkout_progress_selected_line_colour))
                    checkoutLayout.findViewById<View>(R.id.two_three_line)
                            .setBackgroundColor(color(R.color.checkout_progress_selected_line_colour))
                }
                3 -> {
                    checkoutLayout.findViewById<View>(R.id.one_two_line)
                            .setBackgroundColor(color(R.color.checkout_progress_selected_line_colour))
                    checkoutLayout.findViewById<View>(R.id.two_three_line)
                            .setBackgroundColor(color(R.color.checkout_progress_selected_line_colour))
                    checkoutLayout.findViewById<View>(R.id.three_four_line)
                            .setBackgroundColor(color(R.color.checkout_progress_selected_line_colour))
                }
            }

            // getOrNull skips the highlight when progress falls outside the four steps.
            progressViews.getOrNull(progress)?.apply {
                background = context.drawable(R.drawable.checkout_progress_selected)
                setTextColor(context.color(R.color.colorPrimary))
            }
        }

        if (view != null) {
            checkoutLayout.findViewById<FrameLayout>(R.id.checkout_placeholder_layout).addView(view)
        }
        super.setContentView(checkoutLayout)
    }

    /**
     * The placeholder serves only as the parent for layout params, and the view is not attached
     * here. Routing through setContentView(View) puts the view inside the progress shell.
     */
    override fun setContentView(layoutResId: Int) {
        val view = layoutInflater.inflate(layoutResId,
                findViewById<FrameLayout>(R.id.checkout_placeholder_layout),
                false)

        setContentView(view)
    }

    /**
     * Hides the loader, then shows a non-cancelable dialog. Its button relaunches
     * ShippingMethodActivity with CLEAR_TOP and NEW_TASK, which clears activities above it if it
     * is already in the stack. The launch goes through this class's startActivity, so
     * loaderPending is set.
     */
    override fun nominatedDayError() {
        hideLoader()
        MessageDialog(this, NNSettingsString("NDDSlotNoLongerAvailableTitle"),
                NNSettingsString("NDDSlotNoLongerAvailableMessage"),
                topLinkText = NNSettingsString("NDDSlotNoLongerAvailablePositiveButton"),
                onSecondaryClick = {
                    Intent(this, ShippingMethodActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(this)
                    }
                    it.dismiss()
                },
                cancelable = false).show()
    }

    /**
     * Computed on every read. It looks up a settings object keyed by the class's simple name plus
     * ViewSettings, passing the CheckoutViewSettings string along.
     */
    override val viewSettings: ViewSettings? get() {
        return SettingsAccessor.`object`("${javaClass.simpleName}ViewSettings",
                NNSettingsString("CheckoutViewSettings"),
                ViewSettings::class.java)
    }

}
