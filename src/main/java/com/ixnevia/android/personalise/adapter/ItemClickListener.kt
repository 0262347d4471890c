/*
 * Relays a row click to the callback with the holder's position at click time and the item bound
 * to that row.
 */
package com.ixnevia.android.personalise.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.utils.ViewType

class ItemClickListener(
    val callback: (Int, ViewType) -> Unit,
    val holder: RecyclerView.ViewHolder,
    val item: ViewType
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The cast throws if the holder is any other type.
        callback((holder as PersonaliseItemViewDelegateAdapter.ViewHolder).adapterPosition, item)
    }
}
