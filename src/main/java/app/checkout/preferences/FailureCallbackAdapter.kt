package app.checkout.preferences

// translate specific failureCallback signature to nonspecific signature
internal class FailureCallbackAdapter(private val callback: (Boolean, String) -> Unit) : ((String) -> Unit) {

    override fun invoke(error: String) {
        callback(false, error)
    }
}
