/*
 * Gives every SafetyNet callback a body that throws UnsupportedOperationException. A subclass
 * overrides only the results it expects, and any other delivered result throws from
 * dispatchTransaction. ResultForwarder adds the reCAPTCHA handler on top of these.
 */
package safetynet.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.AttestationData;
import com.google.android.gms.safetynet.HarmfulAppsInfo;
import com.google.android.gms.safetynet.HarmfulAppsListData;
import com.google.android.gms.safetynet.SafeBrowsingData;

public class SafetyNetCallbacksDefaults extends SafetyNetCallbacks {
    public void onStatusResult(Status status) {
        throw new UnsupportedOperationException();
    }

    public void onAttestationResult(Status status, AttestationData attestation) {
        throw new UnsupportedOperationException();
    }

    /**
     * The string, verify, harmful-apps-list and status-string handlers are final. Codes 2, 10, 15
     * and 16 therefore throw for every subclass.
     */
    public final void onStringResult(String value) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    public final void onVerifyResult(Status status, boolean value) {
        throw new UnsupportedOperationException();
    }

    public void onEnableResult(Status status, boolean value) {
        throw new UnsupportedOperationException();
    }

    public void onHarmfulAppsResult(Status status, HarmfulAppsInfo harmfulApps) {
        throw new UnsupportedOperationException();
    }

    public final void onHarmfulAppsListResult(Status status, HarmfulAppsListData harmfulAppsList) {
        throw new UnsupportedOperationException();
    }

    public void onSafeBrowsingResult(Status status, SafeBrowsingData safeBrowsingData) {
        throw new UnsupportedOperationException();
    }

    public final void onStatusStringResult(Status status, String value, int code) {
        throw new UnsupportedOperationException();
    }
}
