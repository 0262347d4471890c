package app.extensions

import android.animation.Animator

/**
 * An animator listener whose callbacks do nothing; subclasses override the ones they need.
 */
abstract class AnimationListenerBase : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
