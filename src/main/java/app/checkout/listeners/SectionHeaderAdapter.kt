/*
 * Binds preference section headers, each a title plus an optional underlined button, into inflated
 * item_prefs_section_header rows. SectionHeader resolves both texts through NNSettingsString when
 * it is built, and onBindViewHolder only copies them into the holder's views. Every shown button
 * calls the one onButtonClick lambda given to the adapter, so all headers share a single action.
 */
package app.checkout.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

class SectionHeaderAdapter(private val onButtonClick: () -> Unit) : PrefsAdapterBase() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            SectionHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_prefs_section_header, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // Holders or items of other types are skipped silently, leaving the row unbound.
        if (holder !is SectionHeaderViewHolder || item !is SectionHeader) return
        holder.sectionTitle.text = item.sectionTitle

        // The else branch must hide the button explicitly, because a recycled holder may still
        // show a button from an earlier header.
        if (item.buttonTitleText.isNotEmpty()) {
            with(holder.sectionButton) {
                show()
                text = item.buttonTitleText.underline()
                setOnClickListener { onButtonClick.invoke() }
            }
        } else holder.sectionButton.gone()
    }

    data class SectionHeader(private val title: String, private val buttonText: String? = "") : ViewType {
        val sectionTitle: String = NNSettingsString(title, title)
        private val rawButtonText = buttonText
        /**
         * A null buttonText becomes an empty string, so the header is bound with no button.
         */
        val buttonTitleText: String = buttonText?.let { NNSettingsString(it, it) } ?: ""

        /**
         * The view type is PaymentAdapter's SECTION_HEADER constant.
         */
        override val viewType: Int get() = PaymentAdapter.SECTION_HEADER
    }

    class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sectionTitle: TextView = view.findViewById(R.id.prefs_section_title)
        val sectionButton: TextView = view.findViewById(R.id.prefs_section_button)
    }

}
