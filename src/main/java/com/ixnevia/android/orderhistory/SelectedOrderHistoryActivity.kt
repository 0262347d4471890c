/*
 * Shows the details of one order, identified by an order number passed in the launch intent.
 * onCreate asks the presenter to download the order and registers observers on the presenter's
 * orderStatus and cancellationProcessing. The overridden OrderDetailsView methods fill separate
 * parts of the layout from an OrderDetails object: status, delivery and tracking, products and
 * totals, cancellation, and help options. Almost every label comes from NNSettingsString keys
 * rather than from resources. A cancellation prompt fragment is pushed on the back stack, and
 * refreshContent pops it, shows the loader and schedules a delayed reload through
 * OrderDetailsRunnable.
 */
package com.ixnevia.android.orderhistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.TypeFactory
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.orderhistory.model.OrderDetails
import com.ixnevia.android.orderhistory.model.SupportOptions

import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.updateMargins
import currency.select.CurrencyManager
import app.extensions.divideTo2Dp
import app.extensions.parseDateThenFormat
import app.extensions.underline
import app.net.util.JsonMapper
import app.orderhistory.CancelButtonObserver
import app.orderhistory.CancelOrderClickListener
import app.orderhistory.CarrierUrlButtonClickListener
import app.orderhistory.CarrierUrlClickListener
import app.orderhistory.OrderDetailsPresenter
import app.orderhistory.OrderDetailsRunnable
import app.orderhistory.OrderDetailsView
import app.orderhistory.OrderHistoryAdapter
import app.orderhistory.ReturnPortalClickListener
import app.orderhistory.SelectedOrderStatusObserver
import app.orderhistory.SupportOptionClickListener
import com.ixnevia.android.utils.NNSettingsLong
import com.ixnevia.android.utils.NNSettingsString

class SelectedOrderHistoryActivity : RIActivity<OrderDetailsView, OrderDetailsPresenter>(), OrderDetailsView {

    /**
     * Builds the launch intent from a list of arguments, where the order number is expected at
     * index 2.
     */
    companion object {
        const val EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER"

        /**
         * Needs at least three arguments and returns null otherwise. For example, ["a", "b",
         * "123"] gives an intent carrying "123", while ["a", "b"] gives null.
         */
        fun createIntent(context: Context, args: List<String>) =
            if (args.size <= 2) null else Intent(context, SelectedOrderHistoryActivity::class.java)
                .putExtra(EXTRA_ORDER_NUMBER, args[2])
    }

    /**
     * Readable from outside but assigned only in onCreate. It stays null when the intent carries
     * no order number.
     */
    var orderNumber: String? = null
        private set

    override fun createPresenter() = OrderDetailsPresenter()

    /**
     * When the extra is missing, nothing is downloaded and the title is left as is, but both
     * observers are still registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selected_order_history)
        orderNumber = intent.getStringExtra(EXTRA_ORDER_NUMBER)
        orderNumber?.let { number ->
            presenter.downloadOrderDetails(number)
            // The default template "Order {NUMBER}" with number "123" gives "Order 123".
            title = NNSettingsString("SelectedOrderHistoryTitle", "Order {NUMBER}").replace("{NUMBER}", number)
        }
        presenter.orderStatus.observe(this, SelectedOrderStatusObserver(this))
        presenter.cancellationProcessing.observe(this, CancelButtonObserver(this))
    }

    /**
     * Every view here is looked up inside the order_history_status layout, not from the activity
     * root.
     */
    override fun setOrderStatusDetails(details: OrderDetails) {
        val statusLayout = findViewById<View>(ViewIds.order_history_status)
        statusLayout.findViewById<TextView>(ViewIds.order_status_status).text = details.orderStatus
        // A missing placed date sets the text to null.
        statusLayout.findViewById<TextView>(ViewIds.order_status_date).text = details.orderPlacedDate?.let { orderPlaceDate ->
            orderPlaceDate.parseDateThenFormat(NNSettingsString("OrderHistoryOrderPlacedDateDisplayFormat"))
        }

        statusLayout.findViewById<TextView>(ViewIds.order_status_order_id).text = details.orderId

        // Only the first payment is shown. With no payments, both the payment title and the value
        // are hidden.
        val paymentDetails = details.payments.firstOrNull()
        if (paymentDetails == null) {
            statusLayout.findViewById<TextView>(ViewIds.order_status_payment_method_title).gone()
            statusLayout.findViewById<TextView>(ViewIds.order_status_payment_method).gone()
        } else {
            statusLayout.findViewById<TextView>(ViewIds.order_status_payment_method_title).show()
            statusLayout.findViewById<TextView>(ViewIds.order_status_payment_method).show()
            statusLayout.findViewById<TextView>(ViewIds.order_status_payment_method_title).text = NNSettingsString("AlternatePaymentMethodTitle")
            // Normalises the type's case, so "CARD" becomes "Card". A null payment type leaves the
            // text null.
            statusLayout.findViewById<TextView>(ViewIds.order_status_payment_method).text =
                paymentDetails.paymentType?.lowercase()?.replaceFirstChar { it.uppercase() }
        }

        statusLayout.findViewById<TextView>(ViewIds.order_delivery_method).apply {
            val deliveryDetails = details.deliveryDetails.firstOrNull()
            val mappedDeliveryMethod = deliveryDetails?.let {
                deliveryDetails.deliveryMode?.let { mode ->
                    // Delivery mode to display name mapping, empty when the setting holds invalid JSON
                    val jsonString = NNSettingsString("OrderHistoryDeliveryMethodMapping", "{}").ifBlank { "{}" }
                    // Describes a Map<String, String> to Jackson so the JSON object is read with
                    // string keys and values.
                    val mapType = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
                    val mapping: Map<String, String> = try {
                        JsonMapper.get().readValue(jsonString, mapType)
                    } catch (e: JsonProcessingException) {
                        // The location details are cleared from the exception before it is dropped
                        // in favour of an empty mapping.
                        e.clearLocation()
                        emptyMap()
                    }
                    // Delivery modes absent from the mapping give null, which becomes an empty
                    // text. With {"HOME":"Home delivery"}, mode "HOME" shows "Home delivery" and
                    // mode "STORE" shows "".
                    mapping[mode]
                }
            }
            text = mappedDeliveryMethod.orEmpty()
        }

        // Uses the first delivery entry. With none, the address text is null.
        statusLayout.findViewById<TextView>(ViewIds.order_delivery_address).text =
            details.deliveryDetails.firstOrNull()?.orderHistoryHomeDelivery()

        statusLayout.findViewById<TextView>(ViewIds.order_status_order_id_title).text =
            NNSettingsString("OrderDetailsDeliveryOrderNumber")
        statusLayout.findViewById<TextView>(ViewIds.order_delivery_address_title).text =
            NNSettingsString("OrderDetailsDeliveryDeliveryAddress")
        statusLayout.findViewById<TextView>(ViewIds.order_status_title).text = NNSettingsString("OrderHistoryStatusTitle")
        statusLayout.findViewById<TextView>(ViewIds.order_status_date_title).text = NNSettingsString("OrderHistoryDateTitle")
        statusLayout.findViewById<TextView>(ViewIds.order_delivery_method_title).text =
            NNSettingsString("OrderHistoryDeliveryMethodTitle")
    }

    override fun setEstimatedTime(time: String) {
        findViewById<TextView>(ViewIds.order_history_time).text = time
    }

    /**
     * With no delivery details, the screen is closed and an error toast shown. The cancel and
     * return setup after the if/else still runs in both branches.
     */
    override fun setExpectedDeliveryDetails(details: OrderDetails) {
        val expectedDeliveryDetails = details.deliveryDetails.firstOrNull()
        if (expectedDeliveryDetails == null) {
            closeScreen()
            displayToast(NNSettingsString("DefaultApiErrorMessage"))
        } else {
            // A missing latest delivery date gives an empty string.
            val expectedDeliveryDate = expectedDeliveryDetails.latestDeliveryDate?.let { expectedDeliveryDate ->
                expectedDeliveryDate.parseDateThenFormat(NNSettingsString("OrderHistoryExpectedDeliveryDateFormat"))
            } ?: ""

            val trackingUrl = expectedDeliveryDetails.tracking?.trackingUrl
            val deliveryMethod = expectedDeliveryDetails.deliveryMethod
            // Tracking counts only when a URL exists and the delivery method differs from the
            // collection service level setting. A collection order with a URL is therefore treated
            // as untrackable.
            val hasTrackingDetails = trackingUrl != null && deliveryMethod != NNSettingsString("OrderCollectionServiceLevel")
            val orderHistoryTrackOrderText = NNSettingsString("OrderDetailsDeliveryTrackOrderCtaText")
            val carrierTrackingUrl = trackingUrl.orEmpty()
            // Half transparency dims the track buttons when there is nothing to track.
            val alphaTransparent = 0.5f
            val alphaOpaque = 1.0f

            with(findViewById<TextView>(ViewIds.order_history_title)) {
                text = NNSettingsString("OrderTrackingTitle")
            }
            with(findViewById<TextView>(ViewIds.order_history_date_description_title)) {
                text = NNSettingsString("OrderDeliveredByText")
            }
            with(findViewById<TextView>(ViewIds.order_history_date_title)) {
                text = expectedDeliveryDate
            }

            // A null latest delivery date is passed as "" rather than null.
            presenter.getEstimatedTime(expectedDeliveryDetails.deliveryMode,
                expectedDeliveryDetails.latestDeliveryDate.orEmpty())
            // Both track buttons share the same dimming rule but use different listener types.
            // When there is no tracking, the button is only dimmed and no listener is attached
            // here.
            findViewById<TextView>(ViewIds.order_history_undelivered_track_button).apply {
                text = orderHistoryTrackOrderText
                alpha = if (hasTrackingDetails) alphaOpaque else alphaTransparent
                if (hasTrackingDetails) {
                    setOnClickListener(CarrierUrlClickListener(this@SelectedOrderHistoryActivity, carrierTrackingUrl))
                }
            }
            findViewById<TextView>(ViewIds.order_history_delivered_track_button).apply {
                // Only this delivered variant shows the label underlined.
                text = orderHistoryTrackOrderText.underline()
                alpha = if (hasTrackingDetails) alphaOpaque else alphaTransparent
                if (hasTrackingDetails) {
                    setOnClickListener(CarrierUrlButtonClickListener(this@SelectedOrderHistoryActivity, carrierTrackingUrl))
                }
            }
        }
        findViewById<TextView>(ViewIds.order_history_cancel_button).apply {
            text = NNSettingsString("OrderDetailsDeliveryCancelOrderCtaText").underline()
            setOnClickListener(CancelOrderClickListener(this@SelectedOrderHistoryActivity))
        }

        // Collects the inputs for the return portal listener. The post code comes from the first
        // delivery entry and may be null.
        details.run {
            val channel = this.channel
            val orderId = this.orderId
            val postCode = this.deliveryDetails.firstOrNull()?.postCode
            val email = this.email
            // A missing grace period end date gives "", so "{DATE}" in the return label is
            // replaced with nothing.
            val endDate = this.cancellationGracePeriodEndDate?.let { rawFormat ->
                rawFormat.parseDateThenFormat(NNSettingsString("OrderHistoryCancellationEndDateFormat"))
            } ?: ""

            findViewById<TextView>(ViewIds.order_history_return_button).apply {
                text = NNSettingsString("OrderDetailsDeliveryReturnOrderCtaText")
                setOnClickListener(ReturnPortalClickListener(channel, this@SelectedOrderHistoryActivity,
                        orderId, postCode, email))
            }
            findViewById<TextView>(ViewIds.order_history_return_until_label).text = NNSettingsString(
                "ReturnUntilLabel").replace("{DATE}", endDate)
            findViewById<TextView>(ViewIds.order_history_christmas_returns_label).text =
                NNSettingsString("ChristmasReturnsLabel")
            findViewById<TextView>(ViewIds.order_history_remember_returns_label).text =
                NNSettingsString("OrderHistoryRememberToReturnLabel")
        }
    }

    /**
     * Fills the product list and the price summary. Every amount is passed through divideTo2Dp and
     * then formatted with the order's currency, which is given as both currency arguments.
     */
    override fun setOrderProductDetails(details: OrderDetails) {
        val currencyCode = details.currency
        findViewById<View>(ViewIds.order_history_products)
        findViewById<TextView>(ViewIds.order_products_title).text = NNSettingsString("OrderHistoryPurchaseTitle")

        // A fresh layout manager and adapter are set on each call, replacing any previous list.
        with(findViewById<RecyclerView>(ViewIds.order_products_recycler)) {
            layoutManager = LinearLayoutManager(context)
            adapter = OrderHistoryAdapter(details.productLineItems, currencyCode)
        }
        findViewById<TextView>(ViewIds.order_products_item_count).text = NNSettingsString("OrderHistorySubtotal")
        findViewById<TextView>(ViewIds.order_products_item_cost).also { orderHistorySubtotal ->
            details.orderTotal.productTotal
                .divideTo2Dp()
                .let { CurrencyManager.formattedPrice(it, currencyCode, currencyCode) }
                .also { orderHistorySubtotal.text = it }
        }

        // Uses the same settings-driven delivery mode mapping as the status section. Unknown
        // modes, missing modes or missing delivery entries show "".
        findViewById<TextView>(ViewIds.order_products_delivery_title)
            .text = details.deliveryDetails.firstOrNull()?.deliveryMode?.let { deliverMethod ->
                // Delivery mode to display name mapping, empty when the setting holds invalid JSON
                val jsonString = NNSettingsString("OrderHistoryDeliveryMethodMapping", "{}").ifBlank { "{}" }
                val mapType = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)
                val mapping: Map<String, String> = try {
                    JsonMapper.get().readValue(jsonString, mapType)
                } catch (e: JsonProcessingException) {
                    e.clearLocation()
                    emptyMap()
                }
                mapping[deliverMethod]
            } ?: ""
        findViewById<TextView>(ViewIds.order_products_delivery_cost).also {
            details.orderTotal.adjustedShippingTotal
                .divideTo2Dp()
                .let { shippingTotal -> CurrencyManager.formattedPrice(shippingTotal, currencyCode, currencyCode) }
                .also { formattedDeliveryCost -> it.text = formattedDeliveryCost }
        }

        // The promotion amount is the difference between the product total and the adjusted
        // product total. For example, 5000 - 4500 gives 500 before divideTo2Dp.
        val promotionsTotal = details.run {
            (orderTotal.productTotal - orderTotal.adjustedProductTotal).divideTo2Dp()
        }
        // The title and the cost decide their visibility through separate predicate types over the
        // same amount.
        findViewById<TextView>(ViewIds.order_products_promo_title).apply {
            showIf(predicate = PositiveAmountPredicate(promotionsTotal))
            text = NNSettingsString("OrderDetailsSummaryPromotion")
        }
        findViewById<TextView>(ViewIds.order_products_promo_cost).apply {
            showIf(predicate = PositiveAmountPredicateAlt(promotionsTotal))
            text = CurrencyManager.formattedPrice(promotionsTotal, currencyCode, currencyCode)
        }

        // Splits payments by comparing the type with the configured gift card type name. Gift card
        // payments feed the gift card row, and the rest feed the grand total.
        val (giftCardPayments, otherPayments) = details.payments.partition { payments ->
            payments.paymentType == NNSettingsString("GiftCardPaymentTypeName")
        }

        // The gift card rows are only shown and filled when a gift card payment exists. Otherwise
        // they are left untouched here.
        if (giftCardPayments.isNotEmpty()) {
            val giftCardInstruments = giftCardPayments.flatMap { it.giftCardPaymentInstruments }
            // Adds the instrument amounts across all gift card payments. For example, instruments
            // of 1000 and 500 give 1500 before divideTo2Dp.
            val giftCardsAmount = giftCardInstruments.sumBy { instrument ->
                instrument.amountGiftCard
            }.divideTo2Dp()
            findViewById<TextView>(ViewIds.order_products_gift_card_title).show()
            findViewById<TextView>(ViewIds.order_products_gift_card_cost).show()
            findViewById<TextView>(ViewIds.order_products_gift_card_title).let {
                it.text = NNSettingsString("OrderDetailsSummaryGiftCard")
            }
            findViewById<TextView>(ViewIds.order_products_gift_card_cost).let {
                // The formatted gift card amount is inserted into the FormattedDiscountPrice
                // template at "{DISCOUNT_VALUE}".
                it.text = NNSettingsString("FormattedDiscountPrice",
                        mapOf("{DISCOUNT_VALUE}" to CurrencyManager.formattedPrice(giftCardsAmount, currencyCode, currencyCode)))
            }
        }

        // The grand total sums only the non-gift-card payments. A card payment of 3000 plus a gift
        // card of 1500 shows 3000 before divideTo2Dp.
        val amount = otherPayments.sumBy { it.amount }.divideTo2Dp()
        findViewById<TextView>(ViewIds.order_products_total_title).let {
            it.text = NNSettingsString("OrderHistoryGrandTotal")
        }
        findViewById<TextView>(ViewIds.order_products_total_cost).let {
            it.text = CurrencyManager.formattedPrice(amount, currencyCode, currencyCode)
        }
    }

    /**
     * With a reason, the cancellation panel is shown and filled. Without one, the status block is
     * only pushed down by a 28dp top margin. Either way, the status text is replaced by the
     * cancelled status in the cancelled colour.
     */
    override fun displayOrderCancelled(cancelReason: String?) {
        if (cancelReason != null) {
            with(findViewById<View>(ViewIds.item_order_history_cancelled)) {
                show()
                findViewById<TextView>(ViewIds.order_cancel_option_title).text = NNSettingsString("CancellationHeaderTitleText")
                findViewById<TextView>(ViewIds.order_cancel_reason_title).text = NNSettingsString("CancellationReasonTitleText")
                findViewById<TextView>(ViewIds.order_cancel_reason).text = cancelReason
            }
        } else {
            val statusLayout = findViewById<View>(ViewIds.order_history_status)
            statusLayout.updateMargins(top = dpToPx(28))
        }
        // Looked up from the activity root rather than from the status layout, unlike in
        // setOrderStatusDetails.
        findViewById<TextView>(ViewIds.order_status_status).apply {
            text = NNSettingsString("OrderHistoryOrderCancelledStatus")
            setTextColor(this@SelectedOrderHistoryActivity.color(R.color.order_cancelled_status))
        }
    }

    /**
     * Popping the back stack removes a fragment added by displayCancellationPrompt. The loader
     * then stays up until the runnable posted after the configured delay, in milliseconds, runs.
     */
    override fun refreshContent(isCancellationProcessing: Boolean) {
        supportFragmentManager.popBackStack()
        showLoader(true)
        Handler().postDelayed(OrderDetailsRunnable(this,
                isCancellationProcessing), NNSettingsLong("SelectedOrderHistoryRefreshDelay"))
    }

    override fun closeScreen() {
        finishActivity()
    }

    /**
     * Rebuilds the help section from a JSON list of support options stored in settings.
     */
    override fun displayHelpAndSupportOptions() {
        findViewById<TextView>(ViewIds.order_history_help_title).text =
            NNSettingsString("OrderHistoryHelpTitle")

        // Empty when the setting is missing or holds invalid JSON
        val helpAndSupportOptions: List<SupportOptions> = try {
            JsonMapper.get().readValue(
                NNSettingsString("OrderHistorySupportOptions"),
                TypeFactory.defaultInstance().constructCollectionType(List::class.java, SupportOptions::class.java))
        } catch (e: Exception) {
            emptyList()
        }

        // Clears earlier option views so that repeated calls do not duplicate the options.
        findViewById<LinearLayout>(ViewIds.order_history_help_layout).removeAllViews()
        helpAndSupportOptions.forEach { option ->
            val layoutId = if (option.buttonStyle == "UNDERLINE") R.layout.item_option_underlined else
                R.layout.item_option_pill

            // The container is passed only for layout parameters, with attachToRoot false. The
            // view is added explicitly below, and layouts whose root is not a TextView are
            // skipped.
            val helpOptions = layoutInflater.inflate(layoutId,
                findViewById<LinearLayout>(ViewIds.order_history_help_layout),
                false) as? TextView

            helpOptions?.apply {
                // When this expression yields null, the plain optionText is shown instead.
                val optionString: SpannableString? = (option.buttonStyle == "UNDERLINE").then(UnderlinedOptionText(option))
                text = optionString ?: option.optionText
                setOnClickListener(SupportOptionClickListener(this@SelectedOrderHistoryActivity, option))
            }?.let { optionToAdd ->
                findViewById<LinearLayout>(ViewIds.order_history_help_layout).addView(optionToAdd)
            }
        }
    }

    /**
     * Adds the prompt over base_layout with a back stack entry, so that back navigation or
     * refreshContent's popBackStack removes it.
     */
    override fun displayCancellationPrompt(fragment: OrderCancellationPromptFragment) {
        supportFragmentManager.beginTransaction()
                .add(R.id.base_layout, fragment)
                .addToBackStack(null)
                .commit()
    }
}
