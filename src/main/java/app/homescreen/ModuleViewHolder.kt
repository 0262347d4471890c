package app.homescreen

import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.cyrolor.framework.nnhomescreens.modules.BaseModule

/** A view holder responsible to manage the delivery of item data and urls to the [BaseModule]
 * @param itemView: a [BaseModule] object
 */
class ModuleViewHolder(itemView: BaseModule<*>) : RecyclerView.ViewHolder(itemView) {

    /** Bind the [item] to the subscribing [BaseModule]
     * @param item: an item [HomescreenModule] with which to update the [BaseModule]
     */
    fun bindModule(item: HomescreenModule) {
        (itemView as? BaseModule<*>)?.bindModule(item)
    }
}
