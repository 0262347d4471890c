package com.ixnevia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * Pages can still be changed in code; only user swipes are blocked.
 */
internal class DisabledSwipeViewPager(context: Context, attrs: AttributeSet?
) : ViewPager(context, attrs) {

  // never intercept touches, so the pages cannot be swiped
  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

  override fun onTouchEvent(ev: MotionEvent?): Boolean = false

}
