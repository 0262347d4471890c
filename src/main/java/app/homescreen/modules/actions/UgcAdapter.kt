/*
 * Shows user-generated content tiles in a RecyclerView, giving the last two positions their own
 * layouts. setItems replaces the backing list and redraws everything, getItemViewType maps each
 * position to one of three layouts, and onCreateViewHolder inflates the matching one. Each holder
 * then binds the same views whatever its layout: a video badge, an optional username tag, an image
 * loaded behind a progress spinner, and a click listener for the item.
 */
package app.homescreen.modules.actions

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.hideIf
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.databinding.ItemHomescreenUgcFinalBottomBinding
import com.ixnevia.android.databinding.ItemHomescreenUgcFinalTopBinding
import app.extensions.loadImage
import com.ixnevia.android.utils.NNSettingsString

import com.ixnevia.android.R
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.views.SquareImageView

import com.squareup.picasso.Callback

class UgcAdapter : RecyclerView.Adapter<UgcAdapter.UgcViewHolder>() {

    private val items = mutableListOf<UserGeneratedContent>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // The second-to-last position gets type 0 and the last gets type 1. With five items
            // (lastIndex 4), positions 3 and 4 get 0 and 1, and positions 0 to 2 get 2. With one
            // item, position 0 is the last index, so it gets 1.
            items.lastIndex -  1 -> {
                0
            }

            items.lastIndex -> {
                1
            }

            else -> {
                2
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<UserGeneratedContent>): Boolean {

        // List equality compares the elements in order, so an equal new list skips the redraw and
        // returns false.
        if (this.items == items) {
            return false
        }

        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()

        return true
    }

    override fun onBindViewHolder(holder: UgcViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcViewHolder = when (viewType) {
        0 -> {
            UgcViewHolder(ItemHomescreenUgcFinalTopBinding.inflate(parent.layoutInflater(), parent, false).root)
        }

        1 -> {
            UgcViewHolder(ItemHomescreenUgcFinalBottomBinding.inflate(parent.layoutInflater(), parent, false).root)
        }

        else -> {
            UgcViewHolder(parent.layoutInflater().inflate(R.layout.item_ugc, parent, false))
        }
    }

    inner class UgcViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The holder looks these IDs up for every view type, so all three layouts from
         * onCreateViewHolder must contain them.
         */
        private val imageView: ImageView = view.findViewById<SquareImageView>(ViewIds.user_generated_content_image)
        private val progressBar: ContentLoadingProgressBar = view.findViewById(ViewIds.user_generated_content_progress)
        private val videoIcon: ImageView = view.findViewById(ViewIds.user_generated_content_video_icon)
        private val userTag: TextView = view.findViewById(ViewIds.user_tag)

        fun bind(content: UserGeneratedContent) {
            videoIcon.hideIf { content.media.isVideo.not() }
            userTag.showIf { content.source?.user?.username?.isNotEmpty().orFalse() }
            // A missing or empty username gives null text, which matches the tag being hidden
            // above.
            userTag.text = content.source?.user?.username?.ifEmpty { null }
                ?.let { NNSettingsString("UGCUserFormat", mapOf("{NAME}" to it)) }

            progressBar.show()
            imageView.loadImage(content.imageLink, object : Callback {
                override fun onSuccess() {
                    progressBar.hide()
                }

                override fun onError() {
                    progressBar.hide()
                }
            })

            // The listener is set on every bind so that a recycled view opens its current content.
            itemView.setOnClickListener(UgcContentClickListener(content))
        }
    }
}
