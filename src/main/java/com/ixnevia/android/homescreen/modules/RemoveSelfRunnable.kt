/*
 * Deferred removal for the wishlist module: kinds 0 and 1 both call removeSelf when the runnable
 * runs.
 */
package com.ixnevia.android.homescreen.modules

class RemoveSelfRunnable(private val kind: Int, private val module: RIWishlistModule) : Runnable
{
    override fun run()
    {
        when (kind)
        {
            0    -> module.removeSelf()
            1    -> module.removeSelf()
            else -> throw NullPointerException()
        }
    }
}
