/*
 * Shows a cancellation outcome prompt whose title, body and button text depend on the
 * OrderActionResult passed to newInstance. The host context must implement OrderDetailsView.
 * onAttach keeps the host in detailsView, and onDetach clears it. After the layout is inflated,
 * onViewCreated maps the scenario to three NNSettingsString keys. showPrompt then writes those
 * strings into the views and attaches a CancellationPromptClickListener, built with this fragment,
 * to the button.
 */
package com.ixnevia.android.orderhistory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ixnevia.android.R

import app.ViewIds
import app.extensions.FragmentArgumentDelegate
import app.orderhistory.CancellationPromptClickListener
import app.orderhistory.OrderActionResult
import app.orderhistory.OrderDetailsView
import com.ixnevia.android.utils.NNSettingsString

class OrderCancellationPromptFragment: Fragment() {
    @JvmField var detailsView: OrderDetailsView? = null

    /**
     * Read through FragmentArgumentDelegate with TRY_AGAIN given as its default. The setter is
     * internal, so code outside the module sets it only through newInstance.
     */
    var cancellationScenario : OrderActionResult by FragmentArgumentDelegate(OrderActionResult.TRY_AGAIN)
        internal set

    companion object {
        fun newInstance(scenario: OrderActionResult): OrderCancellationPromptFragment =
            OrderCancellationPromptFragment().apply {
                cancellationScenario = scenario
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement OrderDetailsView, so
        // this fragment can only attach to such hosts.
        detailsView =  context as OrderDetailsView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_order_cancel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listed result picks its own Title, Body and Button keys. Any other result leaves
        // the layout's text as inflated and the button without a listener.
        when(cancellationScenario) {
            OrderActionResult.SUCCESS
                -> showPrompt(NNSettingsString("OrderHistorySuccessfulCancelTitle"), NNSettingsString("OrderHistorySuccessfulCancelBody"), NNSettingsString("OrderHistorySuccessfulCancelButton"))
            OrderActionResult.TRY_AGAIN
                -> showPrompt(NNSettingsString("OrderHistoryRetryCancelTitle"), NNSettingsString("OrderHistoryRetryCancelBody"), NNSettingsString("OrderHistoryRetryCancelButton"))
            OrderActionResult.UNABLE
                -> showPrompt(NNSettingsString("OrderHistoryCannotCancelTitle"), NNSettingsString("OrderHistoryCannotCancelBody"), NNSettingsString("OrderHistoryCannotCancelButton"))
            OrderActionResult.FRAUD_REVIEW
                -> showPrompt(NNSettingsString("OrderHistoryFraudCancelTitle"), NNSettingsString("OrderHistoryFraudCancelBody"), NNSettingsString("OrderHistoryFraudCancelButton"))
            else -> Unit
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference here keeps the fragment from holding on to a host it is no longer
        // attached to.
        detailsView = null
    }

    private fun showPrompt(title: String, body: String, buttonText: String) {
        // The view!! calls need the fragment's view to exist, which holds when this runs from
        // onViewCreated.
        view!!.findViewById<TextView>(ViewIds.order_cancel_prompt_title).text = title
        view!!.findViewById<TextView>(ViewIds.order_cancel_prompt_description).text = body
        view!!.findViewById<TextView>(ViewIds.order_cancel_prompt_primary_button).text = buttonText
        view!!.findViewById<android.widget.TextView>(ViewIds.order_cancel_prompt_primary_button).setOnClickListener(CancellationPromptClickListener(this))
    }
}
