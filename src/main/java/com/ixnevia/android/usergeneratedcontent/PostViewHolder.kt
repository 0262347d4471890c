/*
 * Holder for one user-generated post. Its bind call sets the video icon, shows a spinner while the
 * image loads, and routes taps to the callback supplied by the adapter.
 */
package com.ixnevia.android.usergeneratedcontent

import android.view.View
import android.widget.ImageView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.hideIf
import com.ixnevia.android.R
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.utils.loadImage
import com.ixnevia.android.views.SquareImageView
import com.squareup.picasso.Callback

class PostViewHolder(view: View, val callback: (UserGeneratedContent) -> Unit) :
    RecyclerView.ViewHolder(view) {


    private val imageView: SquareImageView = view.findViewById(R.id.user_generated_content_image)
    private val progressBar: ContentLoadingProgressBar = view.findViewById(R.id.user_generated_content_progress)
    private val videoIcon: ImageView = view.findViewById(R.id.user_generated_content_video_icon)

    fun bind(userGeneratedContent: UserGeneratedContent) {
        // The icon's visibility follows whether the bound media is a video, and it is set on each
        // bind, so a recycled holder never keeps the previous item's state.
        videoIcon.hideIf { !userGeneratedContent.media.isVideo }

        // The spinner starts here and is stopped in both Picasso outcomes below, so a failed load
        // never leaves it running.
        progressBar.show()
        imageView.loadImage(userGeneratedContent.imageLink, object : Callback {
            override fun onError() {
                progressBar.hide()
            }

            override fun onSuccess() {
                progressBar.hide()
            }

        })

        // Setting the listener on each bind replaces the old one, so a tap always reports the item
        // currently bound to this holder.
        itemView.setOnClickListener {
            callback.invoke(userGeneratedContent)
        }
    }
}
