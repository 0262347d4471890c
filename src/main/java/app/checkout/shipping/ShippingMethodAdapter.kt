/*
 * Builds the shipping-step list in this order: an optional progress item, a section header, an
 * optional delivery pass row followed by a constant item, and the shipping methods. The current
 * choice lives in selectedShippingMethod, whose setter reports non-null values to
 * onSelectionChanged. Each row bound by ShippingMethodViewHolder reads that choice to set its
 * radio button, and passes the adapter to its click listener. Delivery pass rows are drawn by the
 * delegates, keyed by view type. The code treats view type 0 as the method rows: it swaps them in
 * updateShippingMethods and refreshes them through notifyShippingRangeChanged.
 */
package app.checkout.shipping

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.checkout.callbacks.CheckoutAdapter
import app.checkout.callbacks.CheckoutHeader
import app.checkout.callbacks.CheckoutProgress
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.ConstantViewType
import app.checkout.callbacks.DeliveryPassListener
import app.checkout.fulfilment.adapters.BaseOrderSummaryDelegate
import app.checkout.fulfilment.adapters.DeliveryPassAdapter
import app.checkout.fulfilment.adapters.DeliveryPassAdapter2
import app.checkout.fulfilment.adapters.OrderSummaryAdapter
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.StyledText
import app.extensions.formatPrice
import com.ixnevia.android.utils.NNSettingsFloat
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import app.tracking.TrackingSource
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.deliverypass.model.DeliveryPassData
import com.ixnevia.android.utils.ViewType

class ShippingMethodAdapter(
  methods: ArrayList<ShippingMethod>,
  val deliveryPassData: DeliveryPassData?,
  val initialShippingMethod: ShippingMethod?,
  checkoutInterface: DeliveryPassListener,
  private val onSelectionChanged: (ShippingMethod) -> Unit
) : CheckoutAdapter() {

	/**
	 * The removal delegate forwards bottom-sheet requests to checkoutInterface, and forwards
	 * removal only when the product is non-null.
	 */
	private val delegates: Map<Int, BaseOrderSummaryDelegate> = mapOf(
		OrderSummaryAdapter.DELIVERY_PASS_REMOVAL to DeliveryPassAdapter2({ id, variantId, cost -> checkoutInterface.showDeliveryPassBottomSheet(id, variantId, cost) }) { product -> product?.let(checkoutInterface::removeDeliveryPass) },
		OrderSummaryAdapter.DELIVERY_PASS_PAYMENT to DeliveryPassAdapter()
	)

	override fun getDelegate() = delegates

	/**
	 * Assigning null stores it without calling onSelectionChanged; the assignment during init
	 * already fires the callback before any rows are added.
	 */
	var selectedShippingMethod: ShippingMethod? = null
		set(value) {
			field = value
			value?.let { onSelectionChanged(it) }
		}

	init {
		val itemsList = mutableListOf<ViewType>()
		// A negative setting means no progress item; for example 3 adds CheckoutProgress(3), while
		// -1 adds nothing.
		val numSteps = NNSettingsInt("ShippingMethodActivityCheckoutProgress").takeIf { it >= 0 }
		numSteps?.let { itemsList.add(CheckoutProgress(it)) }
		val label = NNSettingsString("DeliveryOptionsSectiontitle")
		itemsList.add(CheckoutHeader(label))
		// An active subscription wins over eligibility. Otherwise, eligibility or a pass already
		// in the basket gives the removal-style row, flagged with whether the basket holds it.
		// Either branch yields null when deliveryPassData is null.
		val dpItem: ViewType? = when {
			deliveryPassData?.subscriptionStatus?.active.orFalse() -> deliveryPassData?.let { DeliveryPassAdapter.DeliveryPassType(it, true) }
			deliveryPassData?.eligibleForPass.orFalse() || CheckoutSession.getData().checkoutBasket?.basket?.hasDeliveryPassLineItem.orFalse() -> {
				deliveryPassData?.let { data -> DeliveryPassAdapter2.DeliveryPassType(data, CheckoutSession.getData().checkoutBasket?.basket?.hasDeliveryPassLineItem.orFalse(), true) }
			}
			else -> null
		}
		// The impression is tracked only when the customer is eligible and the basket does not yet
		// contain the pass.
		dpItem?.let {
			itemsList.add(it)
			itemsList.add(ConstantViewType())
			CheckoutSession.getData().checkoutBasket?.basket?.let { basket ->
				if (deliveryPassData?.eligibleForPass.orFalse() && basket.hasDeliveryPassLineItem.not()) TrackingManager.trackDeliveryPassProductImpression(TrackingSource.DELIVERY_PASS_SHIPPING)
			}
		}
		selectedShippingMethod = initialShippingMethod
		// All methods are added first, then extra nominated-day entries are removed by equality:
		// for [A, N1, N2], where N1 and N2 are nominated-day, the result is [A, N1].
		itemsList.addAll(methods)
		// only the first nominated-day method is listed
		methods.filter(ShippingMethod::isNominatedDay).takeIf { it.size > 1 }?.let { dates ->
			itemsList.removeAll(dates.subList(1, dates.size))
		}
		items.addAll(itemsList)
	}

	fun notifyShippingRangeChanged() {
		// Example: method rows at positions 3 to 5 give notifyItemRangeChanged(3, 3); with no such
		// rows startPos is -1 and nothing is notified.
		val startPos = items.indexOfFirst { it.viewType == 0 }
		val lastPos = items.indexOfLast { it.viewType == 0 }
		// notifyItemRangeChanged takes an item count, so the count is derived from both indexes.
		if (startPos >= 0) notifyItemRangeChanged(startPos, lastPos - startPos + 1)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is ShippingMethodViewHolder) {
			val item = items[position]
			holder.bind(item)
		}
		else {
			super.onBindViewHolder(holder, position)
		}
	}

	/**
	 * With an empty payload list the row is fully rebound. A payload on a delivery pass row goes
	 * to the removal delegate, for example the Boolean from updateDeliveryPassView. Partial
	 * updates for other rows are ignored.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
		when {
			payloads.isEmpty() -> {
				onBindViewHolder(holder, position)
			}
			holder is DeliveryPassAdapter2.DeliveryPassViewHolder -> {
				val delegate = getDelegate()[OrderSummaryAdapter.DELIVERY_PASS_REMOVAL]
				delegate?.onBindViewHolder(holder, items[position], payloads)
			}
			else -> { /* not required */
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
		when (viewType) {
			// Only view type 0 gets the shipping-method layout; every other type is created by the
			// base adapter.
			0 -> ShippingMethodViewHolder(parent.layoutInflater().inflate(R.layout.item_shipping_method, parent, false))
			else -> super.onCreateViewHolder(parent, viewType)
		}

	fun updateDeliveryPassView(hasDeliveryPass: Boolean) {
		val deliveryIndex = items.indexOfFirst { it.viewType == OrderSummaryAdapter.DELIVERY_PASS_REMOVAL }
		// hasDeliveryPass is sent as a payload, so the payload overload of onBindViewHolder routes
		// it to the removal delegate instead of doing a full rebind.
		notifyItemChanged(deliveryIndex, hasDeliveryPass)
	}

	fun updateShippingMethods(shippingMethods: List<ShippingMethod>, method: ShippingMethod?) {
		// Old method rows are removed and the new ones appended at the end. Unlike construction,
		// no nominated-day entries are dropped here. The selection is set before the refresh so
		// the rebound rows see it.
		items.removeAll { it.viewType == 0 }
		items.addAll(shippingMethods)
		selectedShippingMethod = method
		notifyShippingRangeChanged()
	}

	inner class ShippingMethodViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
		val nameView: TextView = itemView.findViewById(ViewIds.shipping_method_name)
		val priceView: TextView = itemView.findViewById(ViewIds.shipping_method_price)
		val estimateView: TextView = itemView.findViewById(ViewIds.shipping_method_estimate)
		val layout: ConstraintLayout = itemView.findViewById(ViewIds.item_shipping_layout)
		val radioButton: RadioButton = itemView.findViewById(ViewIds.shipping_method_radio)

		fun bind(item: ViewType) {
			val method = item as? ShippingMethod ?: return
			// Matching by methodName keeps a row selected even when a fresh list holds a different
			// instance with the same name.
			val isSelected = selectedShippingMethod?.methodName == method.methodName
			nameView.text = method.methodName
			estimateView.text = method.deliveryEstimate
			// The radio button is not clickable, so taps reach the itemView listener set below.
			radioButton.isClickable = false
			radioButton.isChecked = isSelected
			layout.isSelected = isSelected
			val priceFormatSupplier = { NNSettingsString("NominatedDayEveningPriceFormat") }
			val cheapestPriceSupplier = { CheckoutSession.cheapestNominatedDayPrice }
			// When then gives null, the template is just "{PRICE}", so the formatted price alone
			// is shown.
			val priceFormat = then(method.isNominatedDay && CheckoutSession.isNominatedDayTimeEnabled, priceFormatSupplier) ?: "{PRICE}"
			// Nominated-day rows show the session's cheapest nominated-day price instead of the
			// method's own price.
			val priceValue = then(method.isNominatedDay, cheapestPriceSupplier) ?: method.price
			// An exact match with the configured zero-cost value shows the free text instead of a
			// formatted price.
			if (priceValue == NNSettingsFloat("DeliveryPassZeroShippingCostValue").toDouble())
				priceView.text = NNSettingsString("DeliveryPassFreeText")
			else
				StyledText.from(priceFormat)
					.with("{PRICE}", priceValue.formatPrice(CheckoutSession.getData().billingCurrency))
					.font(R.font.union_bold).size(14).into(priceView)
			// The listener captures isSelected at bind time, so rows must be rebound after the
			// selection changes.
			itemView.setOnClickListener(ShippingMethodClickListener(isSelected, this@ShippingMethodAdapter, item))
		}
	}

	companion object {}
}
