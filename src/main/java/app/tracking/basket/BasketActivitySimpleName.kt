/*
 * Returns the basket activity's simple Java class name when invoked.
 */
package app.tracking.basket

import com.ixnevia.android.basket.BasketActivity

object BasketActivitySimpleName : () -> String {

    override fun invoke(): String = BasketActivity::class.java.simpleName
}
