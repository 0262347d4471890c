/*
 * Starts one new-arrivals download at a time and posts to EventBus; isDownloading blocks repeat
 * calls. The landing division picks the URL, and NewArrivalsFilter clears the flag after posting.
 */
package app.homescreen2

import app.ApiRequest
import app.extensions.UserSession
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.homescreen.model.NewArrivals
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object NewArrivalsManager {

    @JvmField var isDownloading = false

    fun clearArrivalsModuleData() {
        // Later subscribers then get no stale sticky NewArrivals event.
        EventBus.getDefault().removeStickyEvent(NewArrivals::class.java)
    }

    fun downloadNewArrivals() {
        if (isDownloading) return
        Timber.d(null as Throwable?, "Downloading New Arrivals data")
        // Only MALE selects the men URL; every other division uses the women URL.
        val url = if (UserSession.landingDivision == UserSession.Gender.MALE) {
            NNSettingsUrl("NewArrivalsMenRemoteURL")
        } else {
            NNSettingsUrl("NewArrivalsWomenRemoteURL")
        }
        // Set before the request starts, so calls made while it runs return at the guard.
        isDownloading = true
        ApiRequest.init(NewArrivals::class.java).url(url)
                .listener(NewArrivalsResponseCallback.INSTANCE)
                .errorListener(NewArrivalsErrorCallback.INSTANCE)
                .go()
    }

}
