/*
 * On tap, takes the image from an image/text split item's component value and passes its URL to
 * the delegate's callback.
 */
package app.editorial.adapter;

import android.view.View;

import com.ixnevia.android.editorial.model.EditorialImageWidgetImages;
import com.ixnevia.android.utils.ViewType;

public final class ImageClickListener implements View.OnClickListener {

    public final ImageTextSplitDelegate owner;
    public final ViewType item;

    public ImageClickListener(
        final ImageTextSplitDelegate owner,
        final ViewType item
    ) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // The cast requires an EditorialImageTextSplit, and getComponent() and getValue() are chained
        // without checks; only the image itself is allowed to be null.
        EditorialImageWidgetImages image = ((ImageTextSplitDelegate.EditorialImageTextSplit) item)
            .getComponent()
            .getValue()
            .getImage();
        // A null image or a null URL becomes "", so the callback always receives a string.
        String url = image == null ? null : image.getUrl();
        owner.getCallback().invoke(url == null ? "" : url);
    }
}
