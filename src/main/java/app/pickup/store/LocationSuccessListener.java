package app.pickup.store;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Receives a location fix and hands it to the presenter for reverse geocoding.
 */
public final class LocationSuccessListener
  implements OnSuccessListener
{
  public final PickupPresenter presenter;
  
  public LocationSuccessListener(PickupPresenter presenter)
  {
    this.presenter = presenter;
  }
  
  @Override
  public final void onSuccess(Object result)
  {
    // The value is cast straight to Location, so a non-Location result throws here.
    Location location = (Location) result;
    // No cached fix: the loader is hidden and the search is left to the user.
    if (location == null) {
      presenter.hideLoaderAndRefreshSummary();
      return;
    }
    presenter.reverseGeoCode(location);
  }
}
