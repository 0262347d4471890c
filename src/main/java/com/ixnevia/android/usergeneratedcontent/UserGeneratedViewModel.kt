/*
 * Turns the factory into a LiveData paged list of user-generated content, with page size and
 * initial load hint both taken from a setting that defaults to 20, and placeholders off. The
 * initial load state follows whichever data source the factory posted last, switching when paging
 * creates a new one.
 */
package com.ixnevia.android.usergeneratedcontent

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent
import com.ixnevia.android.utils.NNSettingsInt

class UserGeneratedViewModel : ViewModel() {
    private val ugcFactory = UserGeneratedContentFactory()
    var ugcList: LiveData<PagedList<UserGeneratedContent>>

    init {
        val pageSize = NNSettingsInt("UGCPageSize", 20)
        val config = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize)
            .setEnablePlaceholders(false)
            .build()

        ugcList = LivePagedListBuilder(ugcFactory, config).build()
    }

    /**
     * Each read builds a new switchMap LiveData, so callers should observe one instance rather
     * than re-reading the property.
     */
    val initialLoadState: LiveData<State>
        get() = Transformations.switchMap(ugcFactory.ugcLiveData, UserGeneratedContentDataSource::initialLoad)
}
