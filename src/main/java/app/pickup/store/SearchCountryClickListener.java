/*
 * Forwards a click on the pickup search screen's country spinner to the activity's presenter,
 * fetched at click time.
 */
package app.pickup.store;

import android.view.View;

import com.ixnevia.android.checkout.pickup.search.PickupSearchActivity;

public final class SearchCountryClickListener
  implements View.OnClickListener
{
  public final PickupSearchActivity activity;
  
  public SearchCountryClickListener(PickupSearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.getPresenter().countrySpinnerClicked();
  }
}
