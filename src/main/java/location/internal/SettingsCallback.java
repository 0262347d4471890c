/*
 * Marker IInterface for settings callbacks; SettingsCallbackStub implements it.
 */
package location.internal;

import android.os.IInterface;

public interface SettingsCallback extends IInterface {
}
