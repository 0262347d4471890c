/*
 * Binds an editorial component that pairs a main image and a sticker image with HTML body text in
 * a RecyclerView row. onCreateViewHolder inflates the split layout and onBindViewHolder fills it.
 * Both images load through Picasso callbacks that show or collapse each view and hide one shared
 * spinner. Taps on the main image and links in the body pass a string to the constructor callback.
 * Text colour and background are chosen per bind from the component's theme and colour fields.
 */
package app.editorial.adapter

import android.graphics.Color
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.parseColour
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import app.extensions.LinkClickMovementMethod
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import app.extensions.loadImage
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.editorial.model.Component
import com.ixnevia.android.utils.ViewType
import com.squareup.picasso.Callback

/**
 * callback receives a link string, either the landing page link from an image tap or the URI of a
 * clicked link in the body text.
 */
class ImageTextSplitDelegate(
    val callback: (value: String) -> Unit
) : BaseWidgetAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ImageTextSplitViewHolder(
            parent.layoutInflater().inflate(R.layout.image_text_split_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // A holder or item of another type makes the bind return silently with nothing set.
        if (holder !is ImageTextSplitViewHolder) return
        if (item !is EditorialImageTextSplit) return

        // MAIN IMAGE
        val bodyImage = item.component.value.image?.media?.app?.link
        holder.image.loadImage(bodyImage, BodyImageListener(holder))

        holder.image.setOnClickListener {
            // When landingPageLink is null the click returns early and callback is not invoked.
            callback(item.component.value.landingPageLink ?: return@setOnClickListener)
        }

        // STICKER
        val stickerImage = item.component.value.sticker?.media?.app?.link
        holder.stickerImage.loadImage(stickerImage, StickerImageListener(holder))
        holder.bodyText.text = Html.fromHtml(item.component.value.body)
        // A null URI from the movement method is dropped rather than passed on.
        holder.bodyText.movementMethod = LinkClickMovementMethod { uriString: String? ->
            uriString?.let(callback)
        }

        // THEME
        if (item.component.value.copyTheme != NNSettingsString("DarkModeTypeName")) {
            // White is applied only when the copy theme differs from the setting, and other items
            // get the layout's original text colours back.
            holder.bodyText.setTextColor(Color.WHITE)
        } else {
            holder.bodyText.setTextColor(holder.defaultTextColours)
        }

        // setBackgroundColor runs on every bind with the holder's default passed to parseColour,
        // so a recycled row's background is set for each item.
        holder.layout.setBackgroundColor(
            item.component.value.textBackgroundColour.parseColour(holder.defaultBackgroundColour)
        )
    }

    data class EditorialImageTextSplit(val component: Component) : ViewType {
        override val viewType: Int get() = 8
    }

    class ImageTextSplitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.split_image)
        val bodyText: TextView = view.findViewById(R.id.split_text)
        /**
         * Read right after inflation, before any bind changes the colour, so the else branch above
         * restores the layout's own colours.
         */
        val defaultTextColours = bodyText.textColors
        val stickerImage: ImageView = view.findViewById(R.id.split_sticker_image)
        val progress: ProgressBar = view.findViewById(R.id.split_spinner)
        val layout: ConstraintLayout = view.findViewById(R.id.image_text_widget_layout)

        /**
         * Read from settings once when the holder is created, not on each bind.
         */
        val defaultBackgroundColour: Int =
            NNSettingsString("DefaultBackgroundColour").parseColour()
    }

    /**
     * The cast holds because onBindViewHolder only builds these listeners with an
     * ImageTextSplitViewHolder.
     */
    private class BodyImageListener(private val holder: RecyclerView.ViewHolder) : Callback {

        override fun onSuccess() {
            (holder as ImageTextSplitViewHolder).image.show()
            holder.progress.hide()
        }

        /**
         * A failed body image is removed from layout entirely, and is shown again only when a
         * later load succeeds; its spinner is hidden.
         */
        override fun onError() {
            (holder as ImageTextSplitViewHolder).image.gone()
            holder.progress.hide()
        }
    }

    /**
     * Success also hides the progress bar that the body image listener uses, so whichever image
     * loads first hides it.
     */
    private class StickerImageListener(private val holder: RecyclerView.ViewHolder) : Callback {

        override fun onSuccess() {
            (holder as ImageTextSplitViewHolder).stickerImage.show()
            holder.progress.hide()
        }

        override fun onError() {
            (holder as ImageTextSplitViewHolder).stickerImage.gone()
        }
    }
}
