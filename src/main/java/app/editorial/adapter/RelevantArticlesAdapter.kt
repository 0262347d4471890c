/*
 * Binds the relevant-articles widget: an uppercase title, a ViewPager2 of articles with page
 * indicators, a background colour and a "see more" link. The holder configures the pager once, at
 * creation. Each bind then fills the title, indicator count and colour from the component,
 * installs a fresh RelevantArticleAdapter built from the article list and navigateToBlog, and
 * routes clicks on the link to seeMoreArticles.
 */
package app.editorial.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.parseColour
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.ixnevia.android.R
import com.ixnevia.android.editorial.model.Component
import com.ixnevia.android.tracking.model.EditorialBlogTracking
import com.ixnevia.android.utils.ViewType
import java.util.Locale

class RelevantArticlesAdapter(
    @JvmField val seeMoreArticles: () -> Unit,
    private val navigateToBlog: (String, EditorialBlogTracking) -> Unit
) : BaseWidgetAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return RelevantArticlesViewHolder(
            parent.layoutInflater().inflate(
                R.layout.partial_relevant_articles_layout,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is RelevantArticlesViewHolder) return
        if (item !is RelevantArticleWidget) return

        // A null title becomes an empty string. Locale.ROOT keeps the uppercasing the same
        // whatever the device locale.
        holder.title.text = item.component.value.title?.uppercase(Locale.ROOT).orEmpty()
        holder.pageIndicators.initWithTotalCount(item.component.value.articles?.size.orZero())
        // A missing colour becomes an empty string, and holder.defaultBackgroundColour is passed
        // to parseColour along with it.
        holder.layout.setBackgroundColor(item.component.value.backgroundColour.orEmpty().parseColour(holder.defaultBackgroundColour))
        // A new adapter is set on each bind, so a recycled holder shows this item's articles
        // rather than the previous ones.
        holder.viewPager.adapter = RelevantArticleAdapter(
            item.component.value.articles,
            navigateToBlog
        )
        holder.seeMoreButton.setOnClickListener { seeMoreArticles() }
    }

    class RelevantArticlesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.relevant_article_main_title)
        val seeMoreButton: TextView = itemView.findViewById<TextView>(R.id.see_more_articles_btn)
            .apply { text = NNSettingsString("EditorialSeeMoreArticlesCtaText").underline() }
        val viewPager: ViewPager2 = itemView.findViewById<ViewPager2>(R.id.article_viewpager).apply {
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // pageIndicators is declared after viewPager, but it is read only when a page
                    // is selected, after construction.
                    pageIndicators.setSelectedPosition(currentItem)
                }
            })
            // Keeps three pages on each side of the current page attached.
            offscreenPageLimit = 3
            (getChildAt(0)).overScrollMode = View.OVER_SCROLL_NEVER
            setPageTransformer(
                CompositePageTransformer().apply {
                    // Adds a 5-pixel margin between neighbouring pages.
                    addTransformer(MarginPageTransformer(5))
                }
            )
        }
        val pageIndicators: NNPagerIndicators = itemView.findViewById(R.id.article_image_indicators)
        val layout: LinearLayout = itemView.findViewById(R.id.product_details_related_product)
        /**
         * Parsed once per holder and used as the fallback in bind.
         */
        val defaultBackgroundColour = NNSettingsString("DefaultBackgroundColour").parseColour()
    }

    data class RelevantArticleWidget(
        val component: Component
    ) : ViewType {
        override val viewType: Int get() = 2
    }
}
