/*
 * Tells the address adapter's callback that the add-new-address entry was clicked, fetching the
 * callback at click time.
 */
package checkout.addresses.v1.selectaddress;

import android.view.View;

public final class AddNewAddressClickListener
  implements View.OnClickListener
{
  public final AddressAdapter callbackOwner;
  
  public AddNewAddressClickListener(AddressAdapter callbackOwner)
  {
    this.callbackOwner = callbackOwner;
  }
  
  @Override
  public final void onClick(View view)
  {
    callbackOwner.getCallback().addNewAddressClicked();
  }
}
