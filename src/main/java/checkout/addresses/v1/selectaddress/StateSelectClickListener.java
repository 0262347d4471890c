/*
 * Writes the chosen state's code into an address held by the shared checkout session, then
 * refreshes the state list so its rows can reflect the new choice.
 */
package checkout.addresses.v1.selectaddress;

import android.view.View;

import com.ixnevia.android.checkout.model.State;
import com.ixnevia.android.orderhistory.model.CheckoutAddress;

import app.checkout.callbacks.CheckoutSession;

public final class StateSelectClickListener
  implements View.OnClickListener
{
  public final StateListAdapter owner;
  public final State state;
  
  public StateSelectClickListener(StateListAdapter paramStateListAdapter, State paramState)
  {
    owner = paramStateListAdapter;
    state = paramState;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Applies the chosen state to the shipping or billing address, depending on the list's mode
    if (owner.getShipping()) {
      CheckoutAddress shippingAddress = CheckoutSession.INSTANCE.getData().getShippingAddress();
      // When the session has no address of the chosen kind, the code is not stored anywhere.
      if (shippingAddress != null) {
        shippingAddress.setStateCode(state.getCode());
      }
    } else {
      CheckoutAddress billingAddress = CheckoutSession.INSTANCE.getData().getBillingAddress();
      if (billingAddress != null) {
        billingAddress.setStateCode(state.getCode());
      }
    }
    // Refreshes the whole list in every case, including when no address was updated, so each row
    // redraws from the current session data.
    owner.notifyDataSetChanged();
  }
}
