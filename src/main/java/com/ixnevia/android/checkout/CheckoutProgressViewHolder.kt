/*
 * Wraps a full-width CheckoutProgressView as a RecyclerView row and passes a CheckoutProgress
 * item's progress into it on bind.
 */
package com.ixnevia.android.checkout

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.ViewType

class CheckoutProgressViewHolder(context: Context) : RecyclerView.ViewHolder(
    CheckoutProgressView(context).apply {
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }
) {
    fun bind(progress: ViewType) {
        // Other ViewType items leave the view showing its previous progress.
        if (progress !is CheckoutProgress) return
        (itemView as CheckoutProgressView).setProgress(progress.progress)
    }
}
