/*
 * Handles a tap on a product in the JustForYou grid. It first records a product click with source
 * JUST_FOR_YOU. It then asks the module to open that product through a GOTO_PRODUCT action
 * carrying the product id.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.model.JustForYouProduct;
import com.ixnevia.android.homescreen.modules.RIJustForYouModule;
import com.ixnevia.android.tracking.model.ProductImpression;

import app.DeepLinkHandler;
import app.tracking.TrackingManager;
import app.tracking.TrackingSource;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(module, "this$0");
        // products are laid out two per row
        TrackingManager.INSTANCE.trackProductClick(new ProductImpression(item, (position * 2) + column), TrackingSource.JUST_FOR_YOU);
        module.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCT", item.getProductId()));
    }
}
