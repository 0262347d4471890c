/*
 * Ignores the view and always returns the visible flag fixed at construction.
 */
package app.orderhistory

import android.view.View

class ConstantBoolPredicate(val visible: Boolean) : (View) -> Boolean {
    override fun invoke(view: View) = visible
}
