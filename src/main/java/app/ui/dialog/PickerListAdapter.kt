/*
 * Backs a picker ListView with a fixed item list and one selected position. Subclasses fill in
 * each row's text. getViewHolder inflates the shared row layout or reuses convertView, keeps a
 * ViewHolder in the view's tag, and sets the radio state and opacity for the position. It returns
 * the view paired with its holder.
 */
package app.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R

abstract class PickerListAdapter<T>(private val items: List<T>) : BaseAdapter() {
    /**
     * -1 matches no row, so no radio is checked.
     */
    var selectedPosition = -1

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * Every row reports id 0, so ids cannot tell items apart.
     */
    override fun getItemId(position: Int) = 0L

    fun getViewHolder(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ) = (convertView ?: (parent.layoutInflater().inflate(
        R.layout.item_dialog_list,
        parent,
        false
    ))).run {
        (if (tag == null) ViewHolder(this).also { tag = it } else tag as ViewHolder).apply {
            // Set on every bind, since a recycled row otherwise keeps the previous row's checked
            // state.
            radio.isChecked = selectedPosition == position
            // disabled rows are shown faded
            view.alpha = (!isEnabled(position)).then(DisabledAlphaSupplier) ?: 1f
        }.let { Pair(this@run, it) }
    }

    class ViewHolder(val view: View) {
        val radio: RadioButton = view.findViewById(R.id.size_picker_radio)
        val title: TextView = view.findViewById(R.id.size_picker_text)
    }

    /**
     * This is the opacity value used for disabled rows.
     */
    object DisabledAlphaSupplier : () -> Float {
        override fun invoke() = 0.3f
    }
}
