/*
 * Shows a fixed list of user-generated posts followed by one extra gallery card, using view type 0
 * for posts and 1 for that card. onCreateViewHolder builds the matching holder for each type.
 * onBindViewHolder dispatches on the holder's class: a post holder binds itself, and the gallery
 * card takes its texts from settings strings. Taps go to listener objects that receive this
 * adapter and, for posts, the bound content.
 */
package app.shop.pdp

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.extensions.loadImage
import com.ixnevia.android.R
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.views.SquareImageView
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.hideIf
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.setWidth
import com.cyrolor.framework.nnbase.extensions.showIf
import com.squareup.picasso.Callback

/**
 * Items are fixed at construction; the extra trailing card opens the gallery via
 * onViewGalleryClick.
 */
class UserGeneratedContentAdapter(
    private val items: List<UserGeneratedContent>,
    @JvmField val onPostClick: (UserGeneratedContent) -> Unit,
    @JvmField val onViewGalleryClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The extra slot keeps the gallery card present even with no posts: an empty list gives a
     * count of 1, and position 0 is then the gallery card.
     */
    override fun getItemCount(): Int = items.size + 1

    // The last position holds the "view gallery" card
    override fun getItemViewType(position: Int) = if (position == items.size) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatching by holder class follows the view types from getItemViewType, so
        // items[position] is read only for positions below items.size.
        if (holder is UserGeneratedContentViewHolder) {
            holder.bind(items[position])
        } else if (holder is ViewGalleryViewHolder) {
            holder.title.text = NNSettingsString("ProductDetails2UGCViewGalleryTitle")
            holder.subtitle.text = NNSettingsString("ProductDetails2UGCViewGallerySubTitle")
            holder.button.text = NNSettingsString("ProductDetailsUGCViewGalleryButton")
            holder.button.setOnClickListener(ViewMoreClickListener(this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                UserGeneratedContentViewHolder(parent.layoutInflater().inflate(R.layout.item_ugc, parent, false))
            }

            1 -> {
                parent.layoutInflater().inflate(R.layout.item_product_details_2_user_generated_content_view_gallery, parent, false).let {
                    // The gallery card takes the parent's width as measured when it is inflated.
                    it.setWidth(parent.width)
                    ViewGalleryViewHolder(it)
                }
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * Declared inner so that bind can pass the enclosing adapter to its click listener.
     */
    inner class UserGeneratedContentViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * The layout holds a SquareImageView, which is typed here as a plain ImageView.
         */
        val imageView: ImageView = view.findViewById<SquareImageView>(ViewIds.user_generated_content_image)
        val progressBar: ContentLoadingProgressBar = view.findViewById(ViewIds.user_generated_content_progress)
        val videoIcon: ImageView = view.findViewById(ViewIds.user_generated_content_video_icon)
        val userTag: TextView = view.findViewById(ViewIds.user_tag)

        fun bind(content: UserGeneratedContent) {
            videoIcon.hideIf { !content.media.isVideo }

            // Shown on every bind because a recycled holder may have hidden it after an earlier
            // load, and both callbacks below hide it again.
            progressBar.show()

            userTag.showIf {
                content.source?.user?.username?.isNotEmpty().orFalse()
            }
            // The text is null when the username is missing or empty, which matches the hidden
            // state above. Otherwise the name is put into {NAME} of the settings format.
            userTag.text = content.source
                ?.user
                ?.username
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    NNSettingsString("UGCUserFormat", mapOf("{NAME}" to it))
                }

            imageView.loadImage(
                content.imageLink,
                object : Callback {
                    override fun onSuccess() {
                        progressBar.hide()
                    }

                    override fun onError() {
                        progressBar.hide()
                    }

                }

            )

            // A new listener is set on each bind so that it carries the content bound now, not the
            // old item of a recycled holder.
            itemView.setOnClickListener(UserContentClickListener(this@UserGeneratedContentAdapter, content))
        }
    }

    class ViewGalleryViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.product_details_ugc_view_gallery_title)
        val subtitle: TextView = view.findViewById(R.id.product_details_ugc_view_gallery_subtitle)
        val button: TextView = view.findViewById(R.id.product_details_ugc_view_gallery_button)
    }
}
