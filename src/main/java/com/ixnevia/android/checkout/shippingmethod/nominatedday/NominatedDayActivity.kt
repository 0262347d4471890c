/*
 * Lets the shopper pick a delivery day, and a time slot when one applies, in one of two modes,
 * then continue checkout. onCreate reads the mode and price from the intent built by createIntent,
 * sets titles and row visibility, wires both rows to click listeners and asks the presenter to
 * load slots. The presenter then drives the screen through the NominatedDateView methods: it fills
 * the dropdown labels, toggles the time row and opens one of four picker dialogs. Each dialog
 * reports the choice to the presenter before dismissing itself.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity
import com.ixnevia.android.checkout.paymentmethod.PaymentMethodActivity
import com.ixnevia.android.checkout.shippingmethod.model.DaySlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.DaySlotResponse
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseDaySlot
import com.ixnevia.android.checkout.shippingmethod.nominatedday.model.PreciseTimeSlot

import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import app.checkout.nominatedday.presenter.DaySelectionClickListener
import app.checkout.nominatedday.presenter.NominatedDateView
import app.checkout.nominatedday.presenter.NominatedDayPresenter
import app.checkout.nominatedday.presenter.TimeSelectionClickListener
import com.ixnevia.android.checkout.shippingmethod.nominatedday.dialogs.NominatedDayDialog
import com.ixnevia.android.checkout.shippingmethod.nominatedday.dialogs.PreciseDayDialog as NominatedPreciseDayDialog
import com.ixnevia.android.checkout.shippingmethod.nominatedday.dialogs.PreciseTimeDialog as NominatedPreciseTimeDialog
import com.ixnevia.android.checkout.shippingmethod.nominatedday.dialogs.NominatedTimeDialog
import com.cyrolor.framework.nnbase.extensions.color

class NominatedDayActivity : CheckoutActivity<NominatedDateView, NominatedDayPresenter>(), NominatedDateView {

    enum class NominatedTime { DAY, PRECISE }

    companion object {
        /**
         * The extra keys written here must match the ones read in onCreate and continueToPayment.
         * The enum mode travels as a Serializable, and the price defaults to 0.0 before it is
         * handed to loadTimeSlots.
         */
        fun createIntent(context: Context, type: NominatedTime, price: Double = 0.0, quickCheckout: Boolean = false): Intent {
            return Intent(context, NominatedDayActivity::class.java).apply {
                putExtra("EXTRA_NOM_DAY_MODE", type)
                putExtra("EXTRA_PRECISE_PRICE", price)
                putExtra("EXTRA_QUICK_CHECKOUT", quickCheckout)
            }
        }
    }

    /**
     * When the quick-checkout flag is absent it defaults to false, so the next screen is
     * PaymentMethodActivity. Only a true flag skips ahead to OrderSummaryActivity.
     */
    override fun continueToPayment() = startActivity(Intent(this, if (intent.getBooleanExtra("EXTRA_QUICK_CHECKOUT", false)) OrderSummaryActivity::class.java else PaymentMethodActivity::class.java))

    /**
     * A disabled row is also drawn at half opacity, so it looks unavailable as well as ignoring
     * taps.
     */
    override fun enableTime(enabled: Boolean) {
        findViewById<View>(ViewIds.nominated_day_time_selection)
            .also { it.isEnabled = enabled }
            .setAlpha(if (enabled) 1F else 0.5F)
    }

    override fun onCreate() {
        inflateScrollView(R.layout.activity_nominated_day)
        setStickySummaryValues()
        showLoader(true, true)

        // The intent must carry the mode extra. This non-null cast throws if the extra is missing,
        // so start the activity through createIntent.
        val nominatedMode = intent.getSerializableExtra("EXTRA_NOM_DAY_MODE") as NominatedTime
        // PRECISE mode always shows the time row. DAY mode shows it only when the session flag is
        // set.
        val timeVisibility = nominatedMode == NominatedTime.PRECISE || CheckoutSession.isNominatedDayTimeEnabled
        // Settings string keys are prefixed by the delivery mode
        val keyPrefix = if (nominatedMode == NominatedTime.DAY) "NominatedDay" else "NominatedPrecise"

        // For example, DAY mode reads the keys "NominatedDayTitle" and "NominatedDaySubTitle".
        setTitle(NNSettingsString(keyPrefix + "Title"))
        setCheckoutScrollViewHeader(NNSettingsString(keyPrefix + "SubTitle"))
        findViewById<TextView>(ViewIds.nominated_day_green_slot_description).text = NNSettingsString("PreciseDeliverySectionFooterTitle")

        findViewById<View>(ViewIds.nominated_day_time_selection).showIf { timeVisibility }
        // The time row starts disabled even when it is visible, and stays so until
        // enableTime(true) is called.
        enableTime(false)

        // The footer that describes green slots appears only in PRECISE mode.
        findViewById<LinearLayout>(ViewIds.nominated_day_green_slot_description_container).showIf { nominatedMode == NominatedTime.PRECISE }

        findViewById<View>(ViewIds.nominated_day_selection).setOnClickListener(DaySelectionClickListener(this))
        findViewById<View>(ViewIds.nominated_day_time_selection).setOnClickListener(TimeSelectionClickListener(this))

        // Loading starts last, after the click listeners are attached and the loader is showing.
        presenter.loadTimeSlots(nominatedMode, intent.getDoubleExtra("EXTRA_PRECISE_PRICE", 0.0))
    }

    override fun onStickySummaryButtonClick() = presenter.proceedClicked()
    override fun setDayDropdownText(label: String, placeholder: Boolean) {
        // Both rows contain a TextView with the same nominated_day_value id, so the lookup is
        // scoped to the day row.
        findViewById<View>(ViewIds.nominated_day_selection).findViewById<TextView>(R.id.nominated_day_value).apply {
            text = label
            setTextColor(context.color(placeholder.then { R.color.nri_body_placeholder_text_color } ?: R.color.nri_body_default_text_color))
        }
    }

    override fun setStickySummaryValues() = setStickySummary(CheckoutSession.data.checkoutBasket)
    override fun setTimeDropdownText(label: String?, stringBuilder: SpannableStringBuilder?, placeholder: Boolean) {
        // A plain label wins over the styled builder. If both are null, the row shows an empty
        // string.
        val text = label ?: stringBuilder ?: ""
        findViewById<View>(ViewIds.nominated_day_time_selection).findViewById<TextView>(R.id.nominated_day_value).apply {
            this.text = text
            setTextColor(context.color(placeholder.then { R.color.nri_body_placeholder_text_color } ?: R.color.nri_body_default_text_color))
        }
    }

    override fun showNominatedDayPicker(daySlotResponse: DaySlotResponse, selectedPosition: Int) =
        NominatedDayDialog(this, daySlotResponse, selectedPosition) { position, dialog ->
            presenter.nominatedDaySelected(position)
            // The presenter gets the selected position before the dialog closes. The other three
            // pickers pass the chosen slot object instead of a position.
            dialog.dismiss()
        }.show()

    override fun showNominatedTimePicker(timeSlots: List<DaySlot>) = NominatedTimeDialog(this, timeSlots) { timeSlot, dialog ->
        presenter.nominatedDayTimeSelected(timeSlot)
        dialog.dismiss()
    }.show()

    override fun showPreciseDayPicker(days: List<PreciseDaySlot>, selectedPosition: Int) =
        NominatedPreciseDayDialog(this, days, selectedPosition) { daySlot, dialog ->
            presenter.preciseDaySelected(daySlot)
            dialog.dismiss()
        }.show()

    override fun showPreciseTimePicker(times: List<PreciseTimeSlot>, selectedPosition: Int) =
        NominatedPreciseTimeDialog(this, times, selectedPosition) { timeSlot, dialog ->
            presenter.preciseTimeSelected(timeSlot)
            dialog.dismiss()
        }.show()

    override fun createPresenter() = NominatedDayPresenter()
}
