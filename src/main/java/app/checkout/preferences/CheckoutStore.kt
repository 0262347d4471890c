package app.checkout.preferences

object CheckoutStore {

    var data: CheckoutPreferencesState = CheckoutPreferencesState()
        private set

    fun reset() {
        data = CheckoutPreferencesState()
    }
}
