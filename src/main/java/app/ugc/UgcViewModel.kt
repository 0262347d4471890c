/*
 * Builds the paged content list from the factory with a configurable page size. It also exposes
 * the initial load state of whichever data source is current.
 */
package app.ugc

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagedList.Config.Builder
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent

class UgcViewModel : ViewModel()
{
    private val ugcFactory: UgcDataSourceFactory = UgcDataSourceFactory()

    val ugcList: LiveData<PagedList<UserGeneratedContent>>

    init
    {
        // The page size is read from the UGCPageSize setting, with 20 passed as the second
        // argument. The first load asks for the same amount.
        val pageSize = NNSettingsInt("UGCPageSize", 20)

        val config = Builder().run {
            setPageSize(pageSize)
            setInitialLoadSizeHint(pageSize)
            setEnablePlaceholders(false)
        }.build()

        ugcList = LivePagedListBuilder(ugcFactory, config).build()
    }

    fun getInitialLoadState(): LiveData<LoadState> =
            Transformations.switchMap(ugcFactory.ugcLiveData, UgcDataSource::initialLoad)
}
