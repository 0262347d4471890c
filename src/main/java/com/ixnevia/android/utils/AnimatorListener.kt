/*
 * An empty Animator.AnimatorListener, so subclasses override only the callbacks they need.
 */
package com.ixnevia.android.utils

import android.animation.Animator

open class AnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}
    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationStart(animation: Animator?) {}
    override fun onAnimationEnd(animation: Animator?) {}
}
