/*
 * Displays the pickup mobile number row and writes its validation state into the shared
 * CheckoutManager data. Binding reads a MobileNumber item. It fills the header and label, shows
 * the number or a placeholder text, and shows the error line and invalid message according to
 * errorType. It then sets requiredMobileError and adds or removes the holder's view type in
 * requiredViewType, so binding this row changes checkout state as well as the display. Tapping the
 * row reports whether the error is REQUIRED.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.PickupMobileErrorType
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.color

class OrderSummaryMobileNumberAdapter(val callback: (required: Boolean) -> Unit) : OrderSummaryViewTypeDelegateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater()
        val view = inflater.inflate(R.layout.item_order_summary_mobile, parent, false)
        return OrderSummaryMobileNumberAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        val vh = holder as? ViewHolder ?: return
        val mobile = item as? MobileNumber ?: return

        vh.mobileHeader.text = NNSettingsString("OrderSummaryMobileTitleText")
        vh.mobileLabel.text = NNSettingsString("OrderSummaryMobileLabelText")
        vh.mobileNumber.apply {
            text = mobile.number
        }

        // Both conditions must hold. If requiredError is false, the line stays hidden even when
        // errorType marks an error.
        if (mobile.requiredError && mobile.errorType != PickupMobileErrorType.NONE) {
            vh.errorLine.show()
            vh.errorLine.setBackgroundColor(vh.itemView.context.color(R.color.nri_title_now_price_text_color))
        } else {
            vh.errorLine.gone()
        }

        // Empty number -> This is a required field.
        when {
            // Only REQUIRED with an empty number shows the required-error text in the promo
            // colour. REQUIRED with a non-empty number falls to the else branch and shows the
            // number.
            mobile.errorType == PickupMobileErrorType.REQUIRED && mobile.number.isEmpty() -> {
                vh.mobileNumber.apply {
                    text = NNSettingsString("OrderSummaryMobileRequiredErrorText")
                    setTextColor(vh.mobileNumber.context.color(R.color.nri_body_order_summary_promo_text))
                }
            } else -> {
                vh.mobileNumber.apply {
                    // An empty number shows the optional-field text, and any other number is shown
                    // as is. Example: number "" with errorType NONE gives the optional text in the
                    // default colour.
                    text = mobile.number.isEmpty().then(NNSettingsString("OrderSummaryMobileOptionalText")) ?: mobile.number
                    setTextColor(vh.mobileNumber.context.color(R.color.nri_body_default_text_color))
                }
            }
        }

        // Invalid
        vh.invalidText.apply {
            // The message is visible only for INVALID, but its text is set in every case so it is
            // ready when shown.
            showIf { mobile.errorType == PickupMobileErrorType.INVALID }
            text = NNSettingsString("OrderSummaryMobileInvalidError")
        }

        // Valid?
        if (mobile.errorType != PickupMobileErrorType.NONE) {
            // requiredMobileError is a single shared flag, so its value reflects the row bound
            // last. The holder's view type records that this row type is in error.
            CheckoutManager.data.requiredMobileError = true
            CheckoutManager.data.requiredViewType.add(vh.itemViewType)
        } else {
            vh.errorLine.gone()
            // With errorType NONE, the flag is cleared and the view type is taken out of
            // requiredViewType.
            CheckoutManager.data.requiredMobileError = false
            CheckoutManager.data.requiredViewType.remove(vh.itemViewType)
        }

        // Report whether the number is required.
        vh.itemView.setOnClickListener {
            // The errorType is captured when the row is bound, so a tap reports the state from the
            // last bind.
            callback(mobile.errorType == PickupMobileErrorType.REQUIRED)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mobileHeader: TextView = view.findViewById(R.id.order_summary_mobile_header)
        val mobileLabel: TextView = view.findViewById(R.id.order_summary_mobile_label)
        val mobileNumber: TextView = view.findViewById(R.id.order_summary_mobile_number)
        val invalidText: TextView = view.findViewById(R.id.order_summary_invalid_number)
        val errorLine: View = view.findViewById(R.id.order_summary_mobile_error_line)
    }

    /**
     * requiredError defaults to false, which keeps the error line hidden unless the caller sets
     * it. View type 8 routes this item here.
     */
    data class MobileNumber(
            val number: String,
            val errorType: PickupMobileErrorType,
            val requiredError: Boolean = false
    ) : ViewType {
        override val viewType: Int get() = 8
    }
}
