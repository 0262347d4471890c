package app.checkout.fulfilment.adapters

import com.ixnevia.android.R

/**
 * Returns the now-price text color id.
 */
internal object NowPriceColor : Function0<Int> {
    override fun invoke(): Int = R.color.nri_title_now_price_text_color
}
