/*
 * Shows an editorial blog screen as one RecyclerView built from a flat list of ViewType items.
 * Each item's viewType selects a BaseWidgetAdapter from a fixed map, and that adapter both creates
 * and binds the holder. Navigator callbacks are wired into the widget adapters at construction.
 * List changes go through setEditorialItems, which diffs the old and new lists before notifying
 * the view.
 */
package app.editorial.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.editorial.EditorialBlogNavigator
import com.ixnevia.android.utils.ViewType
import kohii.v1.core.Manager

class EditorialBlogAdapter(
    adapterInterface: EditorialBlogNavigator,
    kohii: kohii.v1.exoplayer.Kohii,
    manager: Manager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changing this list outside setEditorialItems sends no change notifications to the
     * RecyclerView.
     */
    val items: MutableList<ViewType> = mutableListOf()

    /**
     * Keys must match the viewType values carried by items; a type with no entry makes create and
     * bind throw IllegalArgumentException.
     */
    private val factories: Map<Int, BaseWidgetAdapter> = mapOf(
        LAYOUT_HEADER_WIDGET to HeaderWidgetAdapter(),
        LAYOUT_BLOG_LISTING to BlogListingAdapter(adapterInterface::navigateToBlogPost),
        LAYOUT_BLOG_FILTER to HeaderFilterAdapter(adapterInterface),
        LAYOUT_RELEVANT_ARTICLES to RelevantArticlesAdapter(adapterInterface::seeMoreArticles, adapterInterface::navigateToBlogPost),
        LAYOUT_CTA to CtaAdapter(adapterInterface::checkUrl),
        LAYOUT_SUMMARY_TEXT to SummaryTextAdapter { it?.let { url -> adapterInterface.checkUrl(url) } },
        LAYOUT_IMAGE to BlogImageAdapter(kohii, manager){adapterInterface.checkUrl(it)},
        LAYOUT_LOADER to ProgressBarAdapter{adapterInterface.loadMoreArticles(it)},
        LAYOUT_IMAGE_TEXT_SPIT to ImageTextSplitDelegate({ adapterInterface.checkUrl(it) })
    )

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The map lookup gives null for an unknown type, and null falls into the else branch.
        with(factories[getItemViewType(position)]) {
            when (this) {
                is BaseWidgetAdapter -> onBindViewHolder(holder, items[position])
                else -> throw IllegalArgumentException("Unknown holder $holder")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (val baseWidget = factories[viewType]) {
            is BaseWidgetAdapter -> baseWidget.onCreateViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }

    fun setEditorialItems(items: List<ViewType>) {
        // The callback gets a reference to this.items itself, so the diff has to run before
        // clear() replaces that list's contents.
        val diffCallback = BlogDiffCallback(this.items, items)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)

        this.items.clear()
        this.items.addAll(items)
        diffResult.dispatchUpdatesTo(this)

    }

    fun addNewBlogArticles(newBlog: List<ViewType>){
        // Works on a copy, so loader rows only leave the screen when the new list is actually
        // applied.
        val newItems = items.toMutableList()
        newItems.removeAll {
            it.viewType == LAYOUT_LOADER
        }
        // Compares the current listing rows with newBlog as whole lists: current [a, b] with
        // newBlog [a, b] changes nothing, while newBlog [c] gives [..., a, b, c].
        if(newItems.filter { it.viewType == LAYOUT_BLOG_LISTING } != newBlog){
            newItems.addAll(newBlog)
            setEditorialItems(newItems)
        }
    }

    fun filterBlog(newList: List<ViewType>){
        val newItems = items.toMutableList()
        newItems.removeAll {
            it.viewType == LAYOUT_LOADER
        }
        // Every listing row is replaced; other widgets keep their relative order, and newList is
        // appended after them.
        newItems.removeAll(newItems.filter { it.viewType == LAYOUT_BLOG_LISTING })
        newItems.addAll(newList)
        setEditorialItems(newItems)
    }

    companion object {
        private const val LAYOUT_HEADER_WIDGET: Int = 0
        private const val LAYOUT_BLOG_LISTING: Int = 1
        private const val LAYOUT_RELEVANT_ARTICLES: Int = 2
        private const val LAYOUT_BLOG_FILTER: Int = 3
        private const val LAYOUT_SUMMARY_TEXT: Int = 4
        private const val LAYOUT_CTA: Int = 5
        private const val LAYOUT_IMAGE: Int = 6
        private const val LAYOUT_LOADER: Int = 7
        private const val LAYOUT_IMAGE_TEXT_SPIT: Int = 8
    }

}
