/*
 * Shows postcode lookup results as a picker dialog whose title and negative button come from
 * NNSettingsString keys. The chosen row and the dialog are passed to the caller's listener. The
 * rows are kept until show, which builds the adapter from them and then defers to
 * ListPickerDialog.
 */
package checkout.addresses.v1.addaddress

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.ixnevia.android.utils.NNSettingsString
import app.ui.dialog.ListPickerDialog
import app.ui.dialog.PickerListAdapter
import com.cyrolor.framework.nnforms.form.model.PostcodeResponse

class PostcodeResultsDialog(context: Context, val postcodeResults: List<PostcodeResponse.PostcodeRow>,
                            itemSelectedListener: (PostcodeResponse.PostcodeRow, dialog: DialogInterface) -> Unit)
    : ListPickerDialog<PostcodeResponse.PostcodeRow>(context,
        NNSettingsString("PostcodeResultsTitle"),
        NNSettingsString("PostcodeResultsNegativeButton"), itemSelectedListener = itemSelectedListener) {
    override fun show() {
        // The adapter is assigned before super.show runs. Each call builds a fresh adapter over
        // the same list.
        listAdapter = PostcodeResultsAdapter(postcodeResults)
        super.show()
    }

    inner class PostcodeResultsAdapter(values: List<PostcodeResponse.PostcodeRow>) : PickerListAdapter<PostcodeResponse.PostcodeRow>(values) {
        override fun getView(position: Int, view: View?, parent: ViewGroup): View? {
            val item = getItem(position)
            // Only the row's title text is filled, with the postcode row's label.
            val (rowView, holder) = getViewHolder(position, view, parent)
            holder.title.text = item.label
            return rowView
        }
    }
}
