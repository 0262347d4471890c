/*
 * Builds and shows a new message dialog from a bound layout on each show() call, returning early
 * if the hosting activity is finishing or destroyed. The title is hidden when empty, the positive
 * button is always shown, the negative button only when it has a title, and either button closes
 * the dialog when it has no handler. The tracker flag is raised just before showing and lowered on
 * dismiss or cancel.
 */
package com.ixnevia.android.utils.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.annotation.MainThread
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.ixnevia.android.databinding.DialogMessageBinding
import app.trending.TrendingTracker
import com.ixnevia.android.utils.underline

/**
 * A customised message alert dialog also handles the show state when dismissed
 */
class MessageAlertDialog(
    private val context: Context,
    private val title: String? = "",
    private val message: String,
    private val negativeButtonTitle: String? = "",
    private val negativeButtonClick: ((DialogInterface) -> Unit)? = null,
    private val positiveButtonTitle: String? = "",
    private val positiveButtonClick: ((DialogInterface) -> Unit)? = null,
    private val cancelable: Boolean = true
) {

    @SuppressLint("SetTextI18n")
    @MainThread fun show() {

        // The context must be an Activity; any other context makes this cast throw.
        val activity = context as Activity
        if (activity.isFinishing.orTrue() || activity.isDestroyed) {
            return
        }
        val view = DialogMessageBinding.inflate(LayoutInflater.from(context))

        val dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view.root)
            // One flag governs both back-press and outside-touch cancelling.
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        with (view.dialogPositiveButton) {
            text = positiveButtonTitle?.underline()

            // Without a click handler the button just closes the dialog
            setOnClickListener {
                positiveButtonClick?.invoke(dialog) ?: dialog.dismiss()
            }
            show()
        }

        with (view.dialogNegativeButton) {
            // A null or empty title leaves the button as the layout defines it, with no text,
            // listener or show() call.
            if (!negativeButtonTitle.isNullOrEmpty()) {
                text = negativeButtonTitle.underline()

                setOnClickListener {
                    negativeButtonClick?.invoke(dialog) ?: dialog.dismiss()
                }
                show()
            }
        }

        with (view.dialogTitle) {
            text = title
            goneIf { title.isNullOrEmpty() }
        }

        view.dialogMessage.text = message

        // Raised only after the early return, so a skipped dialog never leaves the flag set.
        TrendingTracker.setDialogShowing(true)
        dialog.setOnDismissListener { TrendingTracker.setDialogShowing(false) }
        dialog.setOnCancelListener { TrendingTracker.setDialogShowing(false) }

        dialog.show()
    }

}
