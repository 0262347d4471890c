/*
 * Models order state as a closed set: Despatched and Collected implement ReturnableStatus and
 * carry returns flags, while Placed and Processing are singletons with no data.
 */
package com.ixnevia.android.orderhistory.model

sealed class OrderStatus {

    object Placed : OrderStatus()

    object Processing : OrderStatus()

    /**
     * Only Despatched records whether delivery happened.
     */
    data class Despatched(
        val delivered: Boolean,
        override val shouldShowReturns: Boolean,
        override val shouldShowChristmasReturns: Boolean
    ) : OrderStatus(), ReturnableStatus

    data class Collected(
        override val shouldShowReturns: Boolean,
        override val shouldShowChristmasReturns: Boolean
    ) : OrderStatus(), ReturnableStatus
}
