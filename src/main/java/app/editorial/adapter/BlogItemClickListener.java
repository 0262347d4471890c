/*
 * Passes a tap on a relevant-article item to the adapter's callback, with the article's slug and
 * the tracking data captured when the listener was built.
 */
package app.editorial.adapter;

import android.view.View;

import com.ixnevia.android.editorial.model.Article;
import com.ixnevia.android.tracking.model.EditorialBlogTracking;

public final class BlogItemClickListener implements View.OnClickListener {

    public final RelevantArticleAdapter callbackOwner;
    public final Article article;
    public final EditorialBlogTracking trackingData;

    public BlogItemClickListener(
        final RelevantArticleAdapter callbackOwner,
        final Article article,
        final EditorialBlogTracking trackingData
    ) {
        this.callbackOwner = callbackOwner;
        this.article = article;
        this.trackingData = trackingData;
    }

    @Override
    public void onClick(final View v) {
        // A null article and a null slug both become "", so the callback always receives a string;
        // an article without a slug gives ("", trackingData).
        String slug = article == null ? null : article.getSlug();
        // getCallback() is read at click time, not at construction, so whichever callback the
        // adapter holds at that moment is invoked.
        callbackOwner
            .getCallback()
            .invoke(slug == null ? "" : slug, trackingData);
    }
}
