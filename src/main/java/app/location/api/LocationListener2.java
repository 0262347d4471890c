/*
 * Binder interface with no methods of its own, implemented by the location listener proxy and
 * stub.
 */
package app.location.api;

import android.os.IInterface;

public interface LocationListener2 extends IInterface {
}
