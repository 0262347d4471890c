/*
 * Fetches new-arrivals data from a remote URL picked by the user's gender content filter, and uses
 * the downloadingData flag so that only one download runs at a time. downloadNewArrivals sets the
 * flag and starts the request. A response is passed, together with the stored new arrivals read
 * from RIDatabase, to NewArrivalsFilter. An error posts an empty sticky NewArrivals on EventBus
 * instead. Both paths clear the flag when they finish, and clearArrivalsModuleData drops the
 * sticky NewArrivals event.
 */
package com.ixnevia.android.homescreen

import app.homescreen2.NewArrivalsFilter
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.RIRequest
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.homescreen.model.NewArrivals
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object NewArrivalsManager{
    /**
     * True from the moment a request starts until the error listener runs or the database read
     * after a response completes; while true, downloadNewArrivals returns at once.
     */
    private var downloadingData = false

    private object ArrivalsResponseListener : Listener<NewArrivals> {
        override fun onResponse(newArrivals: NewArrivals) {
            filterDatabaseResults(newArrivals)
        }
    }

    private object ArrivalsErrorListener : ErrorListener {
        override fun onErrorResponse(error: Throwable?) {
            // Posting an empty sticky object still gives subscribers an event after a failure,
            // including subscribers that register later.
            EventBus.getDefault().postSticky(NewArrivals())
            downloadingData = false
        }
    }

    private fun filterDatabaseResults(arrivals : NewArrivals) {
        RIDatabase.getAllNewArrivals {
            NewArrivalsFilter(arrivals).invoke(it)
            // The flag is cleared only inside the database callback, so a new download stays
            // blocked until the stored arrivals have been read and filtered.
            downloadingData = false
        }
    }

    fun clearArrivalsModuleData() {
        EventBus.getDefault().removeStickyEvent(NewArrivals::class.java)
    }

    fun downloadNewArrivals() {
        if (downloadingData) {
            return
        }

        Timber.d("Downloading New Arrivals data")

        val genderFilter = Credentials.genderContentFilter
        val url = when {
            // The female and male values come from settings; any other filter value, null
            // included, falls through to the no-gender URL.
            genderFilter == NNSettingsString("ContentFilteringGenderFemaleValue") -> NNSettingsUrl("NewArrivalsWomenRemoteURL")
            genderFilter == NNSettingsString("ContentFilteringGenderMaleValue") -> NNSettingsUrl("NewArrivalsMenRemoteURL")
            else -> NNSettingsUrl("NewArrivalsNoGenderRemoteURL")
        }

        downloadingData = true

        RIRequest.init(NewArrivals::class.java)
                .url(url)
                .listener(ArrivalsResponseListener)
                .errorListener(ArrivalsErrorListener)
                .go()
    }
}
