/*
 * Keeps a running total of vertical scroll in offsetY and passes it to onScrolledListener after
 * each scroll. Scrolls of 30 then -10 report 30, then 20.
 */
package com.ixnevia.android.views

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

internal class HomescreenRecyclerView : RecyclerView {

  var offsetY: Int = 0
  var onScrolledListener: ((Int) -> Unit)? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onScrolled(dx: Int, dy: Int) {
    offsetY += dy

    val offY = offsetY
    onScrolledListener?.invoke(offY)
  }
}
