/*
 * Banner on the product page that can show a Klarna offer, a next-day delivery countdown and a
 * returns message, with all texts and switches read from NNSettings values. Callers run init, or
 * showCountdown and showKlarna, to set the timerVisible and klarnaVisible flags. Both paths end in
 * applyVisibility, which rebuilds the constraints from the three flags. The whole banner is hidden
 * when neither the timer nor Klarna is visible.
 */
package com.ixnevia.android.shop.pdp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import com.ixnevia.android.views.NextDayDeliveryCountDown
import kotlinx.android.synthetic.main.partial_info_banner.view.*
import currency.select.CurrencyManager
import app.extensions.StyledText
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import androidx.core.view.updatePadding
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnnetwork.network.utils.Mapper

class PDPInfoView : ConstraintLayout {

    /**
     * timerVisible comes from the countdown's listener and klarnaVisible from showKlarna;
     * returnsVisible starts true and is only ever set to true.
     */
    private var timerVisible: Boolean = false
    private var klarnaVisible: Boolean = false
    private var returnsVisible: Boolean = true
    private var countDownView: NextDayDeliveryCountDown? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Styling is set before the layout is inflated into this view; the countdown is looked up once
     * and stays null if the layout has no inf_timer_value.
     */
    init {
        setBackgroundColor(context.color(R.color.klarna_banner_background))
        val padding = dpToPx(8)
        updatePadding(padding, padding, padding, padding)
        setMinHeight(dpToPx(68))
        layoutInflater().inflate(R.layout.partial_info_banner, this, true)
        countDownView = findViewById(R.id.inf_timer_value)
    }

    /**
     * The countdown is set up first and Klarna second, and showKlarna ends with applyVisibility,
     * so the layout pass already sees the new Klarna flag.
     */
    fun init(timer: NextDayCountDownData?, price: String, callback: () -> Unit) {
        showCountdown(timer)
        showKlarna(price, callback)
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only GONE pauses the countdown; INVISIBLE leaves it running.
        if (visibility == View.GONE) {
            countDownView?.pause()
        }
    }

    fun removeCallbacks() = countDownView?.removeCallbacks()

    fun showCountdown(countDownData: NextDayCountDownData?) {
        // Each report from the countdown stores its visibility, resets returnsVisible and lays the
        // banner out again.
        countDownView?.visibilityChangeListener = { isTimerVisible ->
            timerVisible = isTimerVisible
            returnsVisible = true
            applyVisibility()
        }
        countDownView?.init(countDownData)
    }

    fun showKlarna(price: String, callback: () -> Unit) {
        // The list stays empty if the setting does not parse as a list of strings, because the
        // exception is swallowed, so Klarna stays hidden.
        var klarnaPdpEnabledCountries: List<String> = emptyList()
        val type = Mapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
        try {
            klarnaPdpEnabledCountries = Mapper.get().readValue(NNSettingsString("KlarnaPDPEnabledCountries"), type)
        } catch (ignore: Exception) {
        }
        // Both the switch and a country match are needed; for example, enabled countries [GB, IE]
        // with country key FR give false.
        klarnaVisible = NNSettingsBool("EnableKlarnaPDPBanner")
            && klarnaPdpEnabledCountries.contains(CurrencyManager.countryKey)
        StyledText.from(NNSettingsString("PdpInfoBannerKlarnaTitle"))
            .with("{PAY_IN_3}", NNSettingsString("PdpInfoBannerKlarnaTitleText"))
            .bold()
            .with("{KLARNA_PRICE}", price)
            .bold()
            .into(inf_klarna_value)
        // The icon and the text share one callback, so a tap on either triggers the same action.
        inf_klarna_icon.setOnClickListener { callback() }
        inf_klarna_value.setOnClickListener { callback() }
        inf_returns_title.text = NNSettingsString("PdpInfoBannerReturnTitle")
        inf_returns_value.text = NNSettingsString("PdpInfoBannerReturnSubTitle")
        inf_timer_title.text = NNSettingsString("PdpInfoBannerTimerTitle")
        applyVisibility()
    }

    // Shows the Klarna, timer and returns sections and lays them out side by side when both Klarna and timer are shown
    fun applyVisibility() {
        synchronized(this) {
            if (timerVisible || klarnaVisible) {
                val constraints = ConstraintSet()
                constraints.clone(this)
                constraints.setVisibility(R.id.inf_klarna, klarnaVisible.then { View.VISIBLE } ?: View.GONE)
                constraints.setVisibility(R.id.inf_timer, timerVisible.then { View.VISIBLE } ?: View.GONE)
                // Returns shows only next to a single section: with both Klarna and the timer on,
                // it is hidden even though returnsVisible is true.
                constraints.setVisibility(R.id.inf_returns, (returnsVisible && (!klarnaVisible || !timerVisible)).then { View.VISIBLE } ?: View.GONE)
                // Klarna alone fills the start half, from the parent start to the centre guide.
                // With the timer also shown, it moves to the end half, from the guide to the
                // parent end. Timer alone leaves these constraints untouched.
                if (!timerVisible && klarnaVisible) {
                    constraints.connect(R.id.inf_klarna_icon, ConstraintSet.START, id, ConstraintSet.START)
                    constraints.connect(R.id.inf_klarna_value, ConstraintSet.END, R.id.inf_centre_guide, ConstraintSet.START)
                }
                else if (timerVisible && klarnaVisible) {
                    constraints.connect(R.id.inf_klarna_icon, ConstraintSet.START, R.id.inf_centre_guide, ConstraintSet.END)
                    constraints.connect(R.id.inf_klarna_value, ConstraintSet.END, id, ConstraintSet.END)
                }
                constraints.applyTo(this)
                show()
            }
            else {
                gone()
            }
        }
    }

    companion object {
        const val DEFAULT_VISIBILITY = View.VISIBLE
    }
}
