/*
 * Waits for the next pre-draw pass of the view, then removes itself so it fires once. It resumes
 * the activity's postponed enter transition and returns true so the frame still draws.
 */
package com.ixnevia.android.shop.pdp

import android.view.View
import android.view.ViewTreeObserver

class OnPreDrawStartTransition(private val view: View, private val activity: OldProductDetailsActivity): ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        activity.supportStartPostponedEnterTransition()
        return true
    }
}
