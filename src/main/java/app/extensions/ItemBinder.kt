/*
 * Creates and binds RecyclerView view holders for ViewType items. The payload overload does
 * nothing unless overridden and does not delegate to the two-argument bind.
 */
package app.extensions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.ViewType

interface ItemBinder {

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType)

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, payloads: MutableList<Any>) {
        //payloads are ignored by default
    }
}
