package app.plp.adapters;

import android.view.View;

import com.ixnevia.android.shop.pdp.model.Swatch;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards the captured swatch to the adapter's swatch callback, which is read at click time, not
 * at construction.
 */
public final class SwatchClickListener implements View.OnClickListener {
    public final BritetroProductAdapter this$0;
    public final Swatch $swatch;

    @Override
    public final void onClick(View $noName_0) {
        BritetroProductAdapter this$0 = this.this$0;
        Swatch $swatch = this.$swatch;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($swatch, "$swatch");
        this$0.swatchCallback.invoke($swatch);
    }

    public SwatchClickListener(BritetroProductAdapter britetroProductAdapter, Swatch swatch) {
        this.this$0 = britetroProductAdapter;
        this.$swatch = swatch;
    }
}
