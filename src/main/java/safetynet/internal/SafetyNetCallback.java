package safetynet.internal;

import android.os.IInterface;

/**
 * The base callback interface class for safetynet callbacks.
 */
public interface SafetyNetCallback extends IInterface {
}
