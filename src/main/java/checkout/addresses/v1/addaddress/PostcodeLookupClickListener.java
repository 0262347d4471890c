/*
 * Starts a postcode lookup on the add-address fragment using the postcode currently held in its
 * form data.
 */
package checkout.addresses.v1.addaddress;

import android.view.View;

import com.ixnevia.android.checkout.addresses.addaddress.AddAddressFormFragment;

public final class PostcodeLookupClickListener
  implements View.OnClickListener
{
  public final AddAddressFormFragment fragment;
  
  public PostcodeLookupClickListener(AddAddressFormFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The postcode is read at click time, so edits made after binding are used.
    fragment.performPostCodeLookup(fragment.formData.optString("{POSTCODE}"));
  }
}
