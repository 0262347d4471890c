/*
 * Switches the add-address fragment to manual address entry when its view is clicked; nothing else
 * is changed here.
 */
package checkout.addresses.v1.addaddress;

import android.view.View;

import com.ixnevia.android.checkout.addresses.addaddress.AddAddressFormFragment;

public final class ManualAddressClickListener
  implements View.OnClickListener
{
  public final AddAddressFormFragment fragment;
  
  public ManualAddressClickListener(AddAddressFormFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    fragment.switchToManualAddressEntry();
  }
}
