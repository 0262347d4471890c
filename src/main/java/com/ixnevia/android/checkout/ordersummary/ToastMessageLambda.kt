/*
 * Stateless singleton that displays every string it receives as a toast.
 */
package com.ixnevia.android.checkout.ordersummary

import com.cyrolor.framework.nnbase.extensions.toast

object ToastMessageLambda : Function1<String, Unit> {
    override fun invoke(p1: String) {
        p1.toast()
    }
}
