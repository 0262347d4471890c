/*
 * Binds the add-to-bag button's title, price, crossed-out previous price, background and optional
 * from-label. When outOfStock is set, it uses grey colours, an out-of-stock title key and an
 * out-of-stock background. Each choice passes a provider object to then, and the elvis operator
 * falls back to the in-stock value when that yields null.
 */
package com.ixnevia.android.shop.pdp

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R

class AddToBagButtonBinder(
        val outOfStock: Boolean,
        val activity: ProductDetailsActivity,
        val price: String,
        val wasPrice: String,
        val showFromLabel: Boolean) : (View) -> TextView? {
    override fun invoke(button: View): TextView? {
        button.findViewById<TextView>(R.id.pdp_atb_text).apply {
            text = NNSettingsString(then(outOfStock, OutOfStockTitleLabel) ?: "PDPAddToBagButton")
            setTextColor(color(activity, then(outOfStock, InactiveGreyColorProvider) ?: R.color.black))
        }
        button.findViewById<TextView>(R.id.pdp_atb_price).apply {
            text = price
            setTextColor(color(activity, then(outOfStock, InactiveGreyPriceColorProvider) ?: R.color.black))
        }
        button.findViewById<TextView>(R.id.pdp_atb_was_price).apply {
            text = wasPrice
            showIf(predicate = NonEmptyTextPredicate(wasPrice))
            // OR keeps the existing paint flags and adds strike-through, so binding the same view
            // again still leaves it set only once.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        button.setBackgroundResource(then(outOfStock, OutOfStockBackgroundProvider) ?: R.drawable.btn_ripple_transactional)
        val fromLabel = button.findViewById<TextView>(R.id.pdp_atb_from_label)
        // findViewById gives null when the layout lacks a from-label, so its visibility and text
        // are skipped and null is returned to the caller.
        fromLabel?.let {
            it.showIf(predicate = FromLabelVisibilityPredicate(showFromLabel))
            it.text = NNSettingsString("FromPricePrefixLabel")
        }
        return fromLabel
    }
}
