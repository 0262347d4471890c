/*
 * Builds a single-choice list dialog from a bound layout: a subclass assigns listAdapter, then
 * show() raises the tracker flag and calls createDialog(), which wires the title, the underlined
 * negative button and a list whose height is capped by row count. Row taps go through
 * itemSelected() to the optional listener, which gets the dialog so it can dismiss it; selecting a
 * row does not close the dialog by itself. Cancel and dismiss both clear the tracker flag.
 */
package com.ixnevia.android.utils.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.ixnevia.android.R
import com.ixnevia.android.databinding.DialogListBinding
import app.trending.TrendingTracker
import com.cyrolor.framework.nnbase.extensions.dimen
import app.extensions.underline

/**
 * A single-choice list dialog
 */
abstract class BaseListDialog<T : Any>(
    private val context: Context,
    private val title: String?,
    private val negativeButtonTitle: String,
    private val negativeButtonClick: ((dialog: DialogInterface) -> Unit) = { it.dismiss() },
    private val itemSelectedListener: ((item: T, DialogInterface) -> Unit)? = null
) {

    // Row height in pixels, read once at construction and used to size the list.
    private val itemHeight: Int = context.dimen(R.dimen.size_picker_cell_height)

    // Must be assigned before createDialog() runs, otherwise reading it throws; subclasses set it
    // in show() before calling super.
    lateinit var listAdapter: RIBaseListAdapter<T>

    open fun createDialog(): Dialog {
        val view = DialogListBinding.inflate(LayoutInflater.from(context))

        val dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        with (view.dialogNegativeButton) {
            text = negativeButtonTitle.underline()

            setOnClickListener {
                negativeButtonClick.invoke(dialog)
            }
        }

        with (view.dialogTitle) {
            text = title
            goneIf { title.isNullOrEmpty() }
        }

        // Show at most four and a half rows before the list scrolls
        val listHeight = minOf(listAdapter.count * itemHeight, (4.5 * itemHeight).toInt())

        // With a 48 px row, 3 items give 144 px, while 10 items are capped at 216 px.
        with (view.dialogListview) {
            setHeight(listHeight)
            setOnItemClickListener { _, _, i, _ -> itemSelected(i, dialog) }
            adapter = listAdapter
        }

        with (dialog) {
            setOnCancelListener { TrendingTracker.setDialogShowing(false) }
            setOnDismissListener { TrendingTracker.setDialogShowing(false) }
        }

        return dialog
    }

    @CallSuper
    open fun itemSelected(position: Int, dialogInterface: DialogInterface) {

        itemSelectedListener?.invoke(listAdapter.getItem(position), dialogInterface)
    }

    @CallSuper
    @MainThread open fun show() {

        // Raised before the dialog exists; the cancel and dismiss listeners set in createDialog()
        // turn it back off.
        TrendingTracker.setDialogShowing(true)

        val dialog = createDialog()
        dialog.show()
    }

}
