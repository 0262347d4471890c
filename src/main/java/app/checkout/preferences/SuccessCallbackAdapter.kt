package app.checkout.preferences

// translate specific successCallback signature to nonspecific signature

internal class SuccessCallbackAdapter(private val callback: (Boolean, String) -> Unit) : (() -> Unit) {

    override fun invoke() {
        callback(true, "")
    }
}
