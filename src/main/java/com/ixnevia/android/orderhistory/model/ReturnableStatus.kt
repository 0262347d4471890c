/*
 * Contract for types exposing two flags that control whether returns options show.
 */
package com.ixnevia.android.orderhistory.model

interface ReturnableStatus {
    val shouldShowReturns: Boolean
    val shouldShowChristmasReturns: Boolean
}
