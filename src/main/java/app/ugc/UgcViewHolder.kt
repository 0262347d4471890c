package app.ugc

import android.view.View
import android.widget.ImageView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.hideIf
import app.extensions.loadImage
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.views.SquareImageView
import com.squareup.picasso.Callback

/**
 * Collection item view holder - Shows a thumbnail image, and a progress bar while the image is
 * loading. Displays a video icon over video thumbnails.
 */
class UgcViewHolder(view: View,
                    @JvmField val _callback: (ugc: UserGeneratedContent) -> Unit) : RecyclerView.ViewHolder(view)
{
    private val thumbnail: SquareImageView = view.findViewById(ViewIds.user_generated_content_image)
    private val progressBar: ContentLoadingProgressBar = view.findViewById(ViewIds.user_generated_content_progress)
    private val videoIcon: ImageView = view.findViewById(ViewIds.user_generated_content_video_icon)

    /**
     * Bind this view holder to a piece of UGC.
     *
     * @param userGeneratedContent UGC
     */
    fun bind(userGeneratedContent: UserGeneratedContent)
    {
        // The video icon is hidden for any media that is not a video, so recycled holders never
        // keep a stale icon.
        videoIcon.hideIf { !userGeneratedContent.media.isVideo }

        // Shown before each load and hidden on both success and error, so a failed image never
        // leaves the bar spinning.
        progressBar.show()
        thumbnail.loadImage(userGeneratedContent.imageLink, object : Callback
        {
            override fun onError()
            {
                progressBar.hide()
            }

            override fun onSuccess()
            {
                progressBar.hide()
            }
        })

        // The listener is set again on every bind so a recycled row never opens the content it
        // showed before.
        itemView.setOnClickListener(UserGeneratedContentClickListener(this, userGeneratedContent))
    }
}
