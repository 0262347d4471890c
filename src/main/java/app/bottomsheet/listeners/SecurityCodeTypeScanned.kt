/*
 * Returns the fixed key string GiftCardSecurityCodeTypeScanned.
 */
package app.bottomsheet.listeners

object SecurityCodeTypeScanned: () -> String {
    override fun invoke(): String {
        return "GiftCardSecurityCodeTypeScanned"
    }
}
