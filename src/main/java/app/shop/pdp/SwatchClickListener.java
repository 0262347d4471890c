/*
 * Notifies the swatch adapter when the tapped swatch belongs to a product other than the one
 * already selected.
 */
package app.shop.pdp;

import android.view.View;

import com.ixnevia.android.shop.pdp.model.Swatch;

import kotlin.jvm.internal.Intrinsics;

public final class SwatchClickListener implements View.OnClickListener {

    public final Swatch swatch;
    public final SwatchAdapter owner;

    public SwatchClickListener(Swatch swatch, SwatchAdapter owner) {
        this.swatch = swatch;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Intrinsics.areEqual is a null-safe equals, so tapping the selected swatch does nothing,
        // and two null product ids also count as equal.
        if (!Intrinsics.areEqual(swatch.getProductId(), owner.getSelectedProductId())) {
            owner.onSwatchSelected.invoke(swatch);
        }
    }
}
