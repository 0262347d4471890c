/*
 * Adapts a CameraPosition to ICameraPositionPrimitive. Bearing, tilt and zoom are read from the
 * wrapped object at every call. The target is wrapped into an ILatLngPrimitive only once, in the
 * constructor.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.CameraPosition;
import com.amazon.geo.mapsv2.model.internal.ICameraPositionPrimitive;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

/**
 * 
 * @hide
 */
public class CameraPositionPrimitive extends PrimitiveBase<CameraPosition> implements ICameraPositionPrimitive {
  /**
   * Built once in the constructor through Primitives.create, so getTarget returns the same
   * instance on every call.
   */
  public final ILatLngPrimitive target;

  public CameraPositionPrimitive(final CameraPosition cp) {
    super(cp);
    target = Primitives.create(cp.target);
  }

  @Override
  public float getBearing() {
    return get().bearing;
  }

  @Override
  public ILatLngPrimitive getTarget() {
    return target;
  }

  @Override
  public float getTilt() {
    return get().tilt;
  }

  @Override
  public float getZoom() {
    return get().zoom;
  }
}
