/*
 * Contract for a per-view-type delegate that creates its own holders and binds an item, passing
 * clicks to a callback given position and item.
 */
package com.ixnevia.android.personalise.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.utils.ViewType

interface PersonaliseViewTypeDelegateAdapter {
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        callback: (Int, ViewType) -> Unit
    )
}
