/*
 * Singleton holding the shared checkout state. Only reset replaces data, while other classes
 * change its fields in place.
 */
package app.checkout.preferences

object CheckoutStore {

    fun getInstance(): CheckoutStore = this

    var data: CheckoutPreferencesState = CheckoutPreferencesState()
        private set

    fun reset() {
        data = CheckoutPreferencesState()
    }
}

val CheckoutStore.instance: CheckoutStore get() = this
