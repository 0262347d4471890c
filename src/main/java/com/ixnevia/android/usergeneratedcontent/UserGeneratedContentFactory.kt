/*
 * Creates a new user-generated-content data source for each paging request and posts it to a
 * LiveData, so observers always see the newest source.
 */
package com.ixnevia.android.usergeneratedcontent

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent

class UserGeneratedContentFactory : DataSource.Factory<String, UserGeneratedContent>() {
    var ugcLiveData: MutableLiveData<UserGeneratedContentDataSource> = MutableLiveData()

    override fun create(): DataSource<String, UserGeneratedContent> {
        val ugcDataSet = UserGeneratedContentDataSource()

        ugcLiveData.postValue(ugcDataSet)
        return ugcDataSet
    }
}
