/*
 * Binds section header rows that show a title and, when the item has button text, an underlined
 * button whose click invokes the constructor callback with no arguments. SectionHeader resolves
 * both strings when it is created, and onBindViewHolder ignores holders and items of any other
 * type.
 */
package com.ixnevia.android.account.checkoutpreferences.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.underline

class CheckoutPreferencesSectionHeaderAdapter(private val callback: () -> Unit) : CheckoutPreferencesTypeDelegateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_prefs_section_header, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is ViewHolder) {
            return
        } else {
            when (item) {
                is SectionHeader -> {
                    holder.sectionTitle.text = item.sectionTitle
                    // The else branch hides the button because a recycled holder may still show
                    // one from a previous header.
                    if (item.buttonTitleText.isNotEmpty()) {
                        holder.sectionButton.show()
                        holder.sectionButton.text = underline(item.buttonTitleText)
                        holder.sectionButton.setOnClickListener {
                            callback.invoke()
                        }
                    } else {
                        holder.sectionButton.gone()
                    }
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sectionTitle = view.findViewById<TextView>(R.id.prefs_section_title)
        val sectionButton = view.findViewById<TextView>(R.id.prefs_section_button)
    }

    data class SectionHeader(val title: String, val buttonText: String? = "") : ViewType {
        val sectionTitle = NNSettingsString(title, title)
        val button: String? = buttonText
        /**
         * A null buttonText gives an empty buttonTitleText, so the bound header hides its button;
         * both resolved values are fixed at construction and left out of data-class equality.
         */
        val buttonTitleText: String = if (button != null) NNSettingsString(button, button) else ""
        override val viewType: Int get() = 1
    }
}
