/*
 * Adapts a LatLng to ILatLngPrimitive. Latitude and longitude are read from the wrapped object's
 * fields at every call, with no conversion.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

/**
 * 
 * @hide
 */
public class LatLngPrimitive extends PrimitiveBase<LatLng> implements ILatLngPrimitive {
  public LatLngPrimitive(final LatLng pvt) {
    super(pvt);
  }

  @Override
  public double getLatitude() {
    return get().latitude;
  }

  @Override
  public double getLongitude() {
    return get().longitude;
  }
}
