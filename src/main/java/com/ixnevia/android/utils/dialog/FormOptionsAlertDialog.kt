/*
 * Shows a list of form options with the entry whose label equals selectedLabel pre-checked. show()
 * builds the adapter and the selection before the base class creates the dialog, and
 * createDialog() swaps in a dismiss listener that also notifies the caller.
 */
package com.ixnevia.android.utils.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.cyrolor.framework.nnforms.form.model.Option
import app.trending.TrendingTracker

class FormOptionsAlertDialog(
    context: Context,
    title: String?,
    private val options: List<Option>,
    private val selectedLabel: String,
    negativeButtonTitle: String,
    itemSelectedListener: (Option, DialogInterface) -> Unit,
    private val dismissListener: () -> Unit
) : BaseListDialog<Option>(
    context = context,
    title = title,
    negativeButtonTitle = negativeButtonTitle,
    itemSelectedListener = itemSelectedListener
) {

    override fun createDialog(): Dialog {
        return super.createDialog().apply {
            // This replaces the base dismiss listener, so the tracker reset is repeated here
            // alongside dismissListener.
            setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    TrendingTracker.setDialogShowing(false)
                    dismissListener.invoke()
                }
            })
        }
    }

    override fun show() {
        listAdapter = OptionsListAdapter(options)

        // With no label match, find returns null and indexOf gives -1, so no row is checked; with
        // duplicate labels the first match wins.
        listAdapter.selectedPosition = options.indexOf(options.find { it.label == selectedLabel })

        super.show()
    }

    internal inner class OptionsListAdapter(values: List<Option>) : RIBaseListAdapter<Option>(values) {
        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val option = getItem(position)
            val (view, holder) = getViewHolder(position, convertView, parent)

            // Radio state and alpha are already set by getViewHolder, so only the label is bound
            // here.
            holder.title.text = option.label

            return view
        }
    }
}
