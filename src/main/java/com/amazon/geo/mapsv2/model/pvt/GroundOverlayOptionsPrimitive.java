/*
 * Adapts a GroundOverlayOptions to IGroundOverlayOptionsPrimitive. Scalar getters forward straight
 * to the wrapped options. Location and bounds are converted at each call through
 * Primitives.create, and the image goes through Primitives.unwrap to reach an
 * IBitmapDescriptorDelegate.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.GroundOverlayOptions;
import com.amazon.geo.mapsv2.model.internal.IBitmapDescriptorDelegate;
import com.amazon.geo.mapsv2.model.internal.IGroundOverlayOptionsPrimitive;
import com.amazon.geo.mapsv2.model.internal.ILatLngBoundsPrimitive;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

/**
 * 
 * @hide
 */
public class GroundOverlayOptionsPrimitive extends PrimitiveBase<GroundOverlayOptions> implements
    IGroundOverlayOptionsPrimitive {

  public GroundOverlayOptionsPrimitive(final GroundOverlayOptions groundOverlayOptions) {
    super(groundOverlayOptions);
  }

  /**
   * Anchor U and V are passed on as given, and no range check is made here.
   */
  @Override
  public float getAnchorU() {
    return get().getAnchorU();
  }

  @Override
  public float getAnchorV() {
    return get().getAnchorV();
  }

  @Override
  public float getBearing() {
    return get().getBearing();
  }

  @Override
  public ILatLngBoundsPrimitive getBounds() {
    // Both bounds and location are exposed, matching the two placement modes of
    // IGroundOverlayDelegate, by point or by box.
    return Primitives.create(get().getBounds());
  }

  @Override
  public float getHeight() {
    return get().getHeight();
  }

  @Override
  public IBitmapDescriptorDelegate getImage() {
    // Uses unwrap rather than create, so the result is the delegate that the wrapped image yields
    // and not a new wrapper.
    return Primitives.unwrap(get().getImage());
  }

  @Override
  public ILatLngPrimitive getLocation() {
    return Primitives.create(get().getLocation());
  }

  @Override
  public float getTransparency() {
    return get().getTransparency();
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
  public boolean isVisible() {
    return get().isVisible();
  }
}
