/*
 * Shows a padded banner with up to three sections: a next day delivery countdown, a Klarna offer
 * and returns info. The banner hides itself when neither the countdown nor the Klarna offer
 * applies. init runs showCountdown and then showKlarna, and each records a visibility flag and
 * calls updateLayout, which rebuilds the constraint set from the three flags. The countdown
 * reports its own visibility through a listener, so the layout can change again after setup, and
 * hiding the banner pauses the countdown.
 */
package com.ixnevia.android.shop.pdp2.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import androidx.core.view.updatePadding
import com.ixnevia.android.R
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsList
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.views.NextDayDeliveryCountDown

/**
 * Info banner on the PDP showing the next day delivery countdown, the Klarna offer and the returns info
 */
class PDPInfoView : ConstraintLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The starting flags keep the banner hidden until the timer or the Klarna offer turns visible;
     * returns is on by default but never shows the banner on its own.
     */
    private var timerVisible = false
    private var klarnaVisible = false
    private var returnsVisible = true

    init {
        setBackgroundResource(R.drawable.background_pdp_message_box)
        val paddingSize = 8.dpToPx()
        updatePadding(paddingSize, paddingSize, paddingSize, paddingSize)

        minHeight = 68.dpToPx()

        // Inflating here must come before countdownView is initialised below, because init blocks
        // and property initialisers run in declaration order.
        layoutInflater().inflate(R.layout.partial_info_banner, this, true)

    }

    // Fetch the countDown view  to call some of its functions
    private var countdownView: NextDayDeliveryCountDown? = findViewById(R.id.inf_timer_value)

    /**
     * Called when the visibility of a view containing uses changes, bit of a way around the timer not stopping when not shown
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only GONE pauses the countdown; INVISIBLE is ignored, and nothing here resumes it when
        // the banner shows again.
        if (visibility == View.GONE) {
            countdownView?.pause()
        }
    }

    /**
     * Method to configure the timer
     */
    fun showCountdown(countdownData: NextDayCountDownData?) {
        // The listener is set before init so that any visibility reported while the countdown
        // starts is caught; with no countdown view nothing runs and timerVisible stays false.
        countdownView?.let {
            it.setVisibilityChangeListener { visible ->
                timerVisible = visible
                returnsVisible = true
                updateLayout()
            }
        }
        countdownView?.init(countdownData)
    }

    /**
     * Method to configure views as setup for a Klarna offer
     */
    fun showKlarna(price: String, callback: () -> Unit) {

        val klarnaCountryList = NNSettingsList("KlarnaPDPEnabledCountries", String::class.java)
        // Needs both the feature flag and the current country key in the list, so an empty list
        // keeps the offer off.
        klarnaVisible = (NNSettingsBool("EnableKlarnaPDPBanner") && klarnaCountryList.any { it == CurrencyUtils.getCountryKey() })

        val defaultString = NNSettingsString("PdpInfoBannerKlarnaTitle")
        // Fills the two placeholders with bold text: the settings phrase and the given price.
        RIFormatter.from(defaultString)
            .with(
                "{PAY_IN_3}",
                NNSettingsString("PdpInfoBannerKlarnaTitleText")
            )
            .bold()
            .with(
                "{KLARNA_PRICE}",
                price
            )
            .bold()
            .into(findViewById<TextView>(R.id.inf_klarna_value))

        this.findViewById<ImageView>(R.id.inf_klarna_icon).setOnClickListener { callback() }
        this.findViewById<TextView>(R.id.inf_klarna_value).setOnClickListener { callback() }

        // The returns and timer titles are only set in this method, so showCountdown alone leaves
        // them untouched.
        this.findViewById<TextView>(R.id.inf_returns_title).text = NNSettingsString("PdpInfoBannerReturnTitle")
        this.findViewById<TextView>(R.id.inf_returns_value).text = NNSettingsString("PdpInfoBannerReturnSubTitle")

        findViewById<TextView>(R.id.inf_timer_title).text = NNSettingsString("PdpInfoBannerTimerTitle")

        updateLayout()
    }

    /**
     * Locks on this view so that calls from showKlarna and from the countdown listener don't
     * interleave their constraint changes.
     */
    @Synchronized
    private fun updateLayout() {
        if (timerVisible || klarnaVisible) {
            val set = ConstraintSet()
            set.clone(this)

            set.setVisibility(R.id.inf_klarna, (klarnaVisible).then(View.VISIBLE) ?: View.GONE)
            set.setVisibility(R.id.inf_timer, (timerVisible).then(View.VISIBLE) ?: View.GONE)
            // Returns hides when both other sections show; for example, timer and Klarna both true
            // give timer and Klarna visible and returns GONE, while Klarna alone gives Klarna and
            // returns.
            set.setVisibility(R.id.inf_returns, (returnsVisible && !(klarnaVisible && timerVisible)).then(View.VISIBLE) ?: View.GONE)

            // Timer alone keeps the current constraints; the two branches start Klarna either at
            // the parent start or at the centre guide.
            if (!timerVisible && klarnaVisible) {
                set.connect(R.id.inf_klarna, ConstraintSet.START, this.id, ConstraintSet.START)
                set.connect(R.id.inf_returns, ConstraintSet.END, R.id.inf_centre_guide, ConstraintSet.START)
            } else if (timerVisible && klarnaVisible) {
                set.connect(R.id.inf_klarna, ConstraintSet.START, R.id.inf_centre_guide, ConstraintSet.END)
                set.connect(R.id.inf_returns, ConstraintSet.END, this.id, ConstraintSet.END)
            }
            set.applyTo(this)
            this.show()
        } else {
            this.gone()
        }
    }

    /**
     * The countdown listener is registered before showKlarna computes klarnaVisible and runs the
     * first updateLayout.
     */
    fun init(countDownData: NextDayCountDownData?, price: String, callback: () -> Unit) {
        showCountdown(countDownData)
        showKlarna(price, callback)
    }

}
