/*
 * Adapter for a bottom sheet of user generated content. Position 0 is an image or video, position
 * 1 is a product header, then comes one row per product, and, when visual search is enabled, a
 * final prompt row. One SimpleExoPlayer held by the adapter plays video; each image bind releases
 * it and builds a new one that starts at time. Payload binds reach only the image holder, which
 * skips reloading the still image. Product rows report actions through actionCallback.
 */
package app.ui.actions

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
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.ixnevia.android.R
import com.ixnevia.android.usergeneratedcontent.model.Media
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.views.SquareImageView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.loadImage
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.ViewUtils

class UserGeneratedContentAdapter(
    private val ugcContent: UserGeneratedContent,
    private val actionCallback: Function1<String, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True unless the setting "NRIVisualSearchHidden" is on.
     */
    private val visualSearchEnabled: Boolean = NNSettingsBool("NRIVisualSearchHidden").not()

    /**
     * Shared across binds; each video bind releases it and replaces it with a new player.
     */
    var player: SimpleExoPlayer? = null
    /**
     * Start position passed to seekTo on every video bind; it is read here but not written.
     */
    var time: Long = 0L


    /**
     * Two fixed rows, plus one per product, plus one prompt row when visual search is enabled.
     * Example: 4 products with visual search on gives 7 rows: positions 0 and 1 are fixed, 2 to 5
     * are products and 6 is the prompt.
     */
    override fun getItemCount(): Int = ugcContent.products.size + (visualSearchEnabled.then { 3 } ?: 2)

    /**
     * Positions 0 and 1 are matched before itemCount - 1. With no products and visual search off,
     * itemCount is 2 and position 1 stays the header.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            itemCount - 1 -> {
                if (visualSearchEnabled) {
                    2
                } else {
                    3
                }
            }
            else -> 3
        }
    }

    /**
     * Products start at position 2, so the product index is position - 2. The header holder needs
     * no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> holder.bind(
                ugcContent.media,
                ugcContent.source?.likes
            )
            is ProductViewHolder -> holder.bind(ugcContent.products[position - 2])
            is SimilarItemsPromptViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The cast throws if the layout root is not a ConstraintLayout.
            0 -> ImageViewHolder(
                parent.layoutInflater()
                    .inflate(
                        R.layout.item_user_generated_content_bottomsheet_image,
                        parent,
                        false
                    ) as ConstraintLayout
            )
            1 -> ProductHeaderViewHolder(
                parent.layoutInflater()
                    .inflate(
                        R.layout.item_user_generated_content_bottomsheet_product_title,
                        parent,
                        false
                    )
            )
            2 -> SimilarItemsPromptViewHolder(
                parent.layoutInflater()
                    .inflate(R.layout.item_user_generated_content_prompt, parent, false)
            )
            3 -> ProductViewHolder(
                parent.layoutInflater()
                    .inflate(R.layout.item_user_generated_content_product, parent, false),
                actionCallback
            )
            else -> {
                // Unknown view types fall back to the prompt holder rather than throwing.
                SimilarItemsPromptViewHolder(
                    parent.layoutInflater()
                        .inflate(R.layout.item_user_generated_content_prompt, parent, false)
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the image holder uses payloads; other holders use the default path, which does a
        // full bind.
        if (holder is ImageViewHolder) {
            holder.bind(ugcContent.media, ugcContent.source?.likes, payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Registered as a listener on each new player in bind, so it receives that player's loading
     * changes.
     */
    inner class ImageViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view),
        Player.EventListener {

        fun bind(
            media: Media,
            likes: String?,
            payloads: MutableList<Any>? = null
        ) {

            // Replaces the {LIKESCOUNT} placeholder in the setting text; the counter is hidden
            // when likes is null or empty.
            if (!likes.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.likes_counter)
                    .apply {
                        text = NNSettingsString("UserGeneratedContentBottomSheetLikesCounterTitle")
                            .replace("{LIKESCOUNT}", likes)
                        show()
                    }
            } else {
                itemView.findViewById<TextView>(R.id.likes_counter).gone()
            }

            if (media.isVideo) {
                itemView.findViewById<ProgressBar>(R.id.video_progress).show()
                // Only load the still image on a full bind, not on a payload update
                if (payloads?.isEmpty().orTrue()) {
                    itemView.findViewById<SquareImageView>(R.id.square_image)
                        .loadImage(media.imageLink)
                }
                // The previous player is released before it is replaced, so this adapter keeps one
                // player at a time.
                player?.release()
                player =  SimpleExoPlayer.Builder(itemView.context).build()
                val userAgent = ViewUtils.INSTANCE.userAgent
                // Uses 8000 ms connect and read timeouts and allows cross-protocol redirects.
                val dataSourceFactory = DefaultHttpDataSourceFactory(
                    userAgent,
                    null,
                    8000,
                    8000,
                    true
                )
                val hlsMediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(media.originalVideo?.link.toString()))
                player?.apply {
                    addListener(this@ImageViewHolder)
                    // Prepares without resetting position or state. Playback is muted, loops the
                    // single item, starts automatically and begins at time.
                    prepare(hlsMediaSource, false, false)
                    audioComponent?.volume = 0F
                    repeatMode = Player.REPEAT_MODE_ONE
                    playWhenReady = true
                    seekTo(time)
                }
                itemView.findViewById<PlayerView>(R.id.square_video).apply {
                    setShutterBackgroundColor(Color.TRANSPARENT)
                    // Qualified so that the PlayerView gets the adapter's new player and not its
                    // own property.
                    this.player = this@UserGeneratedContentAdapter.player
                }
                // Hidden right after setup; onLoadingChanged shows it again while the player
                // loads.
                itemView.findViewById<ProgressBar>(R.id.video_progress).gone()
            } else {
                // The image path hides the video view and only loads the still image.
                itemView.findViewById<PlayerView>(R.id.square_video).gone()
                itemView.findViewById<SquareImageView>(R.id.square_image)
                    .loadImage(media.imageLink)
                itemView.findViewById<ProgressBar>(R.id.video_progress).gone()
            }
        }

        /**
         * Shows the spinner while the player loads and hides it when loading stops.
         */
        override fun onLoadingChanged(isLoading: Boolean) {
            itemView.findViewById<ProgressBar>(R.id.video_progress).showIf { isLoading }
        }

    }

    /**
     * A full refresh rebinds every row, which also rebuilds the video player on the image row.
     */
    fun updateWishlistIcon() {
        notifyDataSetChanged()
    }


}
