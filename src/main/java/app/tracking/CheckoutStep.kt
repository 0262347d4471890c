/*
 * Orders the checkout steps from BAG as 1 up to PAYMENT as 6.
 */
package app.tracking

enum class CheckoutStep(val step: Int) {
    BAG(step = 1),
    LOGIN(step = 2),
    DELIVERY_TYPE(step = 3),
    ADDRESS(step = 4),
    DELIVERY_OPTION(step = 5),
    PAYMENT(step = 6)
}
