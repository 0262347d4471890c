/*
 * Forwards a click on its view to the store-details activity's presenter as a directions request.
 */
package app.checkout.collectstore;

import android.view.View;

import com.ixnevia.android.checkout.storedetails.CheckoutStoreDetailsActivity;

public final class DirectionsClickListener
  implements View.OnClickListener
{
  public final CheckoutStoreDetailsActivity activity;
  
  public DirectionsClickListener(CheckoutStoreDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The presenter is looked up on each click rather than stored when the listener is built.
    activity.getPresenter().directionsClicked();
  }
}
