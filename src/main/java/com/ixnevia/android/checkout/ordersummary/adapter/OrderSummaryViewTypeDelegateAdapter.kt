/*
 * Common base type for order summary delegate adapters, adding no members.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import com.ixnevia.android.utils.ViewTypeDelegateAdapter

abstract class OrderSummaryViewTypeDelegateAdapter : ViewTypeDelegateAdapter
