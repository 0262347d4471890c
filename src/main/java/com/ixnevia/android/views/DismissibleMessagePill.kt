/*
 * Shows a message card that slides down from just above its top edge, can be dragged, and slides
 * back up to dismiss. animateStart parks the card at hiddenOffsetY and animates it to 0. After
 * exitDelay it animates the card back up and runs DismissPillAction. A GestureDetector moves the
 * card while it is dragged, and on release the card's y decides between animateDismiss and
 * animateToDefaultPosition. Single taps call the handler set through setOnSingleTapUpHandler until
 * a dismissal clears it.
 */
package com.ixnevia.android.views

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.ixnevia.android.R

import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.AnimationListenerBase
import app.extensions.safeLet
import com.ixnevia.android.utils.NNSettingsBool
import app.ui.callbacks.DismissPillAction

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator

internal class DismissibleMessagePill : FrameLayout {

  /**
   * Negative y that puts the card fully above the top edge: for a 120px card with a 40px top
   * margin it is -160.
   */
  private val hiddenOffsetY: Float

  private var cardTopMargin: Float = 0F
  private var singleTapUpHandler: (() -> Unit)? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    layoutInflater().inflate(R.layout.partial_homescreen_welcome, this, true)

    findViewById<CardView>(ViewIds.homescreen_welcome_card).run {
      val params: ViewGroup.MarginLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
      cardTopMargin = params.topMargin.toFloat()
    }

    setListeners()

    // A zero spec is UNSPECIFIED, so measuring with it gives the card its wanted height here in
    // the constructor, before any layout. That lets hiddenOffsetY be computed below.
    findViewById<DismissibleMessagePill>(ViewIds.homescreen_welcome_container).measure(0, 0)

    // position just above the top edge, where the card is hidden
    hiddenOffsetY = -(findViewById<CardView>(ViewIds.homescreen_welcome_card).measuredHeight + cardTopMargin)
  }

  private fun animateTranslation(
          position: Float,
          startDelay: Long = 0L,
          duration: Long = 200L,
          setInterpolator: Boolean = false,
          onFinish: (() -> Unit)? = null
  ) {
    val animator = ViewPropertyObjectAnimator.animate(findViewById<CardView>(ViewIds.homescreen_welcome_card))
            .translationY(position)
            .setStartDelay(startDelay)
            .setDuration(duration)

    // The anticipate curve needs both the setting and the flag. Only the automatic exit in
    // animateStart passes true, so manual dismissals and snaps back use the default interpolator.
    if (NNSettingsBool("HomescreenWelcomeCloseInterpolatorEnabled") && setInterpolator) {
      animator.setInterpolator(AnticipateInterpolator())
    }

    onFinish?.let { animator.addListener(AnimationEndListener(it)) }

    animator.start()
  }

  fun animateDismiss() {
    // Once the card is hidden, the container is hidden with gone() and the tap handler is dropped,
    // so later taps call nothing.
    animateTranslation(this.hiddenOffsetY) {
      findViewById<DismissibleMessagePill>(ViewIds.homescreen_welcome_container).gone()
      clearOnSingleTapUpHandler()
    }
  }

  fun animateStart(startDelay: Long, duration: Long, exitDelay: Long) {
    findViewById<CardView>(ViewIds.homescreen_welcome_card).y = this.hiddenOffsetY
    findViewById<DismissibleMessagePill>(ViewIds.homescreen_welcome_container).show()
    // Enter, then exit: the second animation is queued from the first one's end callback, so
    // exitDelay counts from when the card is fully shown.
    animateTranslation(0f, startDelay, duration) {
      this.animateTranslation(
              position = this.hiddenOffsetY,
              startDelay = exitDelay,
              duration = duration,
              setInterpolator = true,
              onFinish = DismissPillAction(this)
      )
    }
  }

  fun animateToDefaultPosition() {
    animateTranslation(0F)
  }

  fun clearOnSingleTapUpHandler() {
    singleTapUpHandler = null
  }

  fun setListeners() {
    val detector =
            GestureDetector(
                    context,
                    object : GestureDetector.SimpleOnGestureListener() {
                      override fun onScroll(
                              e1: MotionEvent?,
                              e2: MotionEvent?,
                              distanceX: Float,
                              distanceY: Float
                      ): Boolean {
                        safeLet(e1, e2) { event1, event2 ->
                          val allowedTravelDistance = this@DismissibleMessagePill.cardTopMargin * 1.5F
                          val deltaY = event2.y - event1.y
                          val welcomeCard = findViewById<CardView>(ViewIds.homescreen_welcome_card)
                          // follow the drag, but never below the allowed travel distance
                          welcomeCard.y =
                                  (findViewById<CardView>(ViewIds.homescreen_welcome_card).y + deltaY < allowedTravelDistance).then {
                                    findViewById<CardView>(ViewIds.homescreen_welcome_card).y + deltaY
                                  } ?: allowedTravelDistance
                        }
                        return super.onScroll(e1, e2, distanceX, distanceY)
                      }

                      override fun onSingleTapUp(e: MotionEvent?): Boolean {
                        this@DismissibleMessagePill.singleTapUpHandler?.invoke()
                        return super.onSingleTapUp(e)
                      }
                    }
            )

    findViewById<CardView>(ViewIds.homescreen_welcome_card).setOnTouchListener(
            object : View.OnTouchListener {

              // Release threshold, read once when the listener is made. With a 40px top margin it
              // is 24, so a card released at y 20 is dismissed and one at y 30 snaps back to 0.
              val yPositionThreshold: Float =
                      (findViewById<CardView>(ViewIds.homescreen_welcome_card).layoutParams as ViewGroup.MarginLayoutParams).topMargin * 0.6F

              override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                event?.let {
                  when (event.action) {
                    MotionEvent.ACTION_UP -> {
                      if (findViewById<CardView>(ViewIds.homescreen_welcome_card).y < this.yPositionThreshold) {
                        this@DismissibleMessagePill.animateDismiss()
                      } else {
                        this@DismissibleMessagePill.animateToDefaultPosition()
                      }
                    }
                  }
                }

                // Every event, including ACTION_UP, is still fed to the detector so drags and taps
                // are recognised, and its result is what the touch listener returns.
                return detector.onTouchEvent(event)
              }
            }
    )
  }

  fun setOnSingleTapUpHandler(onSingleTapUpHandler: () -> Unit) {
    singleTapUpHandler = onSingleTapUpHandler
  }

  /**
   * A null subheader hides the subheader view and a non-null one sets and shows it, so reuse with
   * fewer lines leaves no stale text visible.
   */
  fun setText(header: String, subheader: String? = null) {
    findViewById<TextView>(ViewIds.homescreen_welcome_header).text = header
    subheader?.let {
      findViewById<TextView>(ViewIds.homescreen_welcome_subheader).run {
        text = it
        show()
      }
    } ?: findViewById<TextView>(ViewIds.homescreen_welcome_subheader).gone()
  }

  /**
   * Runs onFinish after the base listener's onAnimationEnd, at the end of each animation it is
   * added to.
   */
  private class AnimationEndListener(private val onFinish: () -> Unit) : AnimationListenerBase() {

    override fun onAnimationEnd(animator: Animator) {
      super.onAnimationEnd(animator)
      this.onFinish()
    }
  }
}
