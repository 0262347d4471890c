/*
 * Shows an AlertDialog with a title message, a web view loading url, and two underlined link
 * buttons. The web view client hides the progress indicator once the page finishes. Each button
 * runs its optional action or otherwise dismisses the dialog.
 */
package app.extensions

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import app.databinding.DialogWebviewBinding

class PromoDialog(
    private val context: Context,
    private val message: String?,
    private val url: String,
    private val secondaryLink: String? = "",
    @JvmField val primaryAction: ((DialogInterface) -> Unit)? = null,
    private val primaryLink: String? = "",
    @JvmField val secondaryAction: ((DialogInterface) -> Unit)? = null
) {
    /**
     * Returning true from both overloads means the web view does not load navigated links, so the
     * page stays where it is.
     */
    class DialogWebViewClient(private val binding: DialogWebviewBinding) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.dialogWebviewProgress.gone()
        }
    }

    /**
     * Each call inflates a new layout and builds a new dialog, so calling it twice shows two
     * dialogs.
     */
    fun show() {
        //inflate the layout for this dialog
        val binding = DialogWebviewBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .create()

        binding.apply {

            dialogPositiveButton.apply {
                text = primaryLink?.underline()
                // When primaryAction is set it returns Unit, not null, so dismiss is skipped and
                // the action must close the dialog itself.
                setOnClickListener { primaryAction?.invoke(dialog) ?: dialog.dismiss() }
                show()
            }

            dialogNegativeButton.apply {
                // A null secondaryLink leaves the button with null text, but the button is still
                // shown.
                text = secondaryLink?.underline()
                setOnClickListener { secondaryAction?.invoke(dialog) ?: dialog.dismiss() }
                show()
            }

            dialogTitle.text = message

            dialogWebview.apply {
                webViewClient = DialogWebViewClient(binding)
                loadUrl(url)
            }
        }

        dialog.show()
    }
}
