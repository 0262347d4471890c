/*
 * Renders a row of call-to-action buttons for one editorial component. Each bind clears the
 * placeholder layout and then inflates one button for every entry in the component's ctas list.
 * Every button takes the dark or the light style, chosen by the component's copyTheme. A tap
 * passes the button's url, its text and true to the constructor callback.
 */
package app.editorial.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.color
import app.extensions.onClickDebounced
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.editorial.model.Component
import com.ixnevia.android.utils.ViewType
import java.util.Locale

class CtaAdapter(private val callback: (link: String, copyLabel: String, trackingEnabled: Boolean) -> Unit) : BaseWidgetAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CtaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_editorial_cta_layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is CtaViewHolder) return
        if (item !is EditorialCTA) return

        // Holders are recycled, so a reused placeholder still holds the previous item's buttons.
        // Without this clear, each bind would add to them.
        holder.ctaPlaceholderLayout.removeAllViews()
        val component = item.component

        // A null ctas list adds nothing and leaves the placeholder empty.
        component.value.ctas?.forEach { cta ->
            val ctaView: View = LayoutInflater.from(holder.itemView.context).inflate(R.layout.item_editorial_cta, holder.ctaPlaceholderLayout, false)

            // When the inflated view has no button with this id, it is still added to the layout,
            // but without text, style or click handling.
            ctaView.findViewById<TextView>(R.id.editorial_cta_button)?.let { textView ->
                textView.text = cta.text?.uppercase(Locale.ROOT)
                // A null url or text reaches the callback as an empty string.
                textView.onClickDebounced { callback(cta.url.orEmpty(), cta.text.orEmpty(), true) }

                // Only an exact match with the DarkModeTypeName setting picks the dark drawable
                // and the primary text color. Any other theme, including null, gets the light
                // drawable and the accent color.
                if (component.value.copyTheme == NNSettingsString("DarkModeTypeName")) {
                    textView.setBackgroundResource(R.drawable.editorial_cta_dark_mode)
                    textView.setTextColor(holder.itemView.context.color(R.color.colorPrimary))
                } else {
                    textView.setBackgroundResource(R.drawable.editorial_cta_light_mode)
                    textView.setTextColor(holder.itemView.context.color(R.color.colorAccent))
                }
            }

            holder.ctaPlaceholderLayout.addView(ctaView)
        }
    }

    data class EditorialCTA(
            val component: Component
    ): ViewType {
        /**
         * View type 5 sets CTA rows apart from blog listings (1) and progress bars (7).
         */
        override val viewType: Int get() = 5
    }

    class CtaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ctaPlaceholderLayout: LinearLayout = view.findViewById(R.id.editorial_cta_placeholder)
    }
}
