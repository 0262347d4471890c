/*
 * Loads user content pages from the API by string page keys. The first request uses an API key
 * chosen from the session's landing division, and each later page uses params.key as its URL. Both
 * requests substitute the configured locale into the URL. The first load posts LOADING to
 * initialLoad, and the error listener receives this source.
 */
package app.ugc

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.ApiRequest
import app.extensions.UserSession
import app.settings.SettingsAccessor
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentLocaleMapping
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentResponse

/**
 * Paged data source implementation for UGC data.
 */
class UgcDataSource : PageKeyedDataSource<String, UserGeneratedContent>()
{
    /**
     * The view model observes this through the factory to drive the screen's loader.
     */
    val initialLoad = MutableLiveData<LoadState>()
    /**
     * Uses en-GB when the setting yields no object or no mapping.
     */
    private val locale: String = SettingsAccessor.`object`("UserGeneratedContentLocaleMapping", "", UserGeneratedContentLocaleMapping::class.java)?.mapping ?: "en-GB"

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String?, UserGeneratedContent?>)
    {
        ApiRequest.init(UserGeneratedContentResponse::class.java)
                .url(params.key)
                .replacement("{UGC_LOCALE}", locale)
                .listener(UserGeneratedContentResponseCallback(callback))
                .errorListener(LoadErrorCallback(this))
                .go()
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String?, UserGeneratedContent?>)
    {
        // Any division other than women or men uses the no-gender key.
        val apiKey = when (UserSession.instance.landingDivision)
        {
            ApiDivision.WOMEN -> "UGCWomen"
            ApiDivision.MEN -> "UGCMen"
            else -> "UGCNoGender"
        }

        // postValue works from whatever thread the paging library calls this on.
        initialLoad.postValue(LoadState.LOADING)

        // A failed first page, like a failed later one, posts ERROR to the screen.
        ApiRequest.init(UserGeneratedContentResponse::class.java)
                .apiKey(apiKey)
                .replacement("{UGC_LOCALE}", locale)
                .listener(LoadResponseCallback(this, callback))
                .errorListener(LoadErrorCallback(this))
                .go()
    }

    /**
     * Pages are only appended, so no earlier page is ever requested.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String?, UserGeneratedContent?>)
    {
    }
}
