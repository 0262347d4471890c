package com.garsatia.sdk

/**
 * Garsatia sdk callback for sdk requests.
 * Use a subclass of this callback to receive Garsatia sdk request callbacks from the SDK calls.
 */
abstract class GarsatiaRequestCallback {

    /**
     * Success callback. This method is called whenever a sdk request method call finishes
     * successfully.
     */
    abstract fun success()

    /**
     * Failure callback. This method is called whenever a sdk request method call fails to finish
     * successfully.
     * @param error garsatia sdk specific error.
     */
    abstract fun failure(error: GarsatiaError)
}
