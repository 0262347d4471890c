/*
 * Contract behind UiSettings: one getter and one setter for each UI control or gesture flag, a
 * bulk setter for all gestures, and the wrapper link inherited from IObjectDelegate.
 */
package com.amazon.geo.mapsv2.internal;

import com.amazon.geo.mapsv2.internal.annotations.AddedInAPI;

public interface IUiSettingsDelegate extends IObjectDelegate {

    boolean isCompassEnabled();

    boolean isIndoorLevelPickerEnabled();

    @AddedInAPI("2.2")
    boolean isMapToolbarEnabled();

    boolean isMyLocationButtonEnabled();

    boolean isRotateGesturesEnabled();

    boolean isScrollGesturesEnabled();

    boolean isTiltGesturesEnabled();

    boolean isZoomControlsEnabled();

    boolean isZoomGesturesEnabled();

    void setAllGesturesEnabled(boolean enabled);

    void setCompassEnabled(boolean enabled);

    void setIndoorLevelPickerEnabled(boolean enabled);

    @AddedInAPI("2.2")
    void setMapToolbarEnabled(boolean enabled);

    void setMyLocationButtonEnabled(boolean enabled);

    /**
     * UiSettings has no method that forwards here, so only code holding the delegate itself can
     * register this listener.
     */
    void setOnUiUpdateListener(IMapDelegate.OnUiSettingsUpdateListener listener);

    void setRotateGesturesEnabled(boolean enabled);

    void setScrollGesturesEnabled(boolean enabled);

    void setTiltGesturesEnabled(boolean enabled);

    void setZoomControlsEnabled(boolean enabled);

    void setZoomGesturesEnabled(boolean enabled);

}
