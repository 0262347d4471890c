/*
 * Callable that requests details for one collection point. On success the preferences are
 * reloaded, and on failure the loader is hidden and the error is shown.
 */
package app.checkout.preferences

class CollectionDetailsLoader(private val pointId: String, private val presenter: CheckoutPreferencesPresenter) :
    () -> Unit {
    override fun invoke() {

        val success = CollectionDetailsSuccess(presenter)
        val failure = CollectionDetailsFailure(presenter)

        CheckoutPreferencesRepository.getCollectionPointDetails(pointId, success, failure)
    }
}
