/*
 * Casts the response and passes the searched collection points straight to the callback; unlike
 * the used-points listener, it writes nothing to the shared checkout store.
 */
package app.checkout.preferences;

import app.net.request.ResponseListener;

import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints;

import kotlin.jvm.functions.Function1;

public final class SearchedCollectionPointsListener implements ResponseListener {
    public final Function1 callback;

    public SearchedCollectionPointsListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        SearchedCollectionPoints points = (SearchedCollectionPoints) response;
        callback.invoke(points);
    }
}
