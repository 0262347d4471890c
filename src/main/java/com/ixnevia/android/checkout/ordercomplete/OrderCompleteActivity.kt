/*
 * Shows the confirmation screen after checkout, filling it from CheckoutSession.data and
 * NNSettings values. onCreate tracks the order, builds the delivery text and order number, shows
 * an optional text block and picks the buttons through CheckoutStore. It then clears
 * BasketManager's basket and requests it again through MigratedSplitCallback. Leaving by back, or
 * returning from the background, resets the checkout session.
 */
package com.ixnevia.android.checkout.ordercomplete

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.core.ForegroundTracker
import app.telemetry.Preferences
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.show
import androidx.core.view.updatePadding
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsColourInt
import com.ixnevia.android.utils.NNSettingsString
import app.ViewIds
import app.checkout.preferences.CheckoutStore
import app.basket.BasketManager
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.CheckoutView2
import app.checkout.ordercomplete.OrderCompleteContinueClickListener
import app.checkout.ordercomplete.OrderCompletePreferencesClickListener
import app.checkout.ordercomplete.OrderCompleteShopClickListener
import com.ixnevia.android.databinding.ActivityOrderCompleteBinding
import app.extensions.StyledText
import app.extensions.formatWithOrdinal
import app.tracking.TrackingManager
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.homescreen.HomescreenActivity
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class OrderCompleteActivity : CheckoutActivity<CheckoutView2, CheckoutPresenter<CheckoutView2>>() {

    companion object IntentFactory {
        /**
         * Index 0 opens the home screen with NEW_TASK and CLEAR_TASK, and index 1 opens this
         * screen; passed to startActivities, they clear the old task and leave home beneath the
         * confirmation.
         */
        fun createOrderCompleteIntents(context: Context): Array<Intent?> {
            return arrayOfNulls<Intent>(2).also {
                it[0] = Intent(context, HomescreenActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                it[1] = Intent(context, OrderCompleteActivity::class.java)
            }
        }
    }

    object MigratedSplitCallback : Function1<Basket?, Unit> {

        /**
         * A null basket stores nothing and keeps the previous flag; otherwise the flag is true if
         * any line item is migrated, so one migrated item out of three gives true.
         */
        override fun invoke(basket: Basket?) {
            basket?.let {
                val hasMigratedItem = basket.lineItems.find { item -> item.migratedItem } != null
                Preferences.putBoolean("PREF_SHOW_MIGRATED_SPLIT", hasMigratedItem)
            }
        }
    }

    override fun onCreate() {
        setContentView(ActivityOrderCompleteBinding.inflate(layoutInflater).root)
        title = NNSettingsString("NavOrderCompleteTitle")
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // Sets only the left padding, to 48dp converted to pixels.
        baseBinding.toolbarBinding.toolbarTitle.updatePadding(48.dpToPx())

        Timber.i("Order complete")

        TrackingManager.trackOrderComplete(this, CheckoutSession.data)

        // Click-and-collect uses the customer collection date and other modes use the latest
        // delivery date; a missing basket or shipping option gives null.
        val deliveryDate =
            if (CheckoutSession.data.checkoutMode == "CheckoutClickAndCollectDeliveryTag") {
                CheckoutSession.data.checkoutBasket?.shippingOption?.customerCollectionDate
            } else {
                CheckoutSession.data.checkoutBasket?.shippingOption?.latestDeliveryDate
            }
        // Converts the date from the API date format setting to the display format setting; a null
        // date becomes an empty string.
        val deliveryDateParsed = deliveryDate?.formatWithOrdinal(
            NNSettingsString("DeliveryEstimateApiDateFormat"),
            NNSettingsString("OrderSummaryDeliveryEstimateDateFormat")
        ) ?: ""
        // The empty-string fallback covers both branches, so a null basket or address in either
        // mode gives an empty string.
        val shippingAddress =
            if (CheckoutSession.data.checkoutMode == "CheckoutPickupDeliveryTag") {
                CheckoutSession.data.checkoutBasket?.basket?.shippingAddress?.pickupOrderCompleteFormat()
            } else {
                CheckoutSession.data.checkoutBasket?.basket?.shippingAddress?.orderCompleteFormat()
            } ?: ""

        // Replaces the template's two placeholders with the strings above, each followed by a bold
        // font call.
        StyledText.fromSetting("OrderCompleteDetailFormat")
                .with("{SHIPPING_ADDRESS}", shippingAddress)
                .font(R.font.union_bold).with("{DATE}", deliveryDateParsed).font(R.font.union_bold)
                .into(findViewById<TextView>(ViewIds.order_complete_details))

        findViewById<TextView>(ViewIds.order_complete_order_number).text = CheckoutSession.data.orderNumber

        // If a text block is defined in settings show it, otherwise leave it hidden as default
        if (NNSettingsBool("OrderCompleteTextBlockEnabled")) {
            findViewById<View>(ViewIds.order_complete_text_block_background).run {
                backgroundTintList = ColorStateList.valueOf(NNSettingsColourInt("OrderCompleteTextBlockBackgroundColour"))
                show()
            }
            findViewById<TextView>(ViewIds.order_complete_text_block_title).run {
                setTextColor(NNSettingsColourInt("OrderCompleteTextBlockTextColour"))
                show()
            }
            findViewById<TextView>(ViewIds.order_complete_text_block_text).run {
                setTextColor(NNSettingsColourInt("OrderCompleteTextBlockTextColour"))
                show()
            }
        }

        // With the preferences call to action, primary opens preferences, secondary goes shopping
        // and their group is shown; otherwise only the primary button changes.
        if (CheckoutStore.data.shouldShowCtaOrderConfirmation()) {
            findViewById<TextView>(ViewIds.order_complete_primary_button).run {
                text = NNSettingsString("CheckoutPreferencesOrderCompletePrimaryButton")
                // Inside run, this is the TextView, so the activity has to be qualified; the
                // secondary button call is outside run.
                setOnClickListener(OrderCompletePreferencesClickListener(this@OrderCompleteActivity))
            }
            findViewById<TextView>(ViewIds.order_complete_secondary_button).setOnClickListener(OrderCompleteShopClickListener(this))
            findViewById<Group>(ViewIds.order_complete_prefs_group).show()
        } else {
            findViewById<TextView>(ViewIds.order_complete_primary_button).run {
                text = NNSettingsString("OrderCompleteContinueShoppingButtonTitle")
                setOnClickListener(OrderCompleteContinueClickListener(this@OrderCompleteActivity))
            }
        }

        // Clearing first means the finished order's basket is no longer held before the new
        // request.
        BasketManager.basket = null
        // Reload the basket to record whether it still holds migrated items
        BasketManager.getBasket(MigratedSplitCallback)
        // Posts a DeliveryScreen event on the default EventBus once setup is done.
        EventBus.getDefault().post(CheckoutSession.DeliveryScreen())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Resets after the superclass handles back, which clears the order data read in onCreate.
        CheckoutSession.resetCheckoutSession()
    }

    override fun onAppEnteredForeground(event: ForegroundTracker.ForegroundEvent) {
        // Refreshes login, clears the session and closes this screen, so it is not shown again
        // without order data.
        presenter.refreshLogin()
        CheckoutSession.resetCheckoutSession()
        finish()
    }

    override fun createPresenter(): CheckoutPresenter<CheckoutView2> = CheckoutPresenter()
}
