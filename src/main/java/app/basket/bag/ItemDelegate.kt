/*
 * Defines the contract each basket row delegate fulfils, so that BasketAdapter can create, bind
 * and attach holders by view type.
 */
package app.basket.bag

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.ViewType
import app.basket.BasketActions

interface ItemDelegate {
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        basketInterface: BasketActions
    )

    /**
     * By default the payload is ignored and a full bind runs instead; a delegate can override this
     * to do partial updates.
     */
    fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        basketInterface: BasketActions,
        payload: MutableList<Any>
    ) {
        onBindViewHolder(holder, item, basketInterface)
    }

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    }
}
