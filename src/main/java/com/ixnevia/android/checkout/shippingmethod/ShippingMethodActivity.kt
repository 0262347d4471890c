/*
 * Shows the delivery-options step of checkout. onCreate asks the presenter for the default
 * shipping method, and the presenter answers through setAdapter, which builds the list from the
 * shipping methods and delivery-pass data in CheckoutSession. Choices in the list go to the
 * presenter, which routes on through the continueTo methods. The quick-checkout intent extra sets
 * the route: it is passed on to the nominated-day screen, and it sends the payment step straight
 * to the order summary. Adding or removing a delivery pass refreshes the list and its
 * delivery-pass view from the session basket.
 */
package com.ixnevia.android.checkout.shippingmethod

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.DeliveryPassListener
import app.checkout.shipping.ShippingMethodAdapter
import app.checkout.shipping.ShippingMethodPresenter
import app.checkout.shipping.ShippingMethodView
import app.bottomsheet.listeners.DeliveryPassCallback
import app.tracking.basket.TrackingParams
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity
import com.ixnevia.android.checkout.paymentmethod.PaymentMethodActivity
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.checkout.shippingmethod.nominatedday.NominatedDayActivity
import com.ixnevia.android.utils.bottomsheets.DeliveryPassBottomSheet
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.ixnevia.android.utils.NNSettingsString
import timber.log.Timber

class ShippingMethodActivity : CheckoutActivity<ShippingMethodView, ShippingMethodPresenter>(),
    ShippingMethodView, DeliveryPassListener, DeliveryPassCallback, TrackingParams {

    /**
     * Null until setAdapter runs, so updates made through ?. before that are silently skipped.
     */
    private var shippingAdapter: ShippingMethodAdapter? = null

    override fun continueToNominatedDay() {
        Timber.i("Selected nominated day")
        // The quick-checkout flag is forwarded so the next screen keeps the same route.
        startActivity(
            NominatedDayActivity.createIntent(
                this,
                NominatedDayActivity.NominatedTime.DAY,
                quickCheckout = intent.getBooleanExtra("EXTRA_FROM_QUICK_CHECKOUT", false)
            )
        )
    }

    /**
     * Like the nominated-day route, but it uses PRECISE and also passes the price on.
     */
    override fun continueToNominatedPrecise(price: Double) {
        Timber.i("Selected nominated precise")
        startActivity(
            NominatedDayActivity.createIntent(
                this,
                NominatedDayActivity.NominatedTime.PRECISE,
                price,
                intent.getBooleanExtra("EXTRA_FROM_QUICK_CHECKOUT", false)
            )
        )
    }

    override fun continueToPayment() {
        // Quick checkout skips choosing a payment method and goes directly to the order summary.
        if (intent.getBooleanExtra("EXTRA_FROM_QUICK_CHECKOUT", false)) {
            startActivity(Intent(this, OrderSummaryActivity::class.java))
        } else {
            // This local shadows the activity's own intent, so the summary extra goes on the new
            // intent only.
            val intent = Intent(this, PaymentMethodActivity::class.java)
            intent.putExtra("EXTRA_SHOW_SUMMARY", true)
            startActivity(intent)
        }
    }

    /**
     * The list is refreshed first so the animation runs against the current methods.
     */
    override fun deliveryPassAdded() {
        updateShippingMethodAdapter()
        playAnimation()
    }

    override fun deliveryPassFailure() {
        showDeliveryPassFailure()
    }

    override fun onCreate() {
        inflateRecyclerView()
        title = NNSettingsString("DeliveryOptionsTitle")
        presenter.getDefaultShippingMethod()
    }

    override fun onStickySummaryButtonClick() {
        presenter.stickyButtonClicked()
    }

    override fun playAnimation() {
        // A missing basket or a null flag becomes false through orFalse.
        shippingAdapter?.updateDeliveryPassView(
            CheckoutSession.data.checkoutBasket?.basket?.hasDeliveryPassLineItem.orFalse()
        )
    }

    override fun removeDeliveryPass(product: LineItem) {
        presenter.removeDeliveryPass(product, this)
    }

    override fun setAdapter(defaultMethod: ShippingMethod?) {
        // A new adapter is built on each call from the current session data, replacing any earlier
        // one; a selection in it is forwarded to the presenter.
        shippingAdapter = ShippingMethodAdapter(
                CheckoutSession.data.shippingMethods,
                CheckoutSession.data.deliveryPassData,
                defaultMethod,
                this,
                { shippingMethod -> presenter.shippingMethodSelected(shippingMethod) }
            )
        findViewById<RecyclerView>(ViewIds.checkout_recyclerview).apply {
            setLayoutManager(LinearLayoutManager(context))
            setAdapter(shippingAdapter)
        }
    }

    override fun showDeliveryPassBottomSheet(productId: String?, variantId: String?, cost: String?) {
        // Null ids or cost become empty strings before the sheet is created.
        DeliveryPassBottomSheet.createInstance(productId.orEmpty(), variantId.orEmpty(), cost.orEmpty())
            .show(this.supportFragmentManager, null)
    }

    override fun showDeliveryPassFailure() {
        showDialog("DeliveryPassServerError")
    }

    override fun updateShippingMethodAdapter() {
        // After a basket change, the presenter picks the applicable method again, and the adapter
        // gets the session's current method list along with it.
        val defaultShipping = presenter.findApplicableShippingMethod()
        shippingAdapter?.updateShippingMethods(CheckoutSession.data.shippingMethods, defaultShipping)
    }

    override fun createPresenter(): ShippingMethodPresenter {
        return ShippingMethodPresenter()
    }

    companion object {}
}
