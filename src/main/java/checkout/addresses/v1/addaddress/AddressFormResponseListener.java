package checkout.addresses.v1.addaddress;

import com.ixnevia.android.checkout.addresses.addaddress.AddAddressFormFragment;
import com.ixnevia.android.checkout.addresses.model.AddressForm;

import app.net.request.ResponseListener;

/**
 * Hands a loaded address form to the fragment.
 */
public final class AddressFormResponseListener
  implements ResponseListener<AddressForm>
{
  public final AddAddressFormFragment fragment;
  
  public AddressFormResponseListener(AddAddressFormFragment paramAddAddressFormFragment)
  {
    fragment = paramAddAddressFormFragment;
  }
  
  @Override
  public final void onResponse(AddressForm paramObject)
  {
    // The response is cast to AddressForm, so this listener is only for address form requests.
    AddressForm form = (AddressForm) paramObject;
    fragment.onResponse(form);
  }
}
