/*
 * Page-keyed source for user-generated posts, where the key is the next page's URL. The first load
 * picks an API key by the user's gender and reports progress through a LiveData state. Later loads
 * follow the URL the previous response returned. Both requests substitute the locale resolved once
 * at construction.
 */
package com.ixnevia.android.usergeneratedcontent

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import com.cyrolor.framework.nnnetwork.network.Listener
import app.net.task.BasicRequest as NNRequest
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentLocaleMapping
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentResponse
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsObject
import com.ixnevia.android.utils.apiKey

class UserGeneratedContentDataSource : PageKeyedDataSource<String, UserGeneratedContent>() {

    /**
     * postValue is used below because, unlike setValue, it may be called from any thread.
     */
    var initialLoad = MutableLiveData<State>()
    private val locale: String

    init {
        val localeMapping =
            NNSettingsObject("UserGeneratedContentLocaleMapping", UserGeneratedContentLocaleMapping::class.java)
        // Falls back to en-GB when the setting is absent or holds no mapping.
        locale = localeMapping?.mapping ?: "en-GB"
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, UserGeneratedContent>) {

        // Any gender other than male or female, including an unset one, uses the no-gender key.
        val id = when (Credentials.getGender()) {
            Credentials.Gender.MALE -> "UGCMen"
            Credentials.Gender.FEMALE -> "UGCWomen"
            else -> "UGCNoGender"
        }

        initialLoad.postValue(State.LOADING)

        NNRequest.init(UserGeneratedContentResponse::class.java)
            .apiKey(id)
            .replacement("{UGC_LOCALE}", locale)
            .listener(object : Listener {
                override fun onResponse(requestData: Any?) {
                    val response = requestData as UserGeneratedContentResponse

                    initialLoad.postValue(State.DONE)
                    // A null previous key stops Paging from ever calling loadBefore. A null next
                    // key marks the last page.
                    callback.onResult(response.data.items, null, response.paging?.next)
                }
            })
            .errorListener(object : ErrorListener {
                override fun onErrorResponse(error: Throwable?) {
                    initialLoad.postValue(State.ERROR)
                }
            })
            .go()
    }


    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, UserGeneratedContent>) {
        // The page key is used as the full request URL, yet the locale placeholder is still
        // replaced in it.
        NNRequest.init(UserGeneratedContentResponse::class.java)
            .url(params.key)
            .replacement("{UGC_LOCALE}", locale)
            .listener(CallbackListener<UserGeneratedContentResponse>(callback))
            .errorListener(object : ErrorListener {
                override fun onErrorResponse(error: Throwable?) {
                    // Failures of later pages are reported through the same state as the first
                    // load, so observers see ERROR for either.
                    initialLoad.postValue(State.ERROR)
                }
            })
            .go()
    }

    /**
     * Left empty because the initial load always passes a null previous key.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, UserGeneratedContent>) {
    }

    /**
     * Forwards each later page's items and its next-page URL to Paging; the type parameter is not
     * used.
     */
    class CallbackListener<T>(private val callback: LoadCallback<String, UserGeneratedContent>) : Listener {
        override fun onResponse(requestData: Any?) {
            // The cast throws if the response is of any other type.
            val response = requestData as UserGeneratedContentResponse
            callback.onResult(response.data.items, response.paging?.next)
        }
    }
}
