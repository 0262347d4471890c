/*
 * Base screen for adding a checkout address. The companion builds the launch intent and picks the
 * shipping or billing subclass from the address type. onCreate reads the continue-to-summary flag
 * back from that intent, hosts the form fragment for this screen's address type and sets up a
 * clear button in the toolbar. submit shows a blocking loader and sends the form values to the
 * add-address API, whose callbacks receive this activity. addressAdded returns RESULT_OK and
 * closes the screen.
 */
package com.ixnevia.android.checkout.addresses.addaddress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import app.ApiRequest
import app.ViewIds
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutView2
import app.home.showLoader
import checkout.addresses.v1.addaddress.AddAddressErrorCallback
import checkout.addresses.v1.addaddress.AddAddressResponseCallback
import checkout.addresses.v1.addaddress.ClearAddressClickListener
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.addresses.AddressType

abstract class AddAddressActivity : CheckoutActivity<CheckoutView2, CheckoutPresenter<CheckoutView2>>() {

	//region Fields And Constants

	companion object IntentFactory {
		val intentFactory = this
		/**
		 * For DELIVERY the shipping provider supplies the activity class; otherwise the Elvis
		 * falls back to the billing activity.
		 */
		fun createIntent(context: Context, addressType: AddressType, continueToSummary: Boolean = false): Intent = Intent(
			context, addressType.isDelivery().then(
				ShippingAddressActivityProvider
			) ?: AddBillingAddressActivity::class.java).apply {
			// onCreate reads this same key, so the two must match or the flag silently becomes
			// false.
			putExtra("EXTRA_CONTINUE_TO_SUMMARY", continueToSummary)
		}

		object ShippingAddressActivityProvider : () -> Class<AddShippingAddressActivity> {
			override fun invoke() = AddShippingAddressActivity::class.java
		}
	}

	/**
	 * Subclasses override this, and onCreate passes it to the form fragment.
	 */
	open val addressType: AddressType = AddressType.DELIVERY

	//endregion

	//region Lifecycle

	open fun addressAdded() {
		// RESULT_OK lets the launching screen tell a saved address from a cancelled one.
		setResult(Activity.RESULT_OK)
		finish()
	}

	override fun onCreate() {
		setContentView(null)
		this@AddAddressActivity.setTitle(NNSettingsString("AddAddressFormTitle"))

		// Defaults to false when the screen was started without the extra.
		setContinueToSummary(intent.getBooleanExtra(
			"EXTRA_CONTINUE_TO_SUMMARY",
			false
		))

		// Adds the form fragment for this screen's address type into the placeholder layout.
		supportFragmentManager.beginTransaction()
			.add(R.id.checkout_placeholder_layout, AddAddressFormFragment.createInstance(addressType))
			.commit()

		(findViewById<TextView>(ViewIds.toolbar_end_text).apply {
			text = NNSettingsString("AddAddressFormClearButton")
			// The toolbar's end text is relabelled as the clear action and made visible.
			this.setOnClickListener(ClearAddressClickListener(this@AddAddressActivity))
		}).show()
	}

	//endregion

	//region Methods

	open fun setContinueToSummary(continueToSummary: Boolean) {

	}

	override fun createPresenter(): CheckoutPresenter<CheckoutView2> = CheckoutPresenter()

	//endregion

	fun submit(subs: Map<String, String>) {
		// The loader is shown before the request is built and sent.
		showLoader(blocking = true)
		// subs supply the replacements for the APIAddAddress request. Success and error go to
		// callbacks built around this activity, and go() sends the request.
		ApiRequest(BooleanApiResponse::class.java)
			.apiKey("APIAddAddress")
			.replacements(subs)
			.listener(AddAddressResponseCallback(this@AddAddressActivity))
			.errorListener(AddAddressErrorCallback(this@AddAddressActivity))
			.go()
	}

}
