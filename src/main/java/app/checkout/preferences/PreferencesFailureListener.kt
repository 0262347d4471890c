package app.checkout.preferences

class PreferencesFailureListener(private val onFailure: () -> Unit) : (String) -> Unit {
    override fun invoke(ignored: String) {
        onFailure()
    }
}
