/*
 * Reports a click on one store row to the adapter's store-selected callback, passing that store's
 * collection points rather than the store object.
 */
package app.pickup.store;

import android.view.View;

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation;

public final class CollectionStoreClickListener
  implements View.OnClickListener
{
  public final CollectionStoreAdapter owner;
  public final CollectionStoreInformation storeInfo;
  
  public CollectionStoreClickListener(CollectionStoreAdapter paramCollectionStoreAdapter, CollectionStoreInformation paramCollectionStoreInformation)
  {
    owner = paramCollectionStoreAdapter;
    storeInfo = paramCollectionStoreInformation;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Both store listeners pass the same data, so the owner tells the two clicks apart only by
    // which callback fires.
    owner.storeSelectedCallback.invoke(storeInfo.getCollectionPoints());
  }
}
