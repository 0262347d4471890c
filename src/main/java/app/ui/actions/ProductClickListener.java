/*
 * On click, sends a GOTO_PRODUCT action built for the stored product id to the host view holder's
 * action callback.
 */
package app.ui.actions;

import android.view.View;

import app.DeepLinkHandler;

public final class ProductClickListener implements View.OnClickListener
{

    public final String            productId;
    public final ProductViewHolder host;

    public ProductClickListener(final String productId, final ProductViewHolder host)
    {
        this.productId = productId;
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        // An empty id counts as missing: "" becomes null and the click does nothing.
        String productId = this.productId.length() > 0 ? this.productId : null;

        if (productId != null)
        {
            this.host.actionCallback.invoke(DeepLinkHandler.FACTORY.buildAction("GOTO_PRODUCT", productId));
        }
    }
}
