/*
 * Shows banner images in a RecyclerView carousel that can loop without end. When looping, the
 * adapter reports Int.MAX_VALUE items and maps each virtual position back to a real banner with a
 * modulo. setItems replaces both the banner list and the URL template, and every bind copies the
 * current template into the holder. Holders turn a banner's img into a URL, load it, and fall back
 * to the banner's own imageUrl if the download fails. A click on a banner with a non-empty action
 * passes that action to actionCallback.
 */
package app.banner.carousel

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.drawable
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import app.homescreen.AppDrawableRes
import app.homescreen.AppLayoutRes
import app.homescreen.ViewIds
import app.settings.SettingsAccessor
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.cyrolor.framework.nnviews.imaging.NNImageView

open class BannerAdapter(@JvmField val actionCallback: (Action: String) -> Unit) :
    RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    val items = mutableListOf<Banner.Image>()
    private var imageUrl: String = SettingsAccessor.url("BannerImageUrl")

    // Middle of the virtual item range, so a looping carousel can scroll both ways
    private val centerOffset = Int.MAX_VALUE / 2

    /**
     * Looping needs both the setting (true by default) and more than one banner. A single banner
     * or an empty list gets a plain, finite count, which also keeps the modulo below from dividing
     * by zero.
     */
    private fun isLooping() = SettingsAccessor.bool("BannerInfiniteScroll", true) && items.size > 1

    /**
     * Maps a virtual position to an index in items. For example, with 3 banners, position 7 maps
     * to 7 % 3 = 1.
     */
    fun getActualPosition(position: Int): Int =
        if (isLooping()) position % items.size else position

    override fun getItemCount(): Int = if (isLooping()) Int.MAX_VALUE else items.size

    /**
     * Starts near the middle of the virtual range, on a position that maps to item 0. For example,
     * with 5 banners, centerOffset 1073741823 % 5 = 3, so the start is 1073741820, and 1073741820
     * % 5 = 0. Call it after setItems, because the result depends on items.size.
     */
    fun getStartPosition(): Int = if (isLooping()) centerOffset - (centerOffset % items.size) else 0

    /**
     * The URL template is stored for every holder bound after this call, holders that already exist
     * included.
     */
    fun setItems(items: List<Banner.Image>, imageUrl: String) {
        this.imageUrl = imageUrl
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // A holder keeps the template it was constructed with, so each bind refreshes it to
        // whatever setItems stored last.
        holder.imageUrl = imageUrl
        holder.bind(items[getActualPosition(position)])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = parent.layoutInflater().inflate(AppLayoutRes.hm_banner_image, parent, false)
        return BannerViewHolder(view, imageUrl).apply {
            itemView.setOnClickListener {
                // The position is read at click time so it reflects later data changes. It is
                // NO_POSITION while the holder has no settled position, and such clicks are
                // ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val banner = items[getActualPosition(position)]
                    if (!banner.action.isNullOrEmpty()) {
                        actionCallback.invoke(banner.action)
                    }
                }
            }
        }
    }

    class BannerViewHolder(view: View, var imageUrl: String) : RecyclerView.ViewHolder(view) {
        private val imageView =
            view.findViewById<NNImageView>(ViewIds.banner_imageview)

        /**
         * Loads the image and sets a selector foreground only for banners that have an action. The
         * foreground is cleared to null otherwise, because recycled holders may carry one from an
         * earlier banner. The foreground is only touched when the item view is a FrameLayout.
         */
        fun bind(banner: Banner.Image) {
            // An img starting with "http" is used as is. Otherwise both {ID} and {BANNERID} in the
            // template are replaced by img; for example, template "/b/{ID}.png" with img "42"
            // gives "/b/42.png".
            val url = if (banner.img.startsWith("http")) banner.img else imageUrl.replace(
                "{ID}",
                banner.img
            ).replace("{BANNERID}", banner.img)

            NNImageView.init(imageView)
                .load(url)
                .setCallback(object : NNImageView.ImageCallback {
                    override fun onImageDownloadFailed() {
                        // The fallback load sets no callback, so a failure there ends without
                        // another retry.
                        banner.imageUrl?.takeIf { it.isNotEmpty() }?.let {
                            NNImageView.init(this@BannerViewHolder.imageView)
                                .load(it)
                                .fetch()
                        }
                    }

                    override fun onImageDownloaded() {
                    }
                })
                .fetch()

            (itemView as? FrameLayout)?.let { parent ->
                parent.foreground = if (banner.action.isNullOrEmpty()) null else itemView.context.drawable(
                    AppDrawableRes.banner_image_selector
                )
            }
        }
    }
}
