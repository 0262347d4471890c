/*
 * Adapts a CircleOptions to ICircleOptionsPrimitive by forwarding each getter to the wrapped
 * options. Colors, radius, stroke width, z-index and visibility pass through unchanged. Only the
 * center needs converting, into an ILatLngPrimitive.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.CircleOptions;
import com.amazon.geo.mapsv2.model.internal.ICircleOptionsPrimitive;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

/**
 * 
 * @hide
 */
public class CircleOptionsPrimitive extends PrimitiveBase<CircleOptions> implements ICircleOptionsPrimitive {
  public CircleOptionsPrimitive(final CircleOptions circleOptions) {
    super(circleOptions);
  }

  @Override
  public ILatLngPrimitive getCenter() {
    // Wraps the center through Primitives.create at every call, rather than once at construction
    // as CameraPositionPrimitive does with its target.
    return Primitives.create(get().getCenter());
  }

  @Override
  public int getFillColor() {
    return get().getFillColor();
  }

  @Override
  public double getRadius() {
    return get().getRadius();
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
  public boolean isVisible() {
    return get().isVisible();
  }
}
