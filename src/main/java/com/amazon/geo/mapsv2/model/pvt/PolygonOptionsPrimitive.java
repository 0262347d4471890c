/*
 * Adapts a PolygonOptions to IPolygonOptionsPrimitive. Colors, stroke width, z-index, geodesic
 * flag and visibility forward straight to the wrapped options. The outline points and the holes
 * are converted at each call into lists of ILatLngPrimitive through Primitives helpers.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.PolygonOptions;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.model.internal.IPolygonOptionsPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

import java.util.List;

/**
 * 
 * @hide
 */
public class PolygonOptionsPrimitive extends PrimitiveBase<PolygonOptions> implements IPolygonOptionsPrimitive {
  public PolygonOptionsPrimitive(final PolygonOptions polygonOptions) {
    super(polygonOptions);
  }

  @Override
  public int getFillColor() {
    return get().getFillColor();
  }

  @Override
  public List<List<ILatLngPrimitive>> getHoles() {
    // Holes are a list of lists, one inner list per hole, so the two-level helper converts every
    // inner list of points.
    return Primitives.createListListLatLngDelegate(get().getHoles());
  }

  @Override
  public List<ILatLngPrimitive> getPoints() {
    // Outline points use the one-level helper, and each call goes through Primitives again.
    return Primitives.createListLatLngDelegate(get().getPoints());
  }

  @Override
  public int getStrokeColor() {
    return get().getStrokeColor();
  }

  @Override
  public float getStrokeWidth() {
    return get().getStrokeWidth();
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
