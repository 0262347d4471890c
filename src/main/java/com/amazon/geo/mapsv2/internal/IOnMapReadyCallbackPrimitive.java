package com.amazon.geo.mapsv2.internal;

import com.amazon.geo.mapsv2.internal.annotations.AddedInAPI;

/**
 * Internal callback interface that delivers the map once it is ready.
 */
@AddedInAPI("2.2")
public interface IOnMapReadyCallbackPrimitive {
    /**
     * Callback method triggered when the map is ready to be used.
     * @param map a {@link IMapDelegate} to access the map.
     */
    void onMapReady(IMapDelegate map);
}
