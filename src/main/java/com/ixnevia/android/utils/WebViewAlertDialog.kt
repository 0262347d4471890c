/*
 * Builds and shows an AlertDialog whose custom view holds a title, a WebView loading the given
 * url, a progress view and two buttons. Nothing is built until show() runs, and each call inflates
 * a fresh binding and creates a new dialog. Button taps hand that dialog to the optional
 * callbacks, which decide whether to dismiss it.
 */
package com.ixnevia.android.utils

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.cyrolor.framework.nnbase.extensions.gone
import com.ixnevia.android.databinding.DialogWebviewBinding

/**
 * Title and callbacks may be null; button titles default to empty strings, and a null title leaves
 * the button text null.
 */
class WebViewAlertDialog(
    private val context: Context,
    private val title: String?,
    private val url: String,
    private val negativeButtonTitle: String? = "",
    private val negativeButtonClick: ((dialog: DialogInterface) -> Unit)? = null,
    private val positiveButtonTitle: String? = "",
    private val positiveButtonClick: ((dialog: DialogInterface) -> Unit)? = null
) {

    fun show() {
        val binding = DialogWebviewBinding.inflate(LayoutInflater.from(context))

        val dialog = AlertDialog.Builder(context)
                .setView(binding.root)
                .create()

        // Both buttons are made visible whatever their titles, so the empty default still shows a
        // button; with no callback a tap does nothing and the dialog stays open.
        binding.dialogPositiveButton.apply {
            text = positiveButtonTitle?.underline()
            setOnClickListener {
                positiveButtonClick?.let { it(dialog) }
            }
            visibility = View.VISIBLE
        }

        binding.dialogNegativeButton.apply {
            text = negativeButtonTitle?.underline()
            setOnClickListener {
                negativeButtonClick?.let { it(dialog) }
            }
            visibility = View.VISIBLE
        }

        binding.dialogTitle.text = title

        binding.dialogWebview.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Runs when the page load ends and calls gone() on the progress view.
                    binding.dialogWebviewProgress.gone()
                }

                // Returning true from both overloads keeps the WebView from following links in the
                // page, so it stays on the url loaded below.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?) = true

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = true
            }
            loadUrl(this@WebViewAlertDialog.url)
        }

        dialog.show()
    }
}
