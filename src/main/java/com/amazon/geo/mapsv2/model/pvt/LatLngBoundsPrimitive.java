/*
 * Adapts a LatLngBounds to ILatLngBoundsPrimitive by wrapping its southwest and northeast corners
 * once, in the constructor. The getters then return those stored fields.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.LatLngBounds;
import com.amazon.geo.mapsv2.model.internal.ILatLngBoundsPrimitive;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

/**
 * 
 * @hide
 */
public class LatLngBoundsPrimitive extends PrimitiveBase<LatLngBounds> implements ILatLngBoundsPrimitive {
  /**
   * Public and final, and set only in the constructor from the wrapped bounds' corners.
   */
  public final ILatLngPrimitive southwest;
  public final ILatLngPrimitive northeast;

  public LatLngBoundsPrimitive(final LatLngBounds pvt) {
    super(pvt);
    southwest = Primitives.create(pvt.southwest);
    northeast = Primitives.create(pvt.northeast);
  }

  @Override
  public ILatLngPrimitive getSouthwest() {
    return southwest;
  }

  @Override
  public ILatLngPrimitive getNortheast() {
    return northeast;
  }
}
