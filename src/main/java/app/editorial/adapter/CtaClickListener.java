/*
 * On tap, passes the call-to-action URL to the adapter's action callback, replacing a null URL
 * with "".
 */
package app.editorial.adapter;

import android.view.View;

import com.ixnevia.android.editorial.model.Cta;

public final class CtaClickListener implements View.OnClickListener {

    public final ImageWidgetAdapter owner;
    public final Cta cta;

    public CtaClickListener(final ImageWidgetAdapter owner, final Cta cta) {
        this.owner = owner;
        this.cta = cta;
    }

    @Override
    public void onClick(final View v) {
        // cta is used without a null check, so the listener must be built with a non-null Cta.
        String url = cta.getUrl();
        owner.actionCallback.invoke(url == null ? "" : url);
    }
}
