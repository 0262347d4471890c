package checkout.addresses.v1.selectaddress;

import android.view.View;

import com.ixnevia.android.orderhistory.model.CheckoutAddress;

/**
 * Reports the address bound to this row as selected.
 */
public final class AddressSelectClickListener
  implements View.OnClickListener
{
  public final CheckoutAddress address;
  public final AddressAdapter owner;
  
  public AddressSelectClickListener(AddressAdapter paramAddressAdapter, CheckoutAddress paramCheckoutAddress)
  {
    owner = paramAddressAdapter;
    address = paramCheckoutAddress;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The callback is fetched on each click, so the current callback receives it.
    owner.getCallback().addressSelected(address);
  }
}
