/*
 * Bottom sheet that hosts a new-card form as a child fragment and can cover it with a spinner. The
 * listener passed to the form comes from the host context in onAttach. The spinner exists only
 * once onShown has run, and address updates and card scans are forwarded to the current form.
 */
package com.ixnevia.android.utils.bottomsheets

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import app.ViewIds
import app.checkout.payment.PaymentMethodView

import com.ixnevia.android.R
import com.ixnevia.android.checkout.card.newcard.NewCardFormFragment
import com.ixnevia.android.orderhistory.model.CheckoutAddress

class NewCardBottomSheet : BaseBottomSheet() {

    companion object Factory {
        /**
         * onAttach later replaces this listener with the host context.
         */
        fun newInstance(reference: PaymentMethodView): NewCardBottomSheet = NewCardBottomSheet().apply { listener = reference }
    }

    private var listener: PaymentMethodView? = null
    private var spinnerView: View? = null
    /**
     * Placeholder until onViewCreated swaps in the form that is actually added to the sheet.
     */
    private var cardForm = NewCardFormFragment()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement PaymentMethodView or this cast throws.
        listener = (context as PaymentMethodView)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the sheet keeps no reference to a detached host.
        listener = null
    }

    override fun onShown() {
        super.onShown()
        // The spinner is inflated without attaching and then added by hand; spinnerView stays null
        // if there is no container or inflater, and each call adds another spinner.
        sheetContainer
            ?.let { containerView ->
                containerView.layoutInflater()
                    ?.inflate(R.layout.partial_spinner, sheetContainer, false)
                    ?.also { sheetContainer?.addView(it) }
            }.also { spinnerView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.view?.findViewById<View>(ViewIds.bottomsheet_header_title) as TextView).text =
            NNSettingsString("NewCardBottomSheetTitle")

        // Runs after onAttach, so the form gets the host as its listener.
        cardForm = NewCardFormFragment.newInstance(listener)
        childFragmentManager.beginTransaction().add(R.id.bottomsheet_placeholder_layout, cardForm).commit()
    }

    fun updateBillingAddress(address: CheckoutAddress) { cardForm.updateBillingAddress(address) }

    fun scanCard() { cardForm.scanCard() }

    fun showSpinner(opaque: Boolean) {
        spinnerView?.apply {
            // NoOverrideColor is offered when opaque; whenever then yields null, the
            // spinner_overlay colour is used.
            val color = opaque.then(NoOverrideColor) ?: context.color(R.color.spinner_overlay)
            setBackgroundColor(color)
            show()
        }
    }

    fun hideSpinner() {
        // Does nothing before onShown has created the spinner.
        spinnerView?.gone()
    }
}
