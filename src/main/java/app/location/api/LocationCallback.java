/*
 * Binder interface with no methods of its own, implemented by the location callback proxy and
 * stub.
 */
package app.location.api;

import android.os.IInterface;

public interface LocationCallback extends IInterface {
}
