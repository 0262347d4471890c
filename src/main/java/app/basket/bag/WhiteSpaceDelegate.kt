/*
 * Adds a fixed blank spacer row, view type 8, to the basket list; the row carries no data.
 */
package app.basket.bag

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import app.basket.BasketActions
import com.cyrolor.framework.nnbase.extensions.layoutInflater

class WhiteSpaceDelegate : ItemDelegate {

    class WhiteSpaceItem : ViewType {
        override val viewType: Int = 8
    }

    class WhiteSpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return WhiteSpaceViewHolder(parent.layoutInflater()
            .inflate(R.layout.white_space_layout, parent, false))
    }

    /**
     * There is nothing to bind, because the inflated white_space_layout is static, so recycled
     * holders need no reset.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        basketInterface: BasketActions
    ) {
    }
}
