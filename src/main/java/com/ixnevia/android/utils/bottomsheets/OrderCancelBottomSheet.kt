/*
 * Bottom sheet listing cancellation reasons for the user to pick from. createInstance sets the
 * title, the list and a callback; title and list go through FragmentArgumentDelegate, while the
 * callback is a plain field. Picking a row stores the reason, enables the button and restyles it.
 * Pressing the button shows a loader, passes the reason to the callback and dismisses the sheet.
 */
package com.ixnevia.android.utils.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.utils.NNSettingsString
import app.ViewIds
import app.extensions.FragmentArgumentDelegate
import app.bottomsheet.listeners.CancelOptionsAdapter
import app.bottomsheet.listeners.OrderCancelShowListener
import app.extensions.drawable

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixnevia.android.R

class OrderCancelBottomSheet : BaseListBottomSheet() {

    companion object Factory {
        fun createInstance(title: String, cancellationList: List<String>, callback: (String) -> Unit) = OrderCancelBottomSheet().apply {
            this.title = title
            this.cancellationList = cancellationList
            this.onReasonSelected = callback
        }
    }

    /**
     * The sheet opens fully when it is created.
     */
    override fun getFullyOpenBottomSheetOnCreate(): Boolean = true

    private val titleDelegate = FragmentArgumentDelegate<String>()
    private val cancellationListDelegate = FragmentArgumentDelegate<List<String>>()

    private var title: String by titleDelegate
    private var cancellationList: List<String> by cancellationListDelegate
    /**
     * Null on any instance not built by createInstance; buttonClick then only dismisses.
     */
    private var onReasonSelected: ((String) -> Unit)? = null
    /**
     * Stays empty until a row is picked.
     */
    var selectedReason = ""

    override fun buttonClick() {
        showButtonLoader()
        // Runs before dismiss, so the callback gets the reason while the sheet is still open.
        onReasonSelected?.invoke(selectedReason)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds its own dialog so that OrderCancelShowListener can be attached to the show event.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(OrderCancelShowListener(dialog, this))
        return dialog
    }

    override fun onShown() {
        super.onShown()
        showButton(NNSettingsString("CancelBottomSheetButtonText"), true)
        // Outline look until a reason is picked; the selection then switches to PrimaryButton.
        button?.setBackgroundResource(R.drawable.btn_ripple_primary_outline)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.view?.findViewById<View>(ViewIds.bottomsheet_header_title) as TextView).text = title

        (this.view?.findViewById<View>(ViewIds.bottomsheet_recycler) as RecyclerView).run {
            layoutManager = LinearLayoutManager(context)
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            divider.setDrawable(context.drawable(R.drawable.grey_divider))
            addItemDecoration(divider)
            // Takes the sheet's root view so that scrolling the list can change the header.
            addOnScrollListener(HeaderElevationScrollListener(view))

            adapter =
                CancelOptionsAdapter(cancellationList) {
                    // Choosing another row replaces the earlier reason.
                    selectedReason = it
                    toggleButtonState(true)
                    updateButtonStyle(R.style.PrimaryButton)
                }
        }
    }
}
