package app.stores

/**
 * Implemented by anything that requires the results of the store locator.
 */
interface StoresCallback {
    /**
     * Called at most once per init, since StoreLocator clears its callback after notifying.
     */
    fun handleResponses(status: StoreLocator.Result)
}
