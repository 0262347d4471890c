/*
 * Binds an editorial image widget: a horizontal ViewPager2 of images, page indicators and an
 * optional HTML body. onCreateViewHolder inflates the layout and hands kohii, manager and
 * actionCallback to the holder, which builds its ImageWidgetAdapter lazily. onBindViewHolder
 * registers the pager as a bucket with the Kohii manager, passes the whole item to the pager
 * adapter, and then sets the indicators and body from the item's properties.
 */
package app.editorial.adapter

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import com.ixnevia.android.R
import com.ixnevia.android.editorial.model.Component
import com.ixnevia.android.utils.ViewType
import kohii.v1.core.Manager
import kohii.v1.exoplayer.Kohii

class BlogImageAdapter(
    private val kohii: Kohii,
    private val manager: Manager,
    private val actionCallback: (String) -> Unit
) : BaseWidgetAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BlogImageViewHolder(
            parent.layoutInflater().inflate(
                R.layout.module_editorial_image,
                parent,
                false
            ), kohii, manager, actionCallback
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // A holder or item of another type makes the bind a silent no-op.
        if (holder !is BlogImageViewHolder) return
        if (item !is BlogImage) return

        manager.addBucket(holder.viewPager)
        holder.viewPagerAdapter.setViewPagerItems(item)
        // Indicators are hidden only for the single-image widget type and shown for every other
        // type.
        holder.indicators.goneIf { item.isSingleImageWidget() }
        // A null image list gives a count of 0 through orZero.
        holder.indicators.initWithTotalCount(item.properties.value.images?.size.orZero())

        // The body is hidden when it is null or empty, so a recycled holder does not show an
        // old body.
        if (item.properties.value.body.isNullOrEmpty().not()) {
            holder.body.apply {
                // toString drops the HTML styling, so the body shows as plain text.
                text = Html.fromHtml(item.properties.value.body).toString()
                show()
            }
        } else {
            holder.body.visibility = View.GONE
        }
    }

    data class BlogImage(
        val properties: Component
    ) : ViewType {

        override val viewType: Int get() = 6

        fun isSingleImageWidget() =
            properties.type == NNSettingsString("EditorialWidgetTypeSingleImageWidget")
        fun isMultiImageWidget() =
            properties.type == NNSettingsString("EditorialWidgetTypeMultiImageWidget")
    }

    class BlogImageViewHolder(
        view: View,
        player: Kohii,
        manager: Manager,
        actionCallback: (String) -> Unit
    ) :
        RecyclerView.ViewHolder(view) {
        /**
         * This must be declared before viewPager, because viewPager's initializer reads
         * viewPagerAdapter while the holder is being built.
         */
        private val lazyViewPagerAdapter = lazy {
            ImageWidgetAdapter(player, manager, actionCallback)
        }
        val viewPagerAdapter: ImageWidgetAdapter
            get() = lazyViewPagerAdapter.value

        val viewPager: ViewPager2 =
            view.findViewById<ViewPager2>(R.id.editorial_viewpager).apply {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                adapter = viewPagerAdapter
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // indicators is declared after viewPager, but this callback only runs on
                        // page changes after construction, when indicators is already set.
                        indicators.setSelectedPosition(currentItem)
                    }
                })
            }

        val indicators: NNPagerIndicators = view.findViewById(R.id.editorial_indicators)
        val body: TextView = view.findViewById(R.id.editorial_image_body)
    }
}
