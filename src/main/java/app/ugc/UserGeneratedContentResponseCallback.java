/*
 * Delivers a later page of user generated content to the paging load callback. The response's
 * items become the page, and the paging's next key becomes the key for the following load.
 */
package app.ugc;

import com.ixnevia.android.usergeneratedcontent.model.Paging;
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContent;
import com.ixnevia.android.usergeneratedcontent.model.UserGeneratedContentResponse;

import androidx.paging.PageKeyedDataSource;
import app.net.request.ResponseListener;

import java.util.List;

public final class UserGeneratedContentResponseCallback implements ResponseListener<UserGeneratedContentResponse> {
    public final PageKeyedDataSource.LoadCallback callback;

    @Override
    public final void onResponse(UserGeneratedContentResponse response) {
        List<UserGeneratedContent> items = response.getData().getItems();
        Paging paging = response.getPaging();
        // Missing paging yields a null key, which stops further loading in that direction.
        callback.onResult(items, paging == null ? null : paging.getNext());
    }

    public UserGeneratedContentResponseCallback(PageKeyedDataSource.LoadCallback callback) {
        this.callback = callback;
    }
}
