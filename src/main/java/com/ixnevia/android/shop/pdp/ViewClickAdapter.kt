/*
 * Lets a no-argument action serve as a view click handler by ignoring the clicked view.
 */
package com.ixnevia.android.shop.pdp

import android.view.View

class ViewClickAdapter(val action: () -> Unit) : (View) -> Unit {
    override fun invoke(v: View) = action()
}
