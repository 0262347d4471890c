/*
 * Hands a successfully loaded address form straight to the add-address fragment's onResponse,
 * adapting the fragment to the network layer's response listener interface.
 */
package checkout.addresses.v1.addaddress;

import com.ixnevia.android.checkout.addresses.addaddress.AddAddressFormFragment;
import com.ixnevia.android.checkout.addresses.model.AddressForm;

import app.net.request.ResponseListener;

public final class AddressFormResponseListener
  implements ResponseListener<AddressForm>
{
  public final AddAddressFormFragment fragment;
  
  public AddressFormResponseListener(AddAddressFormFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onResponse(AddressForm response)
  {
    fragment.onResponse(response);
  }
}
