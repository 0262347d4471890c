/*
 * Opens the product list of one JustForYou category when it is tapped. The listener keeps the
 * module and the category item and does nothing with the tapped view.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.model.JustForYouCategory;
import com.ixnevia.android.homescreen.modules.RIJustForYouModule;

import app.DeepLinkHandler;

import kotlin.jvm.internal.Intrinsics;

public final class JustForYouCategoryClickListener implements View.OnClickListener {
    public final JustForYouCategory singleItem;
    public final RIJustForYouModule module;

    public JustForYouCategoryClickListener(RIJustForYouModule module, JustForYouCategory justForYouCategory) {
        this.module = module;
        this.singleItem = justForYouCategory;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(module, "this$0");
        Intrinsics.checkNotNullParameter(singleItem, "$singleItem");
        // GOTO_PRODUCTLIST receives the category's product list id first and its name second. The
        // module then performs the built action.
        module.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCTLIST", singleItem.getProductListId(), singleItem.getName()));
    }
}
