/*
 * Handles a loaded bottom navigation model on the presenter. It hands the model to setDrawerItems
 * and then replaces the presenter's exclamation seen-key set. refreshExclamation is called only
 * after that field has been replaced.
 */
package app.home;

import com.ixnevia.android.base.model.BottomNav;
import com.ixnevia.android.base.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

import app.net.request.ResponseListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Stores the loaded drawer items and the non-empty seen-preference keys of the account and option items.
 */
public final class BottomNavResponseHandler implements ResponseListener<BottomNav> {

    public final MainScreenPresenterImpl presenter;

    public BottomNavResponseHandler(MainScreenPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(BottomNav it) {
        presenter.setDrawerItems(it);
        // Account items come before option items. A key that appears in both lists collapses to
        // one entry in the set built below.
        List<DrawerItem> items = CollectionsKt.plus(it.getMyAccountItems(), it.getOptionsItems());
        // Because items is a list, the capacity hint is its size; the default of 10 applies only
        // to non-collection iterables. The hint does not limit how many keys are added.
        List<String> prefs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (DrawerItem item : (Iterable<DrawerItem>) items) {
            prefs.add(item.getSeenPref());
        }
        // Empty keys are dropped before the set is built. For example, keys a, empty, b, a give
        // the set {a, b}. The whole field is replaced rather than merged with older keys.
        presenter.exclamationSeenKeys =
            CollectionsKt.toSet(CollectionsKt.filterNot(prefs, new Function1<String, Boolean>() {
                @Override
                public Boolean invoke(String it) {
                    return it.length() == 0;
                }
            }));
        presenter.refreshExclamation();
    }
}
