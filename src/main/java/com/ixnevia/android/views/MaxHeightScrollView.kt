package com.ixnevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.cyrolor.framework.nnbase.extensions.then

/**
 * Class for using a maximum height with a ScrollView.
 */
public class MaxHeightScrollView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : ScrollView(context, attrs) {

  /**
   * -1 means no cap; any other value is passed as an AT_MOST height in pixels on each measure.
   */
  var maxHeight: Int = -1
    set(value) {
      field = value
      // Only redraws; a new cap is applied on the next measure pass.
      invalidate()
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // A max height of -1 keeps the given spec, otherwise the height is capped at maxHeight
    super.onMeasure(
        widthMeasureSpec,
        (maxHeight == -1)
            .then { heightMeasureSpec } ?: View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
  }
}
