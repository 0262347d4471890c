/*
 * Base for dialogs that pick one item from a list. show marks TrendingTracker as showing a dialog,
 * then builds and shows the dialog. A subclass must assign listAdapter before createDialog runs.
 * The dialog has no window title, a transparent background, an optional title row, a height-capped
 * list and one underlined negative button. Each of these listeners gets this picker and the
 * dialog: DialogButtonClickListener, which is wired to the button, and DialogItemClickListener,
 * which is wired to the list rows. itemSelected looks up the row's item and passes it, with the
 * dialog, to the optional callback.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.setHeight
import com.ixnevia.android.databinding.DialogListBinding
import app.extensions.dimen
import app.extensions.underline
import app.trending.TrendingTracker
import com.ixnevia.android.R
import kotlin.math.min

abstract class ListPickerDialog<T>(
    private val context: Context,
    private val title: String?,
    private val negativeButtonTitle: String,
    @JvmField val negativeButtonClick: (DialogInterface) -> Unit = DialogDismisser,
    private val itemSelectedListener: ((T, DialogInterface) -> Unit)? = null
) {
    /**
     * Reading this before assignment throws, and OptionPickerDialog assigns it in show.
     */
    lateinit var listAdapter: PickerListAdapter<T>

    /**
     * This is the row height used to size the list, read once when the picker is built.
     */
    private val itemHeight = context.dimen(R.dimen.size_picker_cell_height)

    open fun createDialog(): Dialog {
        val binding = DialogListBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context)
        with(dialog) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            binding.dialogNegativeButton.apply {
                text = negativeButtonTitle.underline()
                setOnClickListener(DialogButtonClickListener(this@ListPickerDialog, this@with!!))
            }

            binding.dialogTitle.apply {
                text = title
                goneIf { title.isNullOrEmpty() }
            }

            binding.dialogListview.apply {
                // at most four and a half rows are visible
                setHeight(min(listAdapter.count * itemHeight, (itemHeight * 4.5).toInt()))
                setOnItemClickListener(DialogItemClickListener(this@ListPickerDialog, this@with!!))
                adapter = listAdapter
            }
            // OptionPickerDialog replaces the dismiss listener set here with its own.
            setOnCancelListener(DialogCancelListener.INSTANCE)
            setOnDismissListener(DialogDismissListener.INSTANCE)
        }
        return dialog
    }

    open fun itemSelected(position: Int, dialogInterface: DialogInterface) {
        itemSelectedListener?.invoke(listAdapter.getItem(position), dialogInterface)
    }

    open fun show() {
        TrendingTracker.setDialogShowing(true)
        createDialog().show()
    }

    object DialogDismisser : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) = dialog.dismiss()
    }
}
