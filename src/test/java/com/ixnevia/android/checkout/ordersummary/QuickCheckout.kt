package com.ixnevia.android.checkout.ordersummary

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ViewIds
import app.basket.BasketManager
import app.checkout.callbacks.CheckoutSession
import app.checkout.preferences.CheckoutPreferencesRepository
import app.login.LoginRepository
import app.tracking.basket.TrackingParams
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.utils.bottomsheets.NewCardBottomSheet
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.waitUntil
import java.net.HttpURLConnection
import java.net.URL

/**
 * Jane (the stand-in's account) signed in, a dress in her bag, checkout started as the bag does, and
 * her checkout preferences set through the app's repository: home delivery to her default address,
 * standard delivery, her saved Visa.
 */
object QuickCheckout {
    private val tracking = object : TrackingParams {
        override fun getSubstitutions(): Map<String, Any> = emptyMap()
    }

    fun prepare() {
        testsupport.AppTestBase.prepare()
        stub.backend.Server.start(18080).reset()
        var signedIn: Boolean? = null
        LoginRepository.backgroundLogin("jane.doe@example.com", "Shop4Fun!", true, { signedIn = true }, { _, _ -> signedIn = false })
        waitUntil("sign in") { signedIn != null }
        check(signedIn == true) { "sign in failed" }
        var added: Boolean? = null
        BasketManager.addProduct("100101", "10010102", tracking) { _, ok, _, _ -> added = ok }
        waitUntil("add to bag") { added != null }
        var currency: String? = null
        BasketManager.getBasket { currency = it?.billingCurrencyCode }
        waitUntil("bag") { currency != null }
        CheckoutSession.data.billingCurrency = currency!!
        var started: Boolean? = null
        BasketManager.initCheckout({ started = true }, { started = false })
        waitUntil("checkout start") { started != null }
        val steps = mutableListOf<String>()
        CheckoutPreferencesRepository.setDeliveryType("DELIVERY") { ok, _ -> steps += "type $ok" }
        CheckoutPreferencesRepository.setDeliveryMethod("STANDARD", { ok -> steps += "method $ok" })
        CheckoutPreferencesRepository.setPreferredPayment("CARD", "card-1", "A-1", { steps += "payment true" }, { steps += "payment false" })
        CheckoutPreferencesRepository.setDefaultAddress("A-1", { steps += "address true" }, { steps += "address false" })
        waitUntil("preferences") { steps.size == 4 }
        check(steps.none { it.endsWith("false") }) { "preferences: $steps" }
    }

    /** The order summary, opened as the bag's checkout button opens it, with its list drawn. */
    fun openSummary(): OrderSummaryActivity {
        val summary = Robolectric.buildActivity(OrderSummaryActivity::class.java).setup().get()
        val list = summary.findViewById<androidx.recyclerview.widget.RecyclerView>(app.ViewIds.checkout_recyclerview)
        waitUntil("order summary list") { (list.adapter?.itemCount ?: 0) > 0 }
        waitUntil("order summary payment row") { summary.findViewById<TextView?>(R.id.order_summary_cvv_edit) != null }
        return summary
    }

    /** The summary's payment sheet, with a new Visa 4111 1111 1111 1111 typed into its card form and submitted. */
    fun addNewCard(summary: OrderSummaryActivity): DialogFragment {
        CheckoutFlow.click(summary, "visa ending 4242")
        val methods = summary.supportFragmentManager.findFragmentByTag("BottomSheetTag") as DialogFragment
        CheckoutFlow.click(methods.requireDialog().window!!.decorView, "Add a new card")
        val sheet = summary.supportFragmentManager.fragments.filterIsInstance<NewCardBottomSheet>().single()
        waitUntil("the card form") { sheet.view?.findViewWithTag<View>("{CVV}") != null }
        val form = sheet.requireView()
        fun field(name: String) = form.findViewWithTag<View>(name).findViewById<EditText>(ViewIds.form_item_edit)
        field("{CARDNUMBER}").setText("4111 1111 1111 1111")
        field("{CARDEXPIRY}").setText("12/30")
        field("{CVV}").setText("737")
        form.findViewById<TextView>(R.id.form_submit_button).performClick()
        return methods
    }

    /** Sets the stand-in payment provider to paid or unpaid (test code only). */
    fun setProviderPaid(paid: Boolean) {
        val c = URL("http://127.0.0.1:18080/admin/paymentProvider?paid=$paid").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        check(c.responseCode == 200) { "admin: ${c.responseCode}" }
        c.disconnect()
    }

    fun latestDialogText(): String? =
        (ShadowDialog.getLatestDialog() as? Dialog)?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.dialog_message)?.text?.toString()

    fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        var intent: android.content.Intent? = null
        waitUntil("${cls.simpleName} started") {
            intent = shadowOf(from).nextStartedActivity ?: intent
            intent?.component?.className == cls.name
        }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
