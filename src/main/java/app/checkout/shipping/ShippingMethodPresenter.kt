/*
 * Drives the shipping method screen: it keeps the currently chosen method, pushes it to the view's
 * adapter, and rebuilds the sticky summary whenever the choice changes. When the sticky button is
 * pressed, nominated-day and precise options are routed to their own screens, while any other
 * method is saved through an API request whose callbacks receive this presenter. Removing a
 * delivery pass reloads the checkout basket and then the shipping methods before the list is
 * refreshed.
 */
package app.checkout.shipping

import app.basket.BasketManager
import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.toast
import app.extensions.formatPrice
import app.net.error.HttpStatusException
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.CheckoutStep
import app.tracking.TrackingManager
import app.tracking.basket.TrackingParams
import app.text.LayoutInflaterUtils
import com.ixnevia.android.R
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

/**
 * Presenter for the shipping method screen
 */
class ShippingMethodPresenter : CheckoutPresenter<ShippingMethodView>() {

    /**
     * Null until getDefaultShippingMethod or shippingMethodSelected runs; while null,
     * stickyButtonClicked does nothing.
     */
    var selectedShippingMethod: ShippingMethod? = null

    /**
     * Call on setting up the shipping method screen, select a default shipping method
     */
    fun getDefaultShippingMethod() {
        selectedShippingMethod = findApplicableShippingMethod()
        view?.setAdapter(selectedShippingMethod)
    }

    /**
     * Callback to when the user press remove on a delivery pass item
     */
    fun removeDeliveryPass(product: LineItem, trackingInterface: TrackingParams) {
        // Shared by both reload failures and non-500 removal errors so each path ends with the
        // loader hidden and a toast.
        val showErrorAndHideLoader = fun () {
            view?.hideLoader()
            toast(NNSettingsString("DefaultApiErrorMessage"))
        }

        view?.showLoader(false, true)
        BasketManager.removeFromBasket(product, trackingInterface, { basket, error ->
            when {
                basket != null -> {
                    // The basket is fetched before the shipping methods, and the adapter is only
                    // updated after both succeed.
                    CheckoutApi.getCheckoutBasket({
                        CheckoutApi.getShippingMethods({
                            view?.hideLoader()
                            view?.updateShippingMethodAdapter()
                            view?.playAnimation()
                        }, { showErrorAndHideLoader() })
                    }, { showErrorAndHideLoader() })
                }
                // A 500 status gets the dedicated delivery-pass failure view instead of the
                // generic toast.
                error is HttpStatusException && error.statusCode == 500 -> {
                    view?.deliveryPassFailure()
                    view?.hideLoader()
                }
                else -> showErrorAndHideLoader()
            }
        })
    }

    /**
     * When a shipping method is selected, update the variable and change the price in the sticky summary
     */
    fun shippingMethodSelected(shippingMethod: ShippingMethod) {
        selectedShippingMethod = shippingMethod
        updateBottomSummary(shippingMethod.price, shippingMethod.methodName)
    }

    /**
     * On button click on the sticky summary, take the appropriate action depending on the delivery option chosen
     */
    fun stickyButtonClicked() {
        selectedShippingMethod?.let { shippingMethod ->
            TrackingManager.trackCheckoutOption(CheckoutStep.ADDRESS, shippingMethod.serviceLevel)

            // Order matters: a method flagged as both nominated day and precise goes to the
            // nominated-day screen.
            when {
                shippingMethod.isNominatedDay -> view?.continueToNominatedDay()
                shippingMethod.isNominatedPrecise -> view?.continueToNominatedPrecise(shippingMethod.price)
                else -> {
                    view?.showLoader(false, true)
                    // The method is serialized to JSON and substituted for the {OPTION}
                    // placeholder of the APISetShippingMethod request.
                    LayoutInflaterUtils
                        .apiRequest(BooleanApiResponse::class.java, "APISetShippingMethod")
                        .replacement("{OPTION}", JsonMapper.string(shippingMethod))
                        .listener(ShippingMethodResponseCallback(this, shippingMethod))
                        .errorListener(ShippingErrorCallback(this))
                        .go()
                }
            }

            // Runs for every branch right after dispatch, not after the save request completes.
            TrackingManager.trackDeliveryOption(shippingMethod)
        }
    }

    /**
     * Update the sticky summary with the provided values
     */
    fun updateBottomSummary(price: Double, shippingMethod: String) {
        // Without a checkout basket in the session the summary is left unchanged.
        CheckoutSession.data.checkoutBasket?.basket?.let { basket ->
            val currencyCode = basket.billingCurrencyCode
            // Each row is a label, formatted amount and view id; subtotal and shipping rows are
            // always present, promo rows only when discounts exist.
            val leftColumn = mutableListOf<Triple<String, String, Int>>().apply {
                add(
                    Triple(
                        first = NNSettingsString("StickySummarySubtotal"),
                        second = basket.nonDiscountedSubTotal.formatPrice(currencyCode),
                        third = R.id.sticky_subtotal_row
                    )
                )

                val methodVars = mapOf("{DELIVERY_METHOD}" to shippingMethod)
                add(
                    Triple(
                        first = NNSettingsString("StickySummaryShipping", methodVars),
                        second = price.formatPrice(currencyCode),
                        third = R.id.sticky_delivery_row
                    )
                )

                basket.discounts?.let {
                    // A zero basket discount adds no row, while every item-level discount adds
                    // one, using an empty amount when amountOff is null.
                    if (it.totalBasketDiscountExcludingShipping > 0) {
                        add(
                            Triple(
                                first = NNSettingsString("StickySummaryPromo"),
                                second = it.totalBasketDiscountExcludingShipping.formatPrice(currencyCode, true),
                                third = R.id.sticky_basket_promo_row
                            )
                        )
                    }
                    it.itemLevelDiscounts.forEach {
                        add(
                            Triple(
                                first = it.displayMessage,
                                second = it.amountOff?.formatPrice(currencyCode, true) ?: "",
                                third = R.id.sticky_item_promo_row
                            )
                        )
                    }
                }
            }

            view?.apply {
                // The total adds the shipping price to the basket subtotal without shipping, e.g.
                // 3.99 plus 20.00 shows 23.99 in the billing currency.
                setSummaryValues((price + basket.subTotalNoShipping).formatPrice(basket.billingCurrencyCode), leftColumn, true)
                showSummaryButton(NNSettingsString("ConfirmShippingMethodButtonText"), R.drawable.btn_ripple_primary, -1)
            }
        }
    }
}
