/*
 * Feeds paged user content into a list. It inflates one item layout per row, hands each holder the
 * click callback, and diffs rows by plain equality.
 */
package app.ugc

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent

class UgcAdapter(private val callback: (ugc: UserGeneratedContent) -> Unit) : PagedListAdapter<UserGeneratedContent, UgcViewHolder>(DIFF_CALLBACK)
{
    companion object
    {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UserGeneratedContent>()
        {
            override fun areContentsTheSame(oldItem: UserGeneratedContent, newItem: UserGeneratedContent) = oldItem == newItem
            // Identity also uses full equality, so an item whose fields change is treated as a
            // removal plus an insertion, not an in-place update.
            override fun areItemsTheSame(oldItem: UserGeneratedContent, newItem: UserGeneratedContent) = oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: UgcViewHolder, position: Int)
    {
        // getItem returns null for a position that has not been loaded yet, and such rows are left
        // unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            UgcViewHolder(parent.layoutInflater().inflate(R.layout.item_user_generated_content, parent, false), callback)
}
