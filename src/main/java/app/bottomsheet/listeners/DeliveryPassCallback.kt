/*
 * Callback pair that reports whether a delivery pass was added or failed.
 */
package app.bottomsheet.listeners

interface DeliveryPassCallback {
    fun deliveryPassAdded()
    fun showDeliveryPassFailure()
}
