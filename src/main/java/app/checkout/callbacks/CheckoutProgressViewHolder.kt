/*
 * Holds a progress view built in code for the checkout list and pushes CheckoutProgress values
 * into it.
 */
package app.checkout.callbacks

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.checkout.CheckoutProgressView
import com.ixnevia.android.utils.ViewType

class CheckoutProgressViewHolder(context: Context) : RecyclerView.ViewHolder(CheckoutProgressView(context)) {
    init {
        // The view is created without a parent, so it needs explicit full-width params.
        itemView.layoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(progress: ViewType) {
        // Items of any other type are ignored.
        if (progress !is CheckoutProgress) return
        (itemView as CheckoutProgressView).setProgress(progress.progress)
    }
}
