/*
 * Invokes the user-content adapter's onViewGalleryClick callback, with no arguments, when its view
 * is tapped.
 */
package app.shop.pdp;

import android.view.View;

public final class ViewMoreClickListener implements View.OnClickListener {

    public final UserGeneratedContentAdapter owner;

    public ViewMoreClickListener(UserGeneratedContentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onViewGalleryClick.invoke();
    }
}
