package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.model.JustForYouProduct;
import com.ixnevia.android.homescreen.modules.RIJustForYouModule;
import com.ixnevia.android.tracking.model.ProductImpression;

import app.DeepLinkHandler;
import app.tracking.TrackingManager;
import app.tracking.TrackingSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks a tap on a just for you product, then opens that product.
 */
public final class JustForYouProductClickListener implements View.OnClickListener {
    public final int column;
    public final JustForYouProduct item;
    public final int position;
    public final RIJustForYouModule module;

    public JustForYouProductClickListener(JustForYouProduct justForYouProduct, int position, int column, RIJustForYouModule module) {
        this.item = justForYouProduct;
        this.position = position;
        this.column = column;
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        JustForYouProduct justForYouProduct = this.item;
        int itemPosition = this.position;
        int itemColumn = this.column;
        RIJustForYouModule justForYouModule = this.module;
        Intrinsics.checkNotNullParameter(justForYouProduct, "$item");
        Intrinsics.checkNotNullParameter(justForYouModule, "this$0");
        // products are laid out two per row
        TrackingManager.INSTANCE.trackProductClick(new ProductImpression(justForYouProduct, (itemPosition * 2) + itemColumn), TrackingSource.JUST_FOR_YOU);
        // Tracking is sent before navigation so the click is recorded even if the screen changes.
        justForYouModule.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCT", justForYouProduct.getProductId()));
    }
}
