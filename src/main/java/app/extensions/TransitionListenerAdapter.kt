package app.extensions

import android.transition.Transition

/**
 * A transition listener with nothing to do on each event; subclasses override the events they
 * follow (the sticky summary's start and end).
 */
open class TransitionListenerAdapter : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionEnd(transition: Transition) {}
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
