/*
 * Fills a bottom sheet list for one piece of user-generated content: a large media row at position
 * 0, a product title row at 1, one row per tagged product, and a final prompt row unless a setting
 * hides visual search. Position decides the view type, onCreateViewHolder inflates the matching
 * holder, and product and prompt holders get the two callbacks passed at construction. The media
 * row shows either a still image or a muted, looping ExoPlayer. That player is kept in one
 * adapter-wide field, so each rebind releases the old player before building a new one.
 */
package com.ixnevia.android.usergeneratedcontent.bottomsheet

import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.utilities.NNUtils
import com.ixnevia.android.R
import com.ixnevia.android.shop.wishlist.WishListManager
import com.ixnevia.android.usergeneratedcontent.model.Media
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.loadImage
import com.ixnevia.android.utils.onClickDebounced
import com.ixnevia.android.views.SquareImageView

class UserGeneratedContentBottomSheetAdapter(
    private val ugcContent: UserGeneratedContent,
    private val actionCallback: (String) -> Unit,
    private val visualSearchCallback: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The single player shared by the adapter; bind replaces it and seeks the new one to time.
     */
    var player: SimpleExoPlayer? = null
    var time: Long = 0

    /**
     * Visual search shows unless the "NRIVisualSearchHidden" setting is set.
     */
    private val showVisualSearch = NNSettingsBool("NRIVisualSearchHidden").not()

    /**
     * Adds the image and title rows, plus the prompt when visual search shows; e.g. 4 products
     * with the prompt give 7 rows.
     */
    override fun getItemCount() = ugcContent.products.size + (showVisualSearch.then(3) ?: 2)

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> LARGE_IMAGE
            position == 1 -> PRODUCT_TITLE
            // The showVisualSearch check keeps the last row a product when there is no prompt row.
            position == itemCount - 1 && showVisualSearch -> PROMPT
            else -> PRODUCT
        }
    }

    /**
     * The title row has no data to bind, so only image, product and prompt holders are filled
     * here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LargeImageViewHolder) {
            holder.bind(ugcContent.media, ugcContent.source?.likes)
        } else if (holder is ProductViewHolder) {
            // Subtracting 2 skips the image and title rows; with 4 products and a prompt,
            // positions 2 to 5 map to products 0 to 3.
            val product = ugcContent.products[position - 2]
            // A missing product id becomes empty, which hides the wishlist button below.
            val productId = product.metadata.productId ?: ""

            holder.itemView.setOnClickListener(ProductClickListener(holder, productId))
            holder.title.text = product.name
            holder.price.text = product.price?.displayPrice ?: ""
            // With no large-square link on the first image, the image is cleared with resource 0,
            // so a recycled row doesn't keep an earlier product's picture.
            product.images.firstOrNull()?.largeSquare?.link?.let { largeSquareImage ->
                holder.image.loadImage(largeSquareImage)
            } ?: holder.image.setImageResource(0)

            holder.wishlistButton.showIf { productId.isNotEmpty() }
            // The icon shows wishlist membership at bind time; updateWishlistIcon rebinds rows to
            // refresh it.
            holder.wishlistButton.setImageResource(
                WishListManager.itemExistsInWishlist(product.metadata.productId.orEmpty())
                    .then(R.drawable.icn_wishlist_full) ?: R.drawable.icn_wishlist_empty
            )
            holder.wishlistButton.setOnClickListener(ProductWishlistClickListener(holder, productId, product))
        } else if (holder is PromptViewHolder) {
            val media = ugcContent.media

            holder.body.text = NNSettingsString("UGCSimilarItemsBodyText")
            holder.button.apply {
                text = NNSettingsString("UGCSimilarItemsButtonTitle")
                onClickDebounced(SimilarItemsClickListener(holder, media))
            }
        }
    }

    /**
     * Any view type other than the three named ones gets a prompt holder, which covers PROMPT.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            LARGE_IMAGE -> {
                val view = parent.layoutInflater().inflate(
                    R.layout.item_user_generated_content_bottomsheet_image, parent, false
                ) as ConstraintLayout
                LargeImageViewHolder(view)
            }
            PRODUCT_TITLE -> ProductTitleViewHolder(
                parent.layoutInflater().inflate(
                    R.layout.item_user_generated_content_bottomsheet_product_title, parent, false
                )
            )
            PRODUCT -> ProductViewHolder(
                parent.layoutInflater().inflate(R.layout.item_user_generated_content_product, parent, false),
                actionCallback
            )

            else -> PromptViewHolder(
                parent.layoutInflater().inflate(R.layout.item_user_generated_content_prompt, parent, false),
                visualSearchCallback
            )
        }

    /**
     * This rebinds every row, including the media row. With no payload, a video row reloads its
     * still image and builds a fresh player that starts at time.
     */
    fun updateWishlistIcon() {
        notifyDataSetChanged()
    }

    /**
     * The media row is always bound here with its payloads, so an update that carries a payload
     * can keep the current still image. Other rows go to the default, which calls the two-argument
     * onBindViewHolder.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when {
            holder is LargeImageViewHolder ->
                holder.bind(ugcContent.media, ugcContent.source?.likes, payloads)

            else ->
                super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class LargeImageViewHolder(val view: ConstraintLayout) : RecyclerView.ViewHolder(view), Player.EventListener {
        fun bind(media: Media, likes: String?, payloads: MutableList<Any>? = null) {
            if (!likes.isNullOrEmpty()) {
                val likesCounter = view.findViewById<TextView>(R.id.likes_counter)

                likesCounter.text =
                    NNSettingsString("UserGeneratedContentBottomSheetLikesCounterTitle")
                        .replace(
                            "{LIKESCOUNT}",
                            likes
                        )
                likesCounter.show()
            } else {
                view.findViewById<TextView>(R.id.likes_counter).gone()
            }

            if (media.isVideo) {
                view.findViewById<ProgressBar>(R.id.video_progress).show()
                // Payloads are null from the two-argument bind and empty on a full rebind. In both
                // cases the still image is loaded; with a payload the image already shown is kept.
                if (payloads?.isEmpty().orTrue()) {
                    view.findViewById<SquareImageView>(R.id.square_image).loadImage(media.imageLink)
                }
                // The old player must be released before the shared field is overwritten, or it
                // would keep running with nothing holding it.
                player?.release()
                player = SimpleExoPlayer.Builder(view.context).build()
                // Produces DataSource instances through which media data is loaded.
                val dataSourceFactory = DefaultHttpDataSourceFactory(NNUtils.getUserAgent(), null,
                    DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                    DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true)
                // This is the MediaSource representing the media to be played.
                val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(media.originalVideo?.link.orEmpty()))
                // Prepare the player with the source.
                player?.let {
                    // Registering this holder lets onLoadingChanged show the progress bar while
                    // the video buffers.
                    it.addListener(this@LargeImageViewHolder)
                    it.prepare(videoSource, false, false)
                    // The video plays muted, loops, starts on its own and resumes from the stored
                    // time.
                    it.audioComponent?.volume = 0f
                    it.repeatMode = Player.REPEAT_MODE_ALL
                    it.playWhenReady = true
                    it.seekTo(time)
                }

                view.findViewById<PlayerView>(R.id.square_video).apply {
                    // A transparent shutter keeps the area under the player visible until video
                    // frames render.
                    setShutterBackgroundColor(Color.TRANSPARENT)
                    player = this@UserGeneratedContentBottomSheetAdapter.player
                }
                // The bar is hidden as soon as setup ends; onLoadingChanged shows it again
                // whenever the player reports loading.
                view.findViewById<ProgressBar>(R.id.video_progress).gone()
            } else {
                // An image item hides the player view, and no player is built for it.
                view.findViewById<PlayerView>(R.id.square_video).gone()
                view.findViewById<SquareImageView>(R.id.square_image).loadImage(media.imageLink)
                view.findViewById<ProgressBar>(R.id.video_progress).gone()
            }
        }

        /**
         * Player callback that ties the progress bar's visibility to the loading state.
         */
        override fun onLoadingChanged(isLoading: Boolean) {
            view.findViewById<ProgressBar>(R.id.video_progress).showIf { isLoading }
        }
    }

    companion object {
        const val LARGE_IMAGE = 0
        private const val PRODUCT_TITLE = 1
        private const val PROMPT = 2
        private const val PRODUCT = 3

        const val PAYLOAD_VALUE = 100
    }
}
