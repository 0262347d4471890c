/*
 * Fills RecyclerView rows with editorial image widgets. Each row shows an image, then either a
 * looping video with a sound toggle or a sticker, plus a title and up to two call-to-action links.
 * setViewPagerItems rebuilds the items list from a BlogImage and refreshes the list.
 * onBindViewHolder then fills each row, loading images behind a progress spinner and binding the
 * video through Kohii with the holder as artwork listener. The sound choice lives in Preferences
 * under "VideoSound": applySoundState writes it, and binding and onArtworkHint read it, so every
 * row shares one setting.
 */
package app.editorial.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import app.extensions.underline
import app.telemetry.Preferences
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.ixnevia.android.R
import com.ixnevia.android.editorial.model.Cta
import com.ixnevia.android.utils.ViewType
import com.squareup.picasso.Callback
import kohii.v1.core.Binder
import kohii.v1.core.Scope
import kohii.v1.core.Playback
import kohii.v1.exoplayer.Kohii
import kohii.v1.core.Manager
import kohii.v1.media.MediaItem
import kohii.v1.media.VolumeInfo

class ImageWidgetAdapter(
    @JvmField val kohii: Kohii,
    @JvmField val manager: Manager,
    @JvmField val actionCallback: (deepLink: String) -> Unit
) : RecyclerView.Adapter<ImageWidgetAdapter.ImageWidgetViewHolder>() {

    /**
     * Two VolumeInfo values are built once, and applySoundState applies one of them to the whole
     * manager on each toggle.
     */
    val mutedVolumeInfo = VolumeInfo()
    val unmutedVolumeInfo = VolumeInfo(true)

    /**
     * Positions in the list are adapter positions. setViewPagerItems replaces the contents
     * wholesale rather than editing single entries.
     */
    var items = mutableListOf<ImageWidget>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageWidgetViewHolder =
        ImageWidgetViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_editorial_image_widget, parent, false)
        )

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ImageWidgetViewHolder, position: Int) {
        val viewItem = items[position]
        val imageUrl = viewItem.imageURL

        holder.image.show()
        // The spinner stays until the image load reports success or error. For video rows it is
        // also hidden in the video branch below, so those rows never wait on the image.
        holder.progress.show()
        holder.image.loadImage(
            url = imageUrl,
            loadListener = object : Callback {
                override fun onSuccess() {
                    holder.progress.hide()
                }

                override fun onError() {
                    // On a failed load the image and the spinner are hidden.
                    holder.progress.hide()
                    holder.image.gone()
                }
            }
        )

        // A null link becomes an empty string before parsing, so a Binder is still built for rows
        // without video.
        val video = Uri.parse(viewItem.videoLink ?: "")

        val binder = Binder(kohii, MediaItem(video))
        binder.options.apply {
            repeatMode = Player.REPEAT_MODE_ONE

            // Artwork
            artworkHintListener = (!viewItem.videoLink.isNullOrEmpty()).then { holder }
        }
        // Binding happens for every row, whichever branch follows, so a recycled holder always
        // gets a fresh binder.
        binder.bind(holder.video)

        // Without a video link the sticker is shown instead of the video
        if (viewItem.videoLink.isNullOrEmpty()) {
            holder.video.gone()
            holder.audio.gone()

            // An empty sticker URL is passed as null. The sticker's visibility is set only by the
            // load callbacks.
            holder.sticker.loadImage(
                url = viewItem.stickerURL?.ifEmpty { null },
                loadListener = object : Callback {
                    override fun onSuccess() = holder.sticker.show()

                    override fun onError() = holder.sticker.gone()
                }
            )
        } else {
            holder.audio.show()
            holder.progress.hide()
            // Each bind of a video row re-applies the stored setting, which also rewrites the
            // preference and the manager-wide volume.
            applySoundState(Preferences.getBoolean("VideoSound", false), holder)

            holder.audio.setOnClickListener(
                VideoSoundClickListener(this, holder)
            )

            // Both touch listeners sit on the subtitle view; if the PlayerView has no subtitle
            // view, neither is attached.
            holder.video.subtitleView?.setOnTouchListener(
                VideoTouchListener(holder, this)
            )

            holder.video.subtitleView?.setOnLongClickListener(
                VideoLongClickListener(holder)
            )

            holder.video.show()
        }

        holder.title.apply {
            text = viewItem.titleText
            showIf { viewItem.titleText.isNullOrEmpty().not() }
        }
        // Only the first two CTAs are shown. With one CTA the second button is hidden, and any
        // beyond two are ignored.
        bindCtaButton(holder.firstCtaText, viewItem.ctas?.firstOrNull())
        bindCtaButton(holder.secondCtaText, viewItem.ctas?.getOrNull(1))
    }

    fun applySoundState(
        soundOn: Boolean,
        holder: ImageWidgetAdapter.ImageWidgetViewHolder
    ) {
        // Scope.MANAGER makes the volume apply across the manager, so every playing row changes
        // together, not just this holder.
        manager.applyVolumeInfo(soundOn.then { mutedVolumeInfo } ?: unmutedVolumeInfo, manager, Scope.MANAGER)

        holder.audio.isSelected = soundOn

        // The choice is persisted so later binds and artwork hints on other rows read the same
        // value.
        Preferences.putBoolean("VideoSound", soundOn)
    }

    /**
     * Only multi- or single-image widgets add entries; any other BlogImage leaves the list empty.
     * A multi widget yields one ImageWidget per image entry, with null CTAs filtered out, and a
     * single widget yields exactly one.
     */
    fun setViewPagerItems(item: BlogImageAdapter.BlogImage) {
        items.clear()

        if (item.isMultiImageWidget()) {
            item.properties.value.images?.forEach { data ->
                items.add(
                    ImageWidget(
                        data.image?.media?.app?.link,
                        data.header,
                        data.ctas?.filterNotNull(),
                        data.sticker?.media?.app?.link,
                        data.video?.media?.app?.link
                    )
                )
            }
        } else if (item.isSingleImageWidget()) {
            item.properties.value.apply {
                items.add(
                    ImageWidget(
                        image?.media?.app?.link,
                        header,
                        ctas,
                        sticker?.media?.app?.link,
                        video?.media?.app?.link
                    )
                )
            }
        }

        // The whole list is refreshed because every entry may have changed.
        notifyDataSetChanged()
    }

    fun bindCtaButton(container: TextView, cta: Cta?) {
        // The label lets the inner apply reach the Cta. A null Cta falls through to the elvis and
        // hides the button.
        cta?.apply cta_end@{
            container.apply {
                text = this@cta_end.text?.underline()
                setOnClickListener(
                    CtaClickListener(
                        this@ImageWidgetAdapter,
                        this@cta_end
                    )
                )

                show()
            }
        } ?: container.gone()
    }

    /**
     * The holder acts as the artwork listener, so the still image covers the video until playback
     * reports ready.
     */
    class ImageWidgetViewHolder(view: View) : RecyclerView.ViewHolder(view),
        Playback.ArtworkHintListener {

        val sticker: ImageView = view.findViewById(R.id.editorial_image_sticker)
        val video: PlayerView = view.findViewById(R.id.editorial_image_video_texture)
        val image: ImageView = view.findViewById(R.id.editorial_image)
        val audio: ImageView = view.findViewById(R.id.editorial_image_video_audio)
        val title: TextView = view.findViewById(R.id.editorial_cta_title)
        val firstCtaText: TextView = view.findViewById(R.id.editorial_cta_first)
        val secondCtaText: TextView = view.findViewById(R.id.editorial_cta_second)
        val progress: ContentLoadingProgressBar = view.findViewById(R.id.editorial_image_progress)

        override fun onArtworkHint(
            playback: Playback,
            hasArtwork: Boolean,
            mediaTimeMs: Long,
            reason: Int
        ) {
            if (hasArtwork) image.show()

            // When the reason equals Player.STATE_READY, the image is hidden and the audio icon is
            // refreshed from the stored "VideoSound" value.
            if (reason == Player.STATE_READY) {
                image.gone()
                audio.setImageResource(
                    Preferences.getBoolean("VideoSound", false)
                        .then { R.drawable.volume_on } ?: R.drawable.volume_off
                )
            }
        }
    }

    data class ImageWidget(
        val imageURL: String?,
        val titleText: String?,
        val ctas: List<Cta>?,
        val stickerURL: String?,
        val videoLink: String?
    ) : ViewType {
        /**
         * Every ImageWidget reports the same fixed view type.
         */
        override val viewType: Int get() = 6
    }
}
