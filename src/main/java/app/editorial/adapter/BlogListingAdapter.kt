/*
 * Binds blog-listing rows. Each BlogListing item shows its category, a faded title and summary,
 * and a thumbnail. Tapping the row hands the item's path and a tracking record to the constructor
 * callback. BaseWidgetAdapter inflates the row through onCreateViewHolder and fills it through
 * onBindViewHolder.
 */
package app.editorial.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.editorial.model.EditorialBlogProperties
import com.ixnevia.android.tracking.model.EditorialBlogTracking
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.views.FadedTextView
import java.util.Locale

class BlogListingAdapter(val callback: (hierarchy: String, tracking: EditorialBlogTracking) -> Unit) : BaseWidgetAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BlogListingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_editorial_list, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // A mismatched holder or item returns before anything is set, so the row keeps whatever it
        // showed before.
        if (holder !is BlogListingViewHolder) return
        if (item !is BlogListing) return

        // The tracking record is rebuilt on every bind from a settings string and the item's
        // fields, with a null title becoming an empty string.
        val tracking = EditorialBlogTracking(NNSettingsString("EditorialTrackingListingValue"), item.properties.title.orEmpty(), item.category, item.subCategory, item.path)

        // Locale.ROOT makes the uppercasing independent of the device language, so the same
        // category always renders the same way.
        holder.category.text = item.category.uppercase(Locale.ROOT)
        holder.titleView.setFadedText(item.properties.title.orEmpty().uppercase(Locale.ROOT))
        holder.descriptionView.setFadedText(item.properties.summaryText.orEmpty())
        holder.image.loadImage(item.properties.thumbnailImageUrl)
        holder.itemView.setOnClickListener { callback(item.path, tracking) }
    }

    data class BlogListing(val properties: EditorialBlogProperties, val category: String, val subCategory: String, val path: String) : ViewType {
        /**
         * View type 1 keeps this row kind apart from the CTA rows (5) and progress-bar rows (7).
         */
        override val viewType: Int get() = 1
    }

    class BlogListingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.blog_listing_image)
        val category: TextView = view.findViewById(R.id.blog_listing_category)
        val titleView: FadedTextView = view.findViewById(R.id.blog_listing_title)
        val descriptionView: FadedTextView = view.findViewById(R.id.blog_listing_description)
    }
}
