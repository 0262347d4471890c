/*
 * Shows the checkout's delivery type choices in a vertical list and sends the user to address
 * selection, pickup search or the GarriLinActivity screen. On creation it prepares the list and
 * asks the presenter to load the available types and the delivery pass. It implements
 * DeliveryTypeView, so setAdapter fills the list and the goTo methods open the next screen.
 * Tapping a row calls presenter.deliveryTypeSelected. Both the system back key and the toolbar
 * home button open the exit-checkout dialog instead of leaving.
 */
package com.ixnevia.android.checkout.deliverytype

import android.content.Intent
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.checkout.delivery.DeliveryTypeAdapter
import app.checkout.delivery.DeliveryTypePresenter
import app.checkout.delivery.DeliveryTypeView
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Telemetry
import app.tracking.TrackingManager
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.addresses.selectaddress.ShippingAddressSelectionActivity
import com.ixnevia.android.checkout.garrilin.GarriLinActivity
import com.ixnevia.android.checkout.deliverytype.model.DeliveryTypeInfo
import com.ixnevia.android.checkout.model.CheckoutBasket
import com.ixnevia.android.checkout.pickup.search.PickupSearchActivity

class DeliveryTypeActivity : CheckoutActivity<DeliveryTypeView, DeliveryTypePresenter>(), DeliveryTypeView {

  override fun onCreate() {
    // Must run before the lookup below, because the RecyclerView has to be in the layout before
    // findViewById can return it.
    inflateRecyclerView()
    // A RecyclerView with no layout manager shows no rows, so this is set before the presenter
    // loads any data.
    findViewById<RecyclerView>(ViewIds.checkout_recyclerview).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    setTitle(NNSettingsString("NavDeliveryTypeTitle"))
    presenter.loadAvailableTypes()
    presenter.loadDeliveryPass()
    // The initialisation event is logged to both telemetry and tracking, once per onCreate.
    Telemetry.logEvent("Ck2CheckoutInitialised", mapOf("Start" to NNSettingsString("QubitCheckoutOneJourney")))
    TrackingManager.trackInteraction(NNSettingsString("QubitCheckoutJourneyInitialised"), NNSettingsString("QubitCheckoutOneJourney"))
  }

  override fun onBackPressed() {
    showExitCheckoutDialog()
  }

  override fun createPresenter() = DeliveryTypePresenter()

  override fun setAdapter(deliveryTypeInfo: List<DeliveryTypeInfo>) {
    // Each call builds a new adapter, which replaces any list shown before, and each row click
    // passes its item to the presenter.
    findViewById<RecyclerView>(ViewIds.checkout_recyclerview).adapter = DeliveryTypeAdapter(deliveryTypeInfo, { presenter.deliveryTypeSelected(it) })
  }

  override fun goToAddresses() = startActivity(Intent(this, ShippingAddressSelectionActivity::class.java))

  override fun goToPickupSearch() = startActivity(Intent(this, com.ixnevia.android.checkout.pickup.search.PickupSearchActivity::class.java))

  override fun goToCfsSearch() = startActivity(Intent(this, GarriLinActivity::class.java))

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // android.R.id.home is the toolbar's up button, handled here the same way as the back key.
    return if (item.itemId == android.R.id.home) {
      showExitCheckoutDialog()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  override fun setStickySummary(checkoutBasket: CheckoutBasket?, animate: Boolean, termsText: Boolean) {
    super.setStickySummary(checkoutBasket, animate, termsText)
    // A view is tracked every time the summary is set, not only on the first call.
    TrackingManager.trackView(this, true)
  }
}
