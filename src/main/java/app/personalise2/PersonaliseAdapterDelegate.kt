/*
 * Contract for one row type in the personalise list: it creates a view holder, then binds an item
 * and a click callback into it.
 */
package app.personalise2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.ViewType

interface PersonaliseAdapterDelegate {

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, callback: (Int, ViewType) -> Unit)

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}
