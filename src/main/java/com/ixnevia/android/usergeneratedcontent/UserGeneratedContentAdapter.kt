/*
 * Paged adapter that inflates a post row per holder and binds items as the paged list supplies
 * them, passing one tap callback to every holder.
 */
package com.ixnevia.android.usergeneratedcontent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.ixnevia.android.R
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent

class UserGeneratedContentAdapter(private val callback: (UserGeneratedContent) -> Unit) :
    PagedListAdapter<UserGeneratedContent, PostViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        // getItem yields null for placeholders that are not loaded yet; bind is then skipped.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        return PostViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_generated_content, parent, false), callback
        )
    }

    companion object {
        /**
         * Both checks use equals, so an item whose contents change counts as a different item.
         * Paging then sees a removal plus an insertion, not an update.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UserGeneratedContent>() {
            override fun areItemsTheSame(oldItem: UserGeneratedContent, newItem: UserGeneratedContent): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: UserGeneratedContent, newItem: UserGeneratedContent): Boolean =
                oldItem == newItem
        }
    }
}
