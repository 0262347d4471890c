/*
 * Handles the first page of user generated content. It marks the initial load as DONE, then passes
 * the items to the paging initial-load callback with a null previous key and the response's next
 * key.
 */
package app.ugc;

import com.ixnevia.android.usergeneratedcontent.model.Paging;
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent;
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentResponse;

import androidx.paging.PageKeyedDataSource;
import app.net.request.ResponseListener;

import java.util.List;

public final class LoadResponseCallback implements ResponseListener<UserGeneratedContentResponse> {
    public final UgcDataSource dataSource;
    public final PageKeyedDataSource.LoadInitialCallback callback;

    @Override
    public final void onResponse(UserGeneratedContentResponse response) {
        // postValue lets the state be set from a background thread; observers see DONE on the main
        // thread after posting.
        dataSource.getInitialLoad().postValue(LoadState.DONE);
        List<UserGeneratedContent> items = response.getData().getItems();
        Paging paging = response.getPaging();
        // When paging is absent the next key is null, which tells the paging library there are no
        // later pages to load.
        callback.onResult(items, null, paging == null ? null : paging.getNext());
    }

    public LoadResponseCallback(UgcDataSource dataSource, PageKeyedDataSource.LoadInitialCallback callback) {
        this.dataSource = dataSource;
        this.callback = callback;
    }
}
