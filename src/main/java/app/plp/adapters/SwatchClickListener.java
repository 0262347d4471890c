/*
 * Click listener tied to one swatch that hands that swatch to the product adapter's swatch
 * callback on every click.
 */
package app.plp.adapters;

import android.view.View;

import com.ixnevia.android.shop.pdp.model.Swatch;

import kotlin.jvm.internal.Intrinsics;

public final class SwatchClickListener implements View.OnClickListener {
    public final BritetroProductAdapter adapter;
    public final Swatch swatch;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        Intrinsics.checkNotNullParameter(this.swatch, "$swatch");
        // The callback is read from the adapter at click time, so whichever callback the adapter
        // holds then is the one invoked.
        this.adapter.swatchCallback.invoke(this.swatch);
    }

    public SwatchClickListener(BritetroProductAdapter adapter, Swatch swatch) {
        this.adapter = adapter;
        this.swatch = swatch;
    }
}
