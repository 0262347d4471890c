/*
 * Each instance is bound to one store row of the collection-store adapter, and the collection
 * points are read from that store only when the row is clicked.
 */
package app.pickup.store;

import android.view.View;

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation;

/**
 * Passes the bound store's collection points to the adapter's store-info callback.
 */
public final class CollectionPointClickListener
  implements View.OnClickListener
{
  public final CollectionStoreAdapter owner;
  public final CollectionStoreInformation storeInfo;
  
  public CollectionPointClickListener(CollectionStoreAdapter paramCollectionStoreAdapter, CollectionStoreInformation paramCollectionStoreInformation)
  {
    owner = paramCollectionStoreAdapter;
    storeInfo = paramCollectionStoreInformation;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The adapter's storeInfoCallback is read at click time, so a callback set on the adapter
    // after binding is the one invoked.
    owner.storeInfoCallback.invoke(storeInfo.getCollectionPoints());
  }
}
