/*
 * Screen where the user picks a state or region for either the shipping or the billing address,
 * chosen by the intent's shipping flag. createIntent packs the state list and two flags into
 * extras; onCreate reads them back, shows the matching session address and title, fills the list
 * through StateSelectionAdapter and hands both flags to the next button's click listener. The
 * shipping flag also picks the settings key that gives the progress value.
 */
package com.ixnevia.android.checkout.addresses.selectaddress

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.then
import app.ViewIds
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.CheckoutView
import app.checkout.callbacks.CheckoutView2
import checkout.addresses.v1.selectaddress.StateSelectionClickListener
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.model.State

class StateSelectionActivity : CheckoutActivity<CheckoutView2, CheckoutView<CheckoutView2>>() {

    override fun createPresenter(): CheckoutView<CheckoutView2> = CheckoutPresenter()

    override val progress: Int get() {

        // Example: with the shipping flag set, the key becomes
        // StateSelectionActivityShippingCheckoutProgress.
        val isShipping = intent.getBooleanExtra(EXTRA_SHIPPING_BOOLEAN, false)

        return NNSettingsInt(
                StateSelectionActivity::class.java.simpleName + (isShipping.then { "Shipping" } ?: "Billing") + "CheckoutProgress")
    }

    override fun onCreate() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_state_selection)

        // A missing list gives an empty recycler rather than a crash; a missing shipping flag
        // falls to the billing branch.
        val list = intent.getParcelableArrayListExtra<State>(EXTRA_STATE_LIST) ?: arrayListOf()
        val isShipping = intent.getBooleanExtra(EXTRA_SHIPPING_BOOLEAN, false)
        val isOrderSummary = intent.getBooleanExtra(EXTRA_SUMMARY, false)

        findViewById<TextView>(ViewIds.state_next_button).text = NNSettingsString("StateNextButtonText")

        when {
            isShipping -> {
                // If the session holds no address of this kind, the text is set to null.
                findViewById<TextView>(ViewIds.state_address_text).text = CheckoutSession.data.shippingAddress?.stateSelectFormat()
                findViewById<TextView>(ViewIds.state_title_text).text = NNSettingsString("SelecteRegionTitle")
            }
            else -> {
                findViewById<TextView>(ViewIds.state_address_text).text = CheckoutSession.data.billingAddress?.stateSelectFormat()
                findViewById<TextView>(ViewIds.state_title_text).text = NNSettingsString("SelectedStateBillingTitle")
            }

        }


        val stateRecycler = findViewById<RecyclerView>(ViewIds.state_recycler)
        stateRecycler.layoutManager = LinearLayoutManager(stateRecycler.context)
        stateRecycler.adapter = StateSelectionAdapter(list, isShipping)

        // The order summary flag is passed on as isFullJourney.
        findViewById<TextView>(ViewIds.state_next_button).setOnClickListener(StateSelectionClickListener(
                isShipping = isShipping,
                isFullJourney = isOrderSummary,
                activity = this
        ))
    }

    companion object {
        fun createIntent(context: Context, list: ArrayList<State>, isShipping: Boolean, isOrderSummary: Boolean): Intent {

            val intent = Intent(context, StateSelectionActivity::class.java)

            // State has to be Parcelable for the list to travel as an extra; the keys are private,
            // so only this class can read or write these extras, and other screens launch it
            // through createIntent.
            intent.putExtra(EXTRA_STATE_LIST, list)
            intent.putExtra(EXTRA_SHIPPING_BOOLEAN, isShipping)
            intent.putExtra(EXTRA_SUMMARY, isOrderSummary)

            return intent
        }

        private const val EXTRA_STATE_LIST = "EXTRA_STATE_LIST"
        private const val EXTRA_SHIPPING_BOOLEAN = "EXTRA_SHIPPING_BOOLEAN"
        private const val EXTRA_SUMMARY = "EXTRA_SUMMARY"

    }
}
