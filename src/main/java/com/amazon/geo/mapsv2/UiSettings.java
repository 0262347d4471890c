/*
 * Public face of the map's UI settings: every query and change passes straight through to an
 * IUiSettingsDelegate, and the class holds no state besides that reference. The constructor
 * registers this object as the delegate's wrapper, so the delegate can hand back this same
 * instance from getWrapper. Equality and hashing depend only on the delegate, so two wrappers
 * around equal delegates compare equal and hash alike.
 */
package com.amazon.geo.mapsv2;

import com.amazon.geo.mapsv2.internal.IUiSettingsDelegate;

public final class UiSettings {
    /**
     * Public and final, so callers can reach the delegate directly, including
     * setOnUiUpdateListener, which has no forwarding method in this class.
     */
    public final IUiSettingsDelegate delegate;

    /**
     * Calling setWrapper dereferences the delegate, so passing null fails here with a
     * NullPointerException before the object is usable.
     */
    public UiSettings(IUiSettingsDelegate delegate) {
        this.delegate = delegate;
        delegate.setWrapper(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match rather than instanceof; because the class is final, both tests give
        // the same answer.
        if (UiSettings.class != obj.getClass()) {
            return false;
        }
        UiSettings other = (UiSettings) obj;
        // Two null delegates count as equal; otherwise the decision is left entirely to the
        // delegate's own equals.
        if (this.delegate == null) {
            if (other.delegate != null) {
                return false;
            }
        } else if (!this.delegate.equals(other.delegate)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The result is 31 plus the delegate's hash, or 31 when the delegate is null; a delegate
        // hashing to 5 gives 36. This stays consistent with equals, which also looks only at the
        // delegate.
        int i = 31;
        if (this.delegate == null) {
            i = 31 + 0;
        } else {
            i = 31 + this.delegate.hashCode();
        }
        return i;
    }

    public boolean isCompassEnabled() {
        return this.delegate.isCompassEnabled();
    }

    public boolean isIndoorLevelPickerEnabled() {
        return this.delegate.isIndoorLevelPickerEnabled();
    }

    public boolean isMapToolbarEnabled() {
        return this.delegate.isMapToolbarEnabled();
    }

    public boolean isMyLocationButtonEnabled() {
        return this.delegate.isMyLocationButtonEnabled();
    }

    public boolean isRotateGesturesEnabled() {
        return this.delegate.isRotateGesturesEnabled();
    }

    public boolean isScrollGesturesEnabled() {
        return this.delegate.isScrollGesturesEnabled();
    }

    public boolean isTiltGesturesEnabled() {
        return this.delegate.isTiltGesturesEnabled();
    }

    public boolean isZoomControlsEnabled() {
        return this.delegate.isZoomControlsEnabled();
    }

    public boolean isZoomGesturesEnabled() {
        return this.delegate.isZoomGesturesEnabled();
    }

    /**
     * Forwarded as a single call; which individual gesture flags it changes is left to the
     * delegate.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        this.delegate.setAllGesturesEnabled(enabled);
    }

    public void setCompassEnabled(boolean enabled) {
        this.delegate.setCompassEnabled(enabled);
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        this.delegate.setIndoorLevelPickerEnabled(enabled);
    }

    public void setMapToolbarEnabled(boolean enabled) {
        this.delegate.setMapToolbarEnabled(enabled);
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.delegate.setMyLocationButtonEnabled(enabled);
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        this.delegate.setRotateGesturesEnabled(enabled);
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.delegate.setScrollGesturesEnabled(enabled);
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        this.delegate.setTiltGesturesEnabled(enabled);
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.delegate.setZoomControlsEnabled(enabled);
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        this.delegate.setZoomGesturesEnabled(enabled);
    }
}
