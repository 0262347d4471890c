/*
 * ShippingMethodList is an ArrayList of ShippingMethod whose overrides all defer to ArrayList, so
 * it behaves as a plain list.
 */
package com.ixnevia.android.checkout.shippingmethod.model

import java.util.ArrayList

class ShippingMethodList : ArrayList<ShippingMethod>() {

    /**
     * Returns the size of this ShippingMethodList.
     */
    override val size: Int
        get() = super.size

    /**
     * Matching uses data-class equality, which compares every constructor property.
     */
    override fun contains(element: ShippingMethod): Boolean = super.contains(element)

    override fun indexOf(element: ShippingMethod): Int = super.indexOf(element)

    override fun lastIndexOf(element: ShippingMethod): Int = super.lastIndexOf(element)

}
