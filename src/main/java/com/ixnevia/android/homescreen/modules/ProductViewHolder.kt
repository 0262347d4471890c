/*
 * Plain RecyclerView holder that wraps an inflated item view.
 */
package com.ixnevia.android.homescreen.modules

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProductViewHolder(item: View) : RecyclerView.ViewHolder(item)
