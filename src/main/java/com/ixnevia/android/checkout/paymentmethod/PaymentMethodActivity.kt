/*
 * Lists the checkout payment options and sends the user to card payment, gift card entry, billing
 * address selection or the order summary, as the presenter directs. onCreate prepares the list and
 * asks the presenter for methods. The presenter answers through addPaymentMethods, which builds
 * the adapter; the adapter's callbacks pass selections, gift card taps and disabled-brand alerts
 * back. The gift card and complete-order methods use the lateinit adapter, so addPaymentMethods
 * must have run before they are called. A gift card result returns through onActivityResult, which
 * collapses the sticky summary on success and then has the presenter refresh the basket.
 */
package com.ixnevia.android.checkout.paymentmethod

import android.content.Intent
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.checkout.giftcard.GiftCardPaymentPresenter
import app.checkout.giftcard.PaymentMethodAdapter
import app.checkout.giftcard.PaymentMethodsView
import com.cyrolor.framework.nnbase.extensions.gone
import androidx.core.view.updatePadding
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.addresses.selectaddress.BillingAddressSelectionActivity
import com.ixnevia.android.checkout.card.carddetails.PayWithCardActivity
import com.ixnevia.android.checkout.card.giftcard.GiftCardActivity
import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod
import timber.log.Timber

class PaymentMethodActivity : CheckoutActivity<PaymentMethodsView, GiftCardPaymentPresenter>(), PaymentMethodsView {

    companion object {
        /**
         * Request code sent with the gift card screen launch in continueToGiftCard.
         */
        const val REQUEST_GIFT_CARD = 1000
    }

    lateinit var adapter: PaymentMethodAdapter

    override fun createPresenter(): GiftCardPaymentPresenter {
        return GiftCardPaymentPresenter()
    }

    override fun onCreate() {
        inflateRecyclerView()
        title = NNSettingsString("NavPaymentMethodsTitle")
        findViewById<RecyclerView>(ViewIds.checkout_recyclerview).apply {
            layoutManager = LinearLayoutManager(this@PaymentMethodActivity, LinearLayoutManager.VERTICAL, false)
        }
        // Whether the sticky summary starts expanded comes from the launching intent and defaults
        // to false when the extra is absent.
        expanded = intent.getBooleanExtra("EXTRA_SHOW_SUMMARY", false)
        presenter.loadAvailableMethods()
    }

    override fun addPaymentMethods(methods: List<PaymentMethod>?, giftCardTotal: Double, isZeroValueOrder: Boolean) {
        // On a null list no adapter is built or attached.
        if (methods == null) return
        // The adapter takes, in order: the selection handler, the gift card handler, the gift card
        // total, the disabled-brand handler and the zero-value flag.
        adapter = PaymentMethodAdapter(methods, {
            presenter.paymentMethodSelected(it)
        }, {
            continueToGiftCard()
        }, giftCardTotal, {
            showDisabledPaymentAlert(it)
        }, isZeroValueOrder)
        findViewById<RecyclerView>(ViewIds.checkout_recyclerview).adapter = adapter
    }

    override fun continueToCardPayment() {
        Timber.i("Selected card payment")
        startActivity(Intent(this, PayWithCardActivity::class.java))
    }

    fun continueToGiftCard() {
        Timber.i("Selected gift card")
        startActivityForResult(Intent(this, GiftCardActivity::class.java), REQUEST_GIFT_CARD)
    }

    override fun continueToAddBilling() {
        Timber.i("Require GC address")
        val intent = Intent(this, BillingAddressSelectionActivity::class.java)
        intent.putExtra("EXTRA_REQUIRES_BILLING", true)
        startActivity(intent)
    }

    override fun continueToOrderSummary(paymentInitialized: Boolean) {
        startActivity(OrderSummaryActivity.createFullJourneyIntent(this))
    }

    override fun showGiftCardButton(text: String) {
        adapter.showGiftCard(text)
    }

    override fun hideGiftCardButton() {
        adapter.hideGiftCard()
    }

    override fun enableCompleteOrder(enabled: Boolean) {
        if (enabled) {
            showSummaryButton(
                    NNSettingsString("GiftCardPaymentMethodCompleteOrderButton"),
                    R.drawable.btn_ripple_primary,
                    Color.WHITE
            )
            // The adapter is told as well, so the list reflects the enabled state alongside the
            // sticky button.
            adapter.enableCompleteOrder()
        } else {
            hideSummaryButton()
        }
    }

    override fun onStickySummaryButtonClick() {
        presenter.completeOrderSelected()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Collapse the sticky summary: hide its contents and clear its top padding
            val summary = findViewById<ConstraintLayout>(R.id.sticky_summary)
            expanded = false
            (0 until summary.childCount).forEach {
                summary.getChildAt(it).gone()
            }
            summary.updatePadding(top = 0)
        }
        // Runs for every result, and passes whether the gift card screen finished with RESULT_OK.
        presenter.refreshCheckoutBasket(resultCode == RESULT_OK)
    }

    fun showDisabledPaymentAlert(brandCode: String?) {
        // The dialog key is the brand code with a fixed suffix, so brand "ABC" shows
        // "ABCPaymentDisabled".
        showDialog("${brandCode}PaymentDisabled")
    }
}
