/*
 * Adapts a PolylineOptions to IPolylineOptionsPrimitive. Color, width, z-index, geodesic flag and
 * visibility forward directly. Points go through Primitives.createListLatLngDelegate at each call.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.PolylineOptions;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.model.internal.IPolylineOptionsPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

import java.util.List;

/**
 * 
 * @hide
 */
public class PolylineOptionsPrimitive extends PrimitiveBase<PolylineOptions> implements IPolylineOptionsPrimitive {

  public PolylineOptionsPrimitive(final PolylineOptions polylineOptions) {
    super(polylineOptions);
  }

  @Override
  public int getColor() {
    return get().getColor();
  }

  @Override
  public List<ILatLngPrimitive> getPoints() {
    // Uses the same conversion as the polygon outline in PolygonOptionsPrimitive, so both shapes
    // pass on their points as a list of ILatLngPrimitive.
    return Primitives.createListLatLngDelegate(get().getPoints());
  }

  @Override
  public float getWidth() {
    return get().getWidth();
  }

  @Override
  public float getZIndex() {
    return get().getZIndex();
  }

  @Override
  public boolean isGeodesic() {
    return get().isGeodesic();
  }

  @Override
  public boolean isVisible() {
    return get().isVisible();
  }
}
