/*
 * When invoked, fetches checkout preferences and calls callback on success or
 * defaultFailureCallback on failure, forwarding nothing the repository passes.
 */
package app.checkout.preferences

class LoadCheckoutPreferences(private val callback: (() -> Unit),
                              private val defaultFailureCallback: (() -> Unit)
) : (() -> Unit) {

    override fun invoke() {
        CheckoutPreferencesRepository.getCheckoutPreferences({
            callback()
        }, { defaultFailureCallback() })
    }
}
