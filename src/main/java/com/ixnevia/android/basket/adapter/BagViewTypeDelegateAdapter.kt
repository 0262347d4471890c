/*
 * Contract for one basket row type: create a holder and bind a ViewType item with the
 * BasketInterface callback. By default, the payload overload ignores payloads and does a full
 * bind, and the attach hook does nothing.
 */
package com.ixnevia.android.basket.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.basket.BasketInterface
import com.ixnevia.android.utils.ViewType

interface BagViewTypeDelegateAdapter {
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, basketInterface: BasketInterface)
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, basketInterface: BasketInterface, payload: List<Any>) {
        onBindViewHolder(holder, item, basketInterface)
    }

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {}
}
