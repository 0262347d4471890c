/*
 * Supplies the basket activity's simple class name as a string provider.
 */
package app.tracking.basket

import com.ixnevia.android.basket.BasketActivity

object BasketActivityScreenName : () -> String {

    override fun invoke(): String = BasketActivity::class.java.simpleName
}
