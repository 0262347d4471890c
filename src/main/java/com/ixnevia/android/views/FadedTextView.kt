/*
 * Wraps one inflated text view whose text appearance comes from the first FadedTextView styleable
 * attribute, falling back to nriBody4Font. Its text is set through setFadedText.
 */
package com.ixnevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixnevia.android.R

import app.Styleables
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.layoutInflater

class FadedTextView : ConstraintLayout {

  @StyleRes
  var style: Int = 0

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    layoutInflater().inflate(R.layout.partial_faded_text_view, this, true)

    attrs?.let {
      context.obtainStyledAttributes(it, Styleables.FadedTextView).run {
        // Without attrs, style stays 0 and no appearance is applied. The recycle below must come
        // after all reads.
        style = getResourceId(0, R.style.nriBody4Font)
        findViewById<TextView>(ViewIds.faded_text).setTextAppearance(style)
        recycle()
      }
    }
  }

  fun setFadedText(text: String) {
    findViewById<TextView>(ViewIds.faded_text).text = text
    // Each call also resets spacing to a 1.3 line-height multiplier with no extra pixels.
    findViewById<TextView>(ViewIds.faded_text).setLineSpacing(0f, 1.3f)
  }
}
