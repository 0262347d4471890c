/*
 * Forwards a click to the nominated-day activity's presenter as a time-selection request.
 */
package app.checkout.nominatedday.presenter;

import android.view.View;

import com.ixnevia.android.checkout.shippingmethod.nominatedday.NominatedDayActivity;

public final class TimeSelectionClickListener
  implements View.OnClickListener
{
  public final NominatedDayActivity activity;
  
  public TimeSelectionClickListener(NominatedDayActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The presenter is fetched at click time, not captured when the listener is built.
    activity.getPresenter().timeSelectionClicked();
  }
}
