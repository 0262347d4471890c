/*
 * Forwards a click to the activity's presenter, passing the store collection the activity returns
 * at click time rather than a value captured when this listener was built.
 */
package app.checkout.collectionpickup;

import android.view.View;

import com.ixnevia.android.checkout.pickup.collectiondetails.CollectionDetailsActivity;

public final class CollectionInfoClickListener implements View.OnClickListener {
    public final CollectionDetailsActivity activity;

    public CollectionInfoClickListener(CollectionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getPresenter().infoClicked(this.activity.getRiStoreCollection());
    }
}
