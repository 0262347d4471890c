/*
 * Covers its drawing with opaque white everywhere except a centred circle, leaving a round window
 * onto what lies beneath. The mask bitmap is built on the first draw after each layout and reused
 * by later draws. onLayout drops it, so the next dispatchDraw rebuilds it at the current size.
 */
package com.ixnevia.android.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View

internal class CircleMaskView @JvmOverloads constructor(context: Context
) : View(context) {

  private var maskBitmap: Bitmap? = null

  override fun dispatchDraw(canvas: Canvas?) {
    super.dispatchDraw(canvas)

    if (maskBitmap == null) {
      maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)?.also {
        val drawingCanvas = Canvas(it)
        val area = RectF(0F, 0F, width.toFloat(), height.toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.color = Color.argb(255, 255, 255, 255)
        drawingCanvas.drawRect(area, paint)
        // SRC_OUT keeps the source only where the destination is transparent, so the circle drawn
        // next clears the white it covers instead of painting over it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        drawingCanvas.drawCircle(width / 2F, height / 2F, width / 2F, paint)
      }
    }

    maskBitmap?.run {
      canvas?.drawBitmap(this, 0F, 0F, null)
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    maskBitmap = null
  }

}
