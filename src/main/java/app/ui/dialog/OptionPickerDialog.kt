/*
 * Lets the user pick a form Option by label. show builds the adapter and preselects the option
 * whose label equals selectedLabel, and only then lets the base class build and show the dialog.
 * createDialog replaces the base dismiss listener with DialogDismissCallbackListener, which is
 * handed this picker and so can reach dismissListener.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.cyrolor.framework.nnforms.form.model.Option

class OptionPickerDialog(
    context: Context,
    title: String?,
    private val options: List<Option>,
    private val selectedLabel: String,
    negativeButtonTitle: String,
    itemSelectedListener: (Option, DialogInterface) -> Unit,
    @JvmField val dismissListener: () -> Unit
) : ListPickerDialog<Option>(context, title, negativeButtonTitle, itemSelectedListener = itemSelectedListener) {

    override fun createDialog() = super.createDialog().apply {
        setOnDismissListener(DialogDismissCallbackListener(this@OptionPickerDialog))
    }

    override fun show() {
        listAdapter = OptionAdapter(options)
        // If no label matches, indexOf(null) gives -1 and no radio is checked. With duplicate
        // labels, the first match is selected.
        listAdapter.selectedPosition = options.indexOf(options.firstOrNull { it.label == selectedLabel })
        super.show()
    }

    inner class OptionAdapter(values: List<Option>) : PickerListAdapter<Option>(values) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)
            val (view, holder) = getViewHolder(position, convertView, parent)
            holder.title.text = item.label
            return view
        }
    }
}
