/*
 * Reports the address bound to one row to the address adapter's callback as the selected address
 * when that row is clicked.
 */
package checkout.addresses.v1.selectaddress;

import android.view.View;

import com.ixnevia.android.orderhistory.model.CheckoutAddress;

public final class AddressSelectClickListener
  implements View.OnClickListener
{
  public final CheckoutAddress address;
  public final AddressAdapter owner;
  
  public AddressSelectClickListener(AddressAdapter owner, CheckoutAddress address)
  {
    this.owner = owner;
    this.address = address;
  }
  
  @Override
  public final void onClick(View view)
  {
    owner.getCallback().addressSelected(address);
  }
}
