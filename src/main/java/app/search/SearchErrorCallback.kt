/*
 * On any search request error, hides the search loader and shows the default API error toast; the
 * throwable itself is not inspected.
 */
package app.search

import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class SearchErrorCallback(private val searchInterface: SearchInterface) : ErrorListener {
    override fun onErrorResponse(throwable: Throwable) {
        searchInterface.hideSearchLoader()
        toast(NNSettingsString("DefaultApiErrorMessage"))
    }

}
