/*
 * Binds a possibly null list of Article objects into relevant-article cards, each showing an
 * upper-cased category, a faded title and summary, and a thumbnail. A click hands the article path
 * and an EditorialBlogTracking record to the callback supplied by the owner.
 */
package app.editorial.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.NumberUtils
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import app.extensions.loadImage
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.editorial.model.Article
import com.ixnevia.android.tracking.model.EditorialBlogTracking
import com.ixnevia.android.views.FadedTextView

class RelevantArticleAdapter(
    private val articles: List<Article>?,
    val callback: (String, EditorialBlogTracking) -> Unit
) : RecyclerView.Adapter<RelevantArticleAdapter.RelevantArticleViewHolder>(){

    class RelevantArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val image: ImageView = itemView.findViewById(R.id.blog_image)
        val category: TextView = itemView.findViewById(R.id.blog_category)
        val titleView: FadedTextView = itemView.findViewById(R.id.blog_title)
        val descriptionView: FadedTextView = itemView.findViewById(R.id.blog_description)

    }

    override fun getItemCount(): Int = NumberUtils.orZero(articles?.size)

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: RelevantArticleViewHolder, position: Int) {
        with(holder) {
            // Indexing assumes position lies within articles; the ?. chain only covers the list
            // being null.
            val article = articles?.get(position)
            val value = NNSettingsString("EditorialTrackingRelevantValue")
            // Category and subCategory come from the first and second hierarchy entries, so a
            // one-level hierarchy fills category and leaves subCategory empty.
            var tracking = EditorialBlogTracking(
                sectionTitle = value,
                articleTitle = article?.properties?.title ?: "",
                category = article?.hierarchy?.firstOrNull()?.displayName ?: "",
                subCategory = article?.hierarchy?.getOrNull(1)?.displayName ?: "",
                articleUrl = article?.path ?: ""
            )

            // Uses the same first hierarchy entry as the tracking category.
            category.text = article?.hierarchy?.firstOrNull()?.displayName?.uppercase() ?: ""
            titleView.setFadedText(article?.properties?.title ?: "")
            descriptionView.setFadedText(article?.properties?.summaryText ?: "")
            image.loadImage(article?.properties?.thumbnailImageUrl ?: "")
            // The listener captures this row's article and tracking record, so rebinding a
            // recycled holder swaps in the current row's values.
            itemView.setOnClickListener { callback(article?.path ?: "", tracking) }
        }

    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RelevantArticleViewHolder(
        parent.layoutInflater().inflate(R.layout.item_relevant_article, parent, false)
    )
}
