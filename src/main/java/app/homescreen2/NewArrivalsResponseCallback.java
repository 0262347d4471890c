/*
 * Passes a successful NewArrivals response on to the database. It calls getAllNewArrivals with a
 * NewArrivalsFilter built from that response. A null response makes the check throw before the
 * database is called.
 */
package app.homescreen2;

import com.ixnevia.android.database.RIDatabase;
import com.ixnevia.android.homescreen.model.NewArrivals;

import app.net.request.ResponseListener;

import kotlin.jvm.internal.Intrinsics;

public final class NewArrivalsResponseCallback implements ResponseListener<NewArrivals> {
    public static final NewArrivalsResponseCallback INSTANCE = new NewArrivalsResponseCallback();

    @Override
    public final void onResponse(NewArrivals arrivals) {
        Intrinsics.checkNotNullParameter(arrivals, "newArrivals");
        RIDatabase.Companion.getAllNewArrivals(new NewArrivalsFilter(arrivals));
    }
}
