/*
 * Builds an IVisibleRegionPrimitive from a VisibleRegion by converting its four corner points and
 * its bounds once, in the constructor. The getters then return those stored results, so later
 * reads never consult the region again.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.VisibleRegion;
import com.amazon.geo.mapsv2.model.internal.ILatLngBoundsPrimitive;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.model.internal.IVisibleRegionPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

/**
 * Private implementation of {@link IVisibleRegionPrimitive}
 */
public class VisibleRegionPrimitive extends PrimitiveBase<VisibleRegion> implements IVisibleRegionPrimitive {

    /**
     * The corner and bounds fields are public and final and are set once from the region's
     * matching fields.
     */
    public final ILatLngPrimitive nearLeft;

    public final ILatLngPrimitive nearRight;

    public final ILatLngPrimitive farLeft;

    public final ILatLngPrimitive farRight;

    public final ILatLngBoundsPrimitive latLngBounds;

    public VisibleRegionPrimitive(final VisibleRegion region) {
        super(region);

        // Each conversion runs here rather than in the getters, so repeated getter calls return
        // the same stored instance.
        this.nearLeft = Primitives.create(region.nearLeft);
        this.nearRight = Primitives.create(region.nearRight);
        this.farLeft = Primitives.create(region.farLeft);
        this.farRight = Primitives.create(region.farRight);
        this.latLngBounds = Primitives.create(region.latLngBounds);
    }

    @Override
    public ILatLngPrimitive getFarLeft() {
        // The getters are plain reads of the final fields assigned in the constructor.
        return farLeft;
    }

    @Override
    public ILatLngPrimitive getFarRight() {
        return farRight;
    }

    @Override
    public ILatLngBoundsPrimitive getLatLngBounds() {
        return latLngBounds;
    }

    @Override
    public ILatLngPrimitive getNearLeft() {
        return nearLeft;
    }

    @Override
    public ILatLngPrimitive getNearRight() {
        return nearRight;
    }
}
