/*
 * Two address kinds; @Keep preserves the enum's names when the code is shrunk.
 */
package com.ixnevia.android.checkout.addresses

import androidx.annotation.Keep

@Keep
enum class AddressType {
	DELIVERY,
	BILLING;

	fun isBilling() = this == BILLING
	fun isDelivery() = this == DELIVERY
}
