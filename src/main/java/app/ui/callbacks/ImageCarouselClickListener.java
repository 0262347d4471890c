/*
 * Reports a tap on one carousel image to the carousel's callback as that image's fixed position,
 * captured when the listener was built for the item.
 */
package app.ui.callbacks;

import android.view.View;

import com.ixnevia.android.views.RIImageCarousel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Invoke the callback with the clicked image position
 */
public final class ImageCarouselClickListener implements View.OnClickListener {

    public final RIImageCarousel view;
    public final int position;

    public ImageCarouselClickListener(RIImageCarousel view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RIImageCarousel carousel = this.view;
        int position = this.position;
        Intrinsics.checkNotNullParameter(carousel, "this$0");

        // Fetched at click time; with no callback set the tap is ignored, and the int position is
        // boxed to an Integer for the call.
        Function1<Integer, Unit> callback = carousel.getCallback();
        if (callback != null) {
            callback.invoke(position);
        }
    }
}
