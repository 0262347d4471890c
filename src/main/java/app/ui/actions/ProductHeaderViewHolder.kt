/*
 * Holds the product section header, whose label is set once at creation from a settings string key
 * rather than on bind.
 */
package app.ui.actions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.ixnevia.android.utils.NNSettingsString

internal class ProductHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    init {
        view.findViewById<TextView>(ViewIds.user_generated_content_product_header).text =
            NNSettingsString("UserGeneratedContentBottomSheetProductTitle")
    }
}
