/*
 * Creates a fresh data source each time paging asks for one and publishes it through ugcLiveData.
 * Observers can then follow the current source's load state.
 */
package app.ugc

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent

/**
 * Factory that creates the data sources providing paged UGC data.
 */
class UgcDataSourceFactory : DataSource.Factory<String, UserGeneratedContent>()
{
    val ugcLiveData = MutableLiveData<UgcDataSource>()

    override fun create(): DataSource<String, UserGeneratedContent>
    {
        val ugcDataSource = UgcDataSource()
        ugcLiveData.postValue(ugcDataSource)
        return ugcDataSource
    }
}
