/*
 * On tap, calls the relevant articles adapter's seeMoreArticles function with no arguments; the
 * tapped view is not used.
 */
package app.editorial.adapter;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {

    public final RelevantArticlesAdapter owner;

    public RefreshClickListener(final RelevantArticlesAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.seeMoreArticles.invoke();
    }
}
