/*
 * Opens the phone dialer for one fixed number when its view is clicked, going through the shared
 * directions launcher.
 */
package app.checkout.collectstore;

import android.view.View;

import com.ixnevia.android.checkout.storedetails.CheckoutStoreDetailsActivity;

import app.stores.DirectionsLauncher;

public final class PhoneDialClickListener
  implements View.OnClickListener
{
  public final CheckoutStoreDetailsActivity activity;
  public final String phoneNumber;
  
  public PhoneDialClickListener(CheckoutStoreDetailsActivity activity, String phoneNumber)
  {
    this.activity = activity;
    this.phoneNumber = phoneNumber;
  }
  
  @Override
  public final void onClick(View view)
  {
    // A null number is swapped for an empty string, so openDialer never receives null.
    DirectionsLauncher.INSTANCE.openDialer(activity, phoneNumber == null ? "" : phoneNumber);
  }
}
