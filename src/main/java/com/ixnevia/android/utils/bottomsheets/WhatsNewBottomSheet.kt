/*
 * Shows a titled bottom sheet that lists items of any WhatsNewInterface type, one inflated
 * notification row per item, with an optional action button. newInstance stores the title, items,
 * button text and style key, and the click lambda. onViewCreated builds the rows, and onShown sets
 * up the button. The style argument is a settings key: its resolved value picks the button style
 * and decides whether the button text is underlined.
 */
package com.ixnevia.android.utils.bottomsheets

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnevia.android.R
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import app.extensions.FragmentArgumentDelegate
import app.ui.fragment.FragmentOptionalArgumentDelegate
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.bottomsheets.model.WhatsNewInterface

class WhatsNewBottomSheet<T : WhatsNewInterface> : BaseBottomSheet() {

    private var title by FragmentArgumentDelegate<String>()
    /**
     * Must be set before onViewCreated; an empty list gives a sheet with only the header.
     */
    private var items: ArrayList<T> by FragmentArgumentDelegate()
    private var buttonStyle by FragmentOptionalArgumentDelegate<String>()
    private var buttonText by FragmentOptionalArgumentDelegate<String>()

    /**
     * A plain property, unlike the argument fields; when it is null, a button click does nothing.
     */
    var buttonAction: (() -> Unit)? = null

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title.let {
            view.findViewById<TextView>(ViewIds.bottomsheet_header_title).text = it
        }

        items.forEach { item: T ->
            val itemView = layoutInflater.inflate(R.layout.bottomsheet_notification_body, view.findViewById<ViewGroup>(ViewIds.bottomsheet_placeholder_layout), false)
            // Visibility is set in both branches; an empty title hides the title view.
            if (item.title().isNotEmpty()) {
                itemView.findViewById<TextView>(ViewIds.notification_title).apply {
                    show(this)
                    text = item.title()
                }
            } else {
                gone(itemView.findViewById<TextView>(ViewIds.notification_title))
            }

            if (item.icon().isNotEmpty()) {
                itemView.findViewById<ImageView>(ViewIds.notification_icon).apply {
                    show(this)
                    // The icon string is resolved to a drawable through the context.
                    setImageDrawable(context.drawable(item.icon()))
                }
            } else {
                gone(itemView.findViewById<ImageView>(ViewIds.notification_icon))
            }

            itemView.findViewById<TextView>(ViewIds.notification_body).text = item.body()
            view.findViewById<LinearLayout>(ViewIds.bottomsheet_placeholder_layout).addView(itemView)
        }
    }

    override fun buttonClick() {
        buttonAction?.invoke()
    }

    override fun onShown() {
        super.onShown()
        // Called before the style is applied; a null buttonText is passed through as is.
        showButton(buttonText)

        // The else branch of the elvis also runs when buttonStyle is set but button is null,
        // because the inner let then yields null; either way the primary style is applied.
        buttonStyle?.let {
            button?.let { button ->
                when (NNSettingsString(it)) {
                    NNSettingsString("WhatsNewKlarnaButtonStyle") -> updateButtonStyle(R.style.TertiaryButtonUnderline)
                    else -> updateButtonStyle(R.style.PrimaryButton)
                }

                // Underlining depends only on a case-insensitive "Underline" in the resolved
                // value, separate from the style choice above.
                if (NNSettingsString(it).contains("Underline", true)) {
                    button.text = buttonText?.underline()
                } else {
                    button.text = buttonText
                }
            }
        } ?: updateButtonStyle(R.style.PrimaryButton)
    }

    companion object {
        /**
         * The click lambda is stored directly on the instance, alongside the argument fields.
         */
        fun <T : WhatsNewInterface> newInstance(title: String, items: ArrayList<T>, buttonText: String?, buttonAction: (() -> Unit)?, buttonStyle: String?): WhatsNewBottomSheet<T> =
                WhatsNewBottomSheet<T>().apply {
                    this.title = title
                    this.items = items
                    this.buttonText = buttonText
                    this.buttonAction = buttonAction
                    this.buttonStyle = buttonStyle
                }
    }
}
