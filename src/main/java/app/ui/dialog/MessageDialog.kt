package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.databinding.DialogMessageBinding
import app.extensions.underline
import app.trending.TrendingTracker

/**
 * By default the upper button is shown even with blank text, while the lower one stays hidden
 * unless bottomLinkText is given. The secondary constructor puts positiveButtonText on the lower
 * button and buttonAction into onPrimaryClick. It passes closeAfterAction as cancelable and leaves
 * topLinkText empty.
 */
class MessageDialog(
    private val context: Context,
    private val title: String? = "",
    private val message: String,
    private val bottomLinkText: String? = "",
    @JvmField val onPrimaryClick: ((DialogInterface) -> Unit)? = null,
    private val topLinkText: String? = "",
    @JvmField val onSecondaryClick: ((DialogInterface) -> Unit)? = null,
    private val cancelable: Boolean = true
) {
    /** The form the order summary calls: one button and its action. */
    constructor(context: Context, title: String? = "", message: String, positiveButtonText: String, buttonAction: (DialogInterface) -> Unit,
                closeAfterAction: Boolean) : this(context, title, message, positiveButtonText, buttonAction, cancelable = closeAfterAction)

    fun show() {
        (context as Activity).apply {
            // If the activity is finishing or destroyed, the method returns before inflating
            // anything, so no dialog or tracker change happens.
            if (isFinishing.orTrue() || isDestroyed) return
            val binding = DialogMessageBinding.inflate(LayoutInflater.from(context))
            Dialog(context).apply dialog@{
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(binding.root)
                // The one flag decides both whether back cancels the dialog and whether a touch
                // outside cancels it.
                setCancelable(cancelable)
                setCanceledOnTouchOutside(cancelable)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // The view named dialogPositiveButton gets topLinkText and
                // DialogNegativeClickListener. It is always made visible.
                binding.dialogPositiveButton.apply {
                    text = topLinkText?.underline()
                    setOnClickListener(DialogNegativeClickListener(this@MessageDialog, this@dialog))
                    show()
                }

                binding.dialogNegativeButton.apply {
                    // The lower view gets text, a DialogPositiveClickListener and visibility only
                    // for non-null, non-empty text.
                    bottomLinkText?.let {
                        if (it.isNotEmpty()) {
                            text = it.underline()
                            setOnClickListener(
                                DialogPositiveClickListener(
                                    this@MessageDialog,
                                    this@dialog
                                )
                            )
                            show()
                        }
                    }
                }

                binding.dialogTitle.apply {
                    text = this@MessageDialog.title
                    goneIf { this@MessageDialog.title.isNullOrEmpty() }
                }
                binding.dialogMessage.text = message

                // The tracker is marked before the dialog appears, and DialogDismissResetListener
                // and DialogCancelResetListener are attached just after.
                TrendingTracker.setDialogShowing(true)
                setOnDismissListener(DialogDismissResetListener.INSTANCE)
                setOnCancelListener(DialogCancelResetListener.INSTANCE)
                show()
            }
        }
    }
}
