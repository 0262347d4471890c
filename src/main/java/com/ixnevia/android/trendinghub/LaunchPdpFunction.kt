/*
 * Adapts a fragment's launchPdp call into a plain function that takes one string and passes it on
 * unchanged.
 */
package com.ixnevia.android.trendinghub

class LaunchPdpFunction(val receiver: TrendingFragment): (String) -> Unit {
    override fun invoke(productId: String) {
        receiver.launchPdp(productId)
    }
}
