package app.search

import app.core.toast
import app.net.request.ErrorListener
import app.settings2.NNSettingsString

class SearchErrorCallback(private val searchInterface: SearchInterface) : ErrorListener {
    /**
     * Hides the loader before the toast so a failed search never leaves it spinning.
     */
    override fun onErrorResponse(throwable: Throwable) {
        searchInterface.hideSearchLoader()
        toast(NNSettingsString("DefaultApiErrorMessage"))
    }

}
