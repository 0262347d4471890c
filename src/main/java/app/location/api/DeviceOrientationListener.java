/*
 * Binder interface with no methods of its own, implemented by the orientation listener proxy and
 * stub.
 */
package app.location.api;

import android.os.IInterface;

public interface DeviceOrientationListener extends IInterface {
}
