/*
 * Shows the collection details for a chosen pickup store: its address, a numbered list of
 * collection requirements and a phone number field. The activity builds the layout and requirement
 * rows, wires the buttons and then hands the intent to the presenter. The presenter loads the
 * store and calls back into setAddress. On continue, the presenter either calls
 * continueToShippingMethods or reports a problem through showPhoneError.
 */
package com.ixnevia.android.checkout.pickup.collectiondetails

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.pickup.model.PickupStore
import com.ixnevia.android.checkout.pickup.model.PickupStoreInfo
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import com.ixnevia.android.checkout.storedetails.CheckoutStoreDetailsActivity
import com.ixnevia.android.databinding.ActivityPickupCollectionDetailBinding
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.afterTextChanged
import kotlinx.android.synthetic.main.activity_checkout.*
import kotlinx.android.synthetic.main.activity_pickup_collection_detail.*

class PickupCollectionDetailsActivity : CheckoutActivity<PickupCollectionDetailsContract.View, PickupCollectionDetailsPresenter>(), PickupCollectionDetailsContract.View {

    companion object {
        const val EXTRA_PICKUP_STORE = "EXTRA_PICKUP_STORE"
        const val EXTRA_PICKUP_COUNTRY = "EXTRA_PICKUP_COUNTRY"
        const val EXTRA_PICKUP_PROVIDER = "EXTRA_PICKUP_PROVIDER"

        /**
         * The presenter reads all three extras back with these same keys in init, so callers must
         * supply every one of them.
         */
        fun createIntent(context: Context, storeId: String, country: String, provider: String): Intent {
            return Intent(context, PickupCollectionDetailsActivity::class.java).apply {
                putExtra(EXTRA_PICKUP_STORE, storeId)
                putExtra(EXTRA_PICKUP_COUNTRY, country)
                putExtra(EXTRA_PICKUP_PROVIDER, provider)
            }
        }
    }

    override fun onCreate() {
        val binding = ActivityPickupCollectionDetailBinding.inflate(layoutInflater)
        inflateScrollView(binding.root)
        title = NNSettingsString("CollectionDetailsTitle")

        // Requirement rows come from numbered settings keys until the first empty one
        for (i in 1..java.lang.Integer.MAX_VALUE) {
            // With keys CollectDetailsInfo1 and CollectDetailsInfo2 set and CollectDetailsInfo3
            // empty, two rows are added, numbered 1 and 2, because the row number is the loop
            // index itself.
            val info = NNSettingsString("CollectDetailsInfo$i")
            if (info.isEmpty()) break

            pickup_collection_details_requirements.addView(
                pickup_collection_details_requirements.layoutInflater()
                    .inflate(R.layout.item_pickup_requirement, pickup_collection_details_requirements, false)
                    .also {
                        it.findViewById<TextView>(R.id.pickup_requirements_number).text = i.toString()
                        it.findViewById<TextView>(R.id.pickup_requirements_detail).text = info
                    }
            )
        }

        pickup_collection_details_continue.setOnClickListener {
            // The raw field text is passed on without any checks here; the presenter and the
            // server decide whether it is acceptable.
            presenter.continueClicked(pickup_collection_details_number.text.toString())
        }
        pickup_collection_details_info.setOnClickListener {
            presenter.infoClicked()
        }
        // Any edit clears a shown error, because passing null restores the normal hint style and
        // removes the error text.
        pickup_collection_details_number.afterTextChanged { showPhoneError(null) }

        // This runs last, after the views exist, because the presenter's load callbacks write into
        // this layout.
        presenter.init(intent)
    }

    override fun openStoreInfo(storeInfo: PickupStoreInfo) {
        startActivity(CheckoutStoreDetailsActivity.createIntent(this, storeInfo))
    }

    override fun setAddress(store: PickupStore) {
        // The store name and the formatted address are placed on two separate lines of the address
        // view.
        RIFormatter.from("{NAME}\n{ADDRESS}")
            .with("{NAME}", store.storeName)
            .font(R.font.proximanova_semibold)
            .with("{ADDRESS}", store.formattedAddress())
            .into(pickup_collection_details_address)
    }

    override fun continueToShippingMethods() {
        startActivity(Intent(this, ShippingMethodActivity::class.java))
    }

    override fun showPhoneError(error: String?) {
        // A null or empty error selects HintTextAppearance; any other value falls through the
        // elvis to ErrorTextAppearance.
        pickup_collection_details_number_input.setHintTextAppearance(
            (error.isNullOrEmpty()).then(R.style.HintTextAppearance) ?: R.style.ErrorTextAppearance
        )
        pickup_collection_details_number_input.error = error

        if (!error.isNullOrEmpty()) {
            // The scroll is posted to the view so that it runs after the error has been applied,
            // which brings the phone field back into view at the top.
            pickup_collection_details_number_input.post {
                checkout_scrollview.smoothScrollTo(0, 0)
            }
        }
    }

    override fun createPresenter() = PickupCollectionDetailsPresenter()
}
