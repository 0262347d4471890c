/*
 * Handles a failed product details request without inspecting the error: it shows the empty state,
 * toasts the default API error message and hides the loader.
 */
package app.recentlyviewed

import app.net.request.ErrorListener
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.recentlyviewed.RecentlyViewedActivity

class RecentlyViewedErrorCallback(private val activity: RecentlyViewedActivity) : ErrorListener {
    override fun onErrorResponse(error: Throwable?) {
        activity.showEmptyState()
        toast(NNSettingsString("DefaultApiErrorMessage"))
        activity.hideLoader()
    }
}
